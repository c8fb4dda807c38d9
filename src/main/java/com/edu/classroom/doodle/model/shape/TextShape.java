/*
 * Draws a TextContent one line per newline-separated part, starting at the content's position. The
 * position is converted from 1/10000 units to pixels using the board width and height from the
 * host config. Text size comes from the content's font size, the shared font scale in
 * DoodleSettings and, when DoodleConfig has a context, a dp to pixel conversion. getBounds
 * measures the same layout, and intersects uses that box for hit tests unless a delegate takes
 * over.
 */
package com.edu.classroom.doodle.model.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import com.edu.classroom.board.transform.DisplayUtils;
import com.edu.classroom.doodle.bridge.BaseBridge;
import com.edu.classroom.doodle.model.DoodleConfig;
import com.edu.classroom.doodle.model.DoodleSettings;
import com.edu.classroom.doodle.model.actions.TextAction.TextContent;
import com.edu.classroom.drawing.stroke.BaseShape;

/**
 * A text on the board, drawn with its top-left corner at the content's position (1/10000 of the
 * board size). The font size is in sp, scaled by the board's font scale.
 */
public class TextShape extends BaseShape {

  private final TextContent content;
  private final BaseBridge host;

  public TextShape(int serialNo, long actionNo, String opIdentity, int color, float penWidth,
      TextContent content, BaseBridge host) {
    super(serialNo, actionNo, opIdentity, color, penWidth);
    // Null content becomes an empty record, so drawText draws nothing for it.
    this.content = content == null ? new TextContent() : content;
    this.host = host;
    paint.setStyle(Paint.Style.FILL);
    // The typeface is read once, at construction, so a later setTypeface on the settings does not
    // change shapes that already exist.
    if (DoodleSettings.getInstance().getTypeface() != null) {
      paint.setTypeface(DoodleSettings.getInstance().getTypeface());
    }
  }

  public TextContent getContent() {
    return content;
  }

  private float textSize() {
    Context context = DoodleConfig.getInstance().getContext();
    // A font size of 0 or below falls back to 16. For example, size 20 with font scale 1.5 gives
    // 30 before the dp conversion.
    float size = content.fontSize > 0 ? content.fontSize : 16;
    float scaled = size * DoodleSettings.getInstance().getFontScale();
    // Without a context, the scaled value is used directly as pixels.
    return context == null ? scaled : DisplayUtils.dpToPx(context, scaled);
  }

  @Override
  public void draw(Canvas canvas) {
    if (canvas == null || !isDrawable()) {
      return;
    }
    if (delegate != null) {
      delegate.draw(canvas);
      return;
    }
    drawText(canvas);
  }

  @Override
  public void drawIfEnabled(Canvas canvas) {
    if (canvas == null || !enabled) {
      return;
    }
    if (delegate != null) {
      delegate.drawIfEnabled(canvas);
      return;
    }
    drawText(canvas);
  }

  private void drawText(Canvas canvas) {
    if (content.text == null || content.text.isEmpty()) {
      return;
    }
    int width = host.getConfig().getWidth();
    int height = host.getConfig().getHeight();
    paint.setTextSize(textSize());
    // For example, x 5000 on a board 1200 pixels wide gives 600.
    float x = content.x * width / 10000.0f;
    float y = content.y * height / 10000.0f;
    float lineHeight = paint.getFontSpacing() * DoodleSettings.getInstance().getLineSpacing();
    // ascent is negative, so subtracting it moves the first baseline down and puts the top of the
    // text at y.
    float baseline = y - paint.ascent();
    for (String line : content.text.split("\n")) {
      canvas.drawText(line, x, baseline, paint);
      // Lines are spaced by font spacing times the shared line spacing; for example, 20 px times
      // 1.1 gives 22 px.
      baseline += lineHeight;
    }
  }

  /** The text's box, in pixels. */
  public Rect getBounds() {
    int width = host.getConfig().getWidth();
    int height = host.getConfig().getHeight();
    paint.setTextSize(textSize());
    // Null text gives no lines, so the box has zero width and height at the text's position.
    String[] lines = content.text == null ? new String[0] : content.text.split("\n");
    float lineHeight = paint.getFontSpacing() * DoodleSettings.getInstance().getLineSpacing();
    float maxWidth = 0f;
    for (String line : lines) {
      maxWidth = Math.max(maxWidth, paint.measureText(line));
    }
    int left = (int) (content.x * width / 10000.0f);
    int top = (int) (content.y * height / 10000.0f);
    // The width is the widest line and the height is line height times the number of lines; for
    // example, three lines at 22 px give 66.
    return new Rect(left, top, (int) (left + maxWidth), (int) (top + lineHeight * lines.length));
  }

  @Override
  public boolean intersects(float l, float t, float r, float b) {
    if (isDeleted()) {
      return false;
    }
    if (delegate != null) {
      return delegate.intersects(l, t, r, b);
    }
    int width = host.getConfig().getWidth();
    int height = host.getConfig().getHeight();
    Rect box = getBounds();
    // The box is already in pixels while the query rectangle arrives in 1/10000 units, so only the
    // query is scaled before the test.
    return intersectsLine(new android.graphics.RectF(box), l * width / 10000.0f,
        t * height / 10000.0f, r * width / 10000.0f, b * height / 10000.0f);
  }
}
