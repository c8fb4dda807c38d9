/*
 * An eager singleton: the instance is built when the class loads, and getInstance always returns
 * that one object. Context, size and mode flags are volatile, so every thread reads the latest
 * write, while drawConfigs is guarded by the object's monitor through the two synchronized
 * methods. reset() restores the modes and per-board tools but keeps context, size and density.
 */
package com.edu.classroom.doodle.model;

import android.content.Context;
import edu.drariza.board.ActionType;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide runtime state of the board view: the app context, the board (view) size in pixels
 * and the drawing modes. User choices (pen color, stroke scale, fonts) live in DoodleSettings.
 */
public final class DoodleConfig {

  private static final DoodleConfig INSTANCE = new DoodleConfig();

  private volatile Context context;
  private volatile int width;
  private volatile int height;
  /**
   * Starts true, and reset() sets it back to true while the other flags go back to false.
   */
  private volatile boolean bitmapBufferEnabled = true;
  private volatile boolean localSendEnabled;
  private volatile boolean eraserMode;
  private volatile boolean scaled;
  private float density = 1f;
  /**
   * It has no setter, so it stays 10000 for the life of the process.
   */
  private int canvasWidth = 10000;
  /**
   * One DrawConfig per doodleId, made on first request and kept until reset(). It is touched only
   * inside the synchronized methods.
   */
  private final Map<String, DrawConfig> drawConfigs = new HashMap<>();

  private DoodleConfig() {
  }

  public static DoodleConfig getInstance() {
    return INSTANCE;
  }

  public Context getContext() {
    return context;
  }

  public void setContext(Context context) {
    // Only the application context is kept, so a passed Activity is not held here. Passing null
    // clears the field.
    this.context = context == null ? null : context.getApplicationContext();
  }

  /** Board (view) width in pixels; 0 until the view is laid out. */
  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /**
   * The values are stored as given, with no check for 0 or negative sizes.
   */
  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /** Same as getWidth: the board fills the view. */
  public int getBoardWidth() {
    return width;
  }

  public int getBoardHeight() {
    return height;
  }

  /** Width of the coordinate space actions are written in (coordinates run 0..10000). */
  public int getCanvasWidth() {
    return canvasWidth;
  }

  /** Multiplier applied to stroke point widths, in dp per unit. */
  public float getDensity() {
    return density;
  }

  public void setDensity(float density) {
    this.density = density;
  }

  /** The stroke scale the user picked (DoodleSettings). */
  public float getScale() {
    // Nothing is stored here; each call reads DoodleSettings, so it always reflects the current
    // choice.
    return DoodleSettings.getInstance().getScale();
  }

  /** The board is shown zoomed; strokes are drawn wider. */
  public boolean isScaled() {
    return scaled;
  }

  public void setScaled(boolean scaled) {
    this.scaled = scaled;
  }

  /** Shapes are drawn into two bitmaps (double buffer) instead of on each onDraw. */
  public boolean isBitmapBufferEnabled() {
    return bitmapBufferEnabled;
  }

  public void setBitmapBufferEnabled(boolean enabled) {
    this.bitmapBufferEnabled = enabled;
  }

  /** Same as isBitmapBufferEnabled: drawing goes to the canvases of the buffers. */
  public boolean isCanvasMode() {
    return bitmapBufferEnabled;
  }

  /** The local user may draw (board auth granted and drawing allowed). */
  public boolean isLocalSendEnabled() {
    return localSendEnabled;
  }

  public void setLocalSendEnabled(boolean enabled) {
    this.localSendEnabled = enabled;
  }

  public boolean isEraserMode() {
    return eraserMode;
  }

  public void setEraserMode(boolean eraserMode) {
    this.eraserMode = eraserMode;
  }

  /** The drawing tool of one board; boards draw strokes unless told otherwise. */
  public synchronized DrawConfig getDrawConfig(String doodleId) {
    DrawConfig config = drawConfigs.get(doodleId);
    if (config == null) {
      config = new DrawConfig();
      drawConfigs.put(doodleId, config);
    }
    return config;
  }

  /** Back to the state of a new board view. */
  public synchronized void reset() {
    drawConfigs.clear();
    localSendEnabled = false;
    eraserMode = false;
    scaled = false;
    bitmapBufferEnabled = true;
  }

  /**
   * A mutable holder with no synchronization of its own; getDrawConfig hands out one per doodle.
   */
  public static final class DrawConfig {
    private ActionType actionType = ActionType.ActionType_Stroke;

    public ActionType getActionType() {
      return actionType;
    }

    public void setActionType(ActionType actionType) {
      this.actionType = actionType;
    }
  }
}
