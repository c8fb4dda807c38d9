/* Stand-in for TTVECamera's FocusArea (not served): a tap point in a view of the given size. */
package com.ss.android.ttvecamera;

public class FocusArea {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final float density;

    public FocusArea(int x, int y, int width, int height, float density) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDensity() {
        return density;
    }
}
