/*
 * Collects a source and an output Uri plus two optional switches, then getIntent turns them into
 * an explicit Intent for the crop screen named by CROP_ACTIVITY. The aspect and size extras are
 * added only when their setter was called, so otherwise they are absent.
 */
package com.edu.android.common.crop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the Intent that opens the app's crop screen for a picture ("image_uri") and names where
 * the result goes ("output"), with a square frame and a size limit when asked.
 */
public class CropIntentBuilder {

    /** The crop screen (media part). */
    public static final String CROP_ACTIVITY = "com.edu.android.daliketang.media.activity.ImageCropActivity";
    public static final int MAX_SIZE = 1024;

    private final Uri source;
    private final Uri output;
    private boolean fixedAspectRatio;
    /**
     * Zero means no size limit was asked for; setMaxSize is the only way to change it.
     */
    private int maxSize;

    private CropIntentBuilder(Uri source, Uri output) {
        this.source = source;
        this.output = output;
    }

    public static CropIntentBuilder create(Uri source, Uri output) {
        return new CropIntentBuilder(source, output);
    }

    /** A square frame (aspect 1:1). */
    public CropIntentBuilder setFixedAspectRatio() {
        fixedAspectRatio = true;
        return this;
    }

    /** The result is at most {@link #MAX_SIZE} pixels on its longer side. */
    public CropIntentBuilder setMaxSize() {
        maxSize = MAX_SIZE;
        return this;
    }

    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        // The target is named by class string; if no such activity exists in the app, starting the
        // Intent throws ActivityNotFoundException.
        intent.setClassName(context, CROP_ACTIVITY);
        intent.putExtra("image_uri", source);
        intent.putExtra("output", output);
        if (fixedAspectRatio) {
            intent.putExtra("aspect_x", 1);
            intent.putExtra("aspect_y", 1);
        }
        // maxSize is either 0 or 1024 here, so the extra is 1024 or absent.
        if (maxSize > 0) {
            intent.putExtra("max_size", maxSize);
        }
        return intent;
    }
}
