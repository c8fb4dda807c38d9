/*
 * Lets a fragment choose an avatar image from the camera or the gallery, sends it to a circular
 * crop screen, and hands back the cropped file's path. onActivityResult steps through the flow by
 * request code: a camera or gallery result starts the crop through gotoCrop and stores its output
 * path in mAvatarPath. The later crop result then returns that stored path. Because the path lives
 * in an instance field, every result of one flow must reach the same instance.
 */
package com.edu.android.daliketang.media;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.bytedance.common.utility.Logger;
import com.edu.android.animation.FileCopier;
import com.edu.android.common.app.BaseApplication;
import com.edu.android.common.crop.CropFileCopier;
import com.edu.android.common.crop.CropIntentBuilder;
import com.edu.android.common.crop.CropShape;
import com.edu.android.common.module.depend.IMediaDepend;
import com.edu.android.common.utils.AppDirs;
import com.edu.android.common.utils.FilePathUtils;
import com.edu.android.daliketang.media.dialog.ChooseImageDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

@Keep
public class MediaDependImpl implements IMediaDepend {
    /**
     * Static hook passed to every PatchProxy.proxy call here; whenever the proxy reports
     * isSupported, its result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Absolute path of the crop output, written by gotoCrop each time a crop is started. It is
     * null until the first crop, and the gallery path writes it from an io thread.
     */
    private String mAvatarPath;
    private static final String TAG = "MediaDependImpl";

    @Override
    public void showChooseDialog(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 2780).isSupported) {
            return;
        }
        // Only shows the dialog; this class keeps nothing from it.
        ChooseImageDialog chooseImageDialog = new ChooseImageDialog(fragment);
        chooseImageDialog.show();
    }

    @Override
    public Uri getImageUri() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2781);
        // Without a proxied result, this forwards to ChooseImageDialog's static photo Uri.
        return result.isSupported ? (Uri) result.result : ChooseImageDialog.getPhotoUri();
    }

    @Override
    public java.io.File getTempPhotoFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2782);
        // The camera branch of onActivityResult uses this file as the crop source.
        return result.isSupported ? (java.io.File) result.result : ChooseImageDialog.getAvatarFile();
    }

    @Override
    public String getCurrentCropFile() {
        // Not routed through PatchProxy; returns null before any crop has been started.
        return mAvatarPath;
    }

    @Override
    public String onActivityResult(final Fragment fragment, int requestCode, int resultCode, final Intent data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2783);
        if (result.isSupported) {
            return (String) result.result;
        }
        // -1 is Activity.RESULT_OK. A cancelled or failed result skips every branch, returns null
        // and leaves mAvatarPath as it was.
        if (resultCode == -1) {
            Logger.d("MediaEdit", "========code=" + requestCode);
            switch (requestCode) {
                case 10002://裁剪返回
                    // After a camera or gallery pick, this second pass is the one that yields the
                    // path. For example, a camera result returns null and starts the crop; the
                    // following 10002 result returns the path ending in avatar_n.jpeg.
                    return mAvatarPath;
                case 10000://默认拍摄类型
                    mAvatarPath = gotoCrop(fragment, getTempPhotoFile());
                    break;
                case 10001://从相册选取
                    data.getData();
                    // The gallery copy runs on the io scheduler, so this method returns null
                    // before the crop starts. mAvatarPath and startActivityForResult are then set
                    // and called from that background thread. The emitted 1 carries no meaning,
                    // and failures only reach the logging consumer.
                    Single.just(1).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void accept(Integer integer) throws Exception {
                            cropAvatar(integer);
                        }

                        public void cropAvatar(Integer i) throws Exception {
                            if (PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 2786).isSupported) {
                                return;
                            }
                            // The picked content Uri is resolved to a file path. If no file exists
                            // there, no crop starts and mAvatarPath keeps its earlier value.
                            java.io.File file = new java.io.File(FilePathUtils.getFilePath(BaseApplication.getApplication(), data.getData()));
                            if (file.exists()) {
                                // The copy has a fixed name in the "head" subdirectory, so each
                                // gallery pick overwrites the previous copy before it is cropped.
                                java.io.File temp = new java.io.File(AppDirs.getSubDir(BaseApplication.getApplication(), "head"), "copy_temp.jpg");
                                FileCopier.copy(file.getAbsolutePath(), temp.getAbsolutePath());
                                mAvatarPath = gotoCrop(fragment, temp);
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.d(TAG, "cropAvatar error: " + throwable);
                        }
                    });
                    break;
            }
        }
        return null;
    }

    /**
     * The crop target is always avatar_n.jpeg in the app directory. Any old file is deleted, then
     * the source image is copied into it before the crop screen is asked to write there. The path
     * is returned even when fragment is null and no crop starts.
     */
    private String gotoCrop(Fragment fragment, java.io.File sourcePhoto) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, sourcePhoto}, this, changeQuickRedirect, false, 2784);
        if (result.isSupported) {
            return (String) result.result;
        }
        java.io.File dir = AppDirs.getDir(BaseApplication.getApplication());
        java.io.File croppedFile = new java.io.File(dir, "avatar_n.jpeg");
        if (croppedFile.exists()) {
            croppedFile.delete();
        }
        Uri croppedUri = Uri.fromFile(croppedFile);
        Uri sourceUri = Uri.fromFile(sourcePhoto);
        CropFileCopier.copy(sourcePhoto, croppedFile);
        CropIntentBuilder builder = CropIntentBuilder.create(sourceUri, croppedUri);
        builder.setFixedAspectRatio();
        builder.setMaxSize();
        Intent cropIntent = builder.getIntent(BaseApplication.getApplication());
        // Requests a circular crop, names the target Uri as the output, and grants read access to
        // the Uris in the intent.
        cropIntent.putExtra("key_crop_shape", CropShape.CIRCLE);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, croppedUri);
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (fragment != null) {
            fragment.startActivityForResult(cropIntent, 10002);
        }
        return croppedFile.getAbsolutePath();
    }

}
