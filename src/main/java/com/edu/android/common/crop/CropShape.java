/*
 * Holds the two int codes for the frame outline: 0 for a rectangle and 1 for a circle.
 */
package com.edu.android.common.crop;

/**
 * The outline of the crop frame, passed to the crop screen as extra "key_crop_shape".
 */
public class CropShape {
    public static final int RECTANGLE = 0;
    public static final int CIRCLE = 1;
}
