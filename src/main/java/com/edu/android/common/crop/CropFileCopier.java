/*
 * Copies the file at source's path onto target's path through FileCopier, returning false at once
 * when either file is null and otherwise FileCopier's result.
 */
package com.edu.android.common.crop;

import com.edu.android.animation.FileCopier;

import java.io.File;

/**
 * Puts the picture to crop at the crop result's place, so the result file exists before the crop
 * screen writes it.
 */
public class CropFileCopier {

    public static boolean copy(File source, File target) {
        return source != null && target != null
                && FileCopier.copy(source.getAbsolutePath(), target.getAbsolutePath());
    }
}
