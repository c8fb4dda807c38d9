/* Stand-in for TTVECamera's ImagePlanes (not served): the planes of one camera image. */
package com.ss.android.ttvecamera;

import android.media.Image;

public class ImagePlanes {
    private final Image.Plane[] planes;

    public ImagePlanes(Image.Plane[] planes) {
        this.planes = planes;
    }

    public Image.Plane[] getPlanes() {
        return planes;
    }
}
