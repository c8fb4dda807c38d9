/*
 * Service contract for picking an image by camera or gallery, cropping it, and reading the result
 * back through onActivityResult.
 */
package com.edu.android.common.module.depend;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.bytedance.news.common.service.manager.IService;

import java.io.File;

public interface IMediaDepend extends IService {
    public static final String URI = "image_uri";
    /**
     * Distinct request codes let onActivityResult tell camera, gallery and crop results apart.
     */
    public static final int CAMERA_REQUEST_CODE = 10000;
    public static final int GALLERY_REQUEST_CODE = 10001;
    public static final int CROP_REQUEST_IMAGE = 10002;

    String getCurrentCropFile();

    Uri getImageUri();

    File getTempPhotoFile();

    void showChooseDialog(Fragment fragment);

    String onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data);
}
