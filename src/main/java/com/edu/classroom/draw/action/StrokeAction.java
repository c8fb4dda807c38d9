/*
 * Pointer action for one stroke point that adds a label, x and y coordinates, a pressure value and
 * a brush size to the common action fields. Setting the size also stores a pixel width derived
 * from it. That conversion uses the Context read from the DoodleConfig singleton when the action
 * is built.
 */
package com.edu.classroom.draw.action;

import android.content.Context;

import com.edu.classroom.doodle.model.DoodleConfig;
import com.edu.classroom.board.transform.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * child: DownAction MoveAction UpAction
 */
public class StrokeAction extends Action2 {
  public static ChangeQuickRedirect patchRedirect;
  private String label;
  private float x;
  private float y;
  private float pressure;

  /**
   * Stays 0 until setSize is called, so getScaledSize returns 0 before then.
   */
  private float scaledSize;

  /**
   * Read once per instance at construction, so setSize uses whatever context the singleton held at
   * that moment.
   */
  private Context context = DoodleConfig.getInstance().getContext();

  private float size;

  public StrokeAction(ActionType2 type, long stamp, String label, String pointID, String tag, long order, float x, float y,
                      float force) {
    // The parameter order differs from Action2's: label is kept here, and only pointID, tag and
    // order are passed up.
    super(type, stamp, pointID, tag, order);
    this.label = label;
    this.x = x;
    this.y = y;
    this.pressure = force;
  }


  public String getLabel() {
    return label;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public float getPressure() {
    return pressure;
  }

  public void setX(float x) {
    this.x = x;
  }

  public void setY(float y) {
    this.y = y;
  }


  public void setSize(float size) {
    // When PatchProxy reports the call as handled, neither size nor scaledSize changes.
    if (PatchProxy.proxy(new Object[]{new Float(size)}, this, patchRedirect, false, 7705).isSupported) {
      return;
    }

    // the drawn width is a fifth of the size, converted from dp to px
    this.scaledSize = DisplayUtils.dpToPx(context, 0.2F * size);
    this.size = size;
  }

  public float getScaledSize() {
    return scaledSize;
  }

  public float getSize() {
    return size;
  }
}
