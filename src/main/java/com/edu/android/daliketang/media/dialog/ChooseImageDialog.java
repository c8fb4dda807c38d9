/*
 * Shows a full-screen bottom sheet that lets the user take a photo, pick an image from the album,
 * or cancel. The photo and album buttons ask PermissionManager for permissions on the owning
 * fragment. Only from onGranted, and only when external storage is mounted, do they start the
 * camera (request code 10000) or a GET_CONTENT picker (request code 10001) through
 * fragment.startActivityForResult, so results arrive in that fragment. The camera writes to a
 * fixed file whose File and Uri are kept in static fields and exposed by getAvatarFile and
 * getPhotoUri. Showing and dismissing both slide through DialogAnimator, and the dismissReady flag
 * ties them into one enter-then-exit sequence.
 */
package com.edu.android.daliketang.media.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ToastManager;
import com.edu.android.common.app.BaseApplication;
import com.edu.android.common.permission.PermissionCallback;
import com.edu.android.common.permission.PermissionManager;
import com.edu.android.common.utils.AppDirs;
import com.edu.android.common.utils.FileUriUtils;
import com.edu.android.daliketang.media.R;
import com.edu.android.widget.DialogAnimator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Objects;

import kotlin.Unit;

public class ChooseImageDialog extends com.edu.android.common.dialog.ImmersiveDialog {
    /**
     * Hot-patch redirect read by every PatchProxy.proxy check below. When a loaded patch reports
     * isSupported for a method's id, that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View targetView;
    private View photoButton;
    private View albumButton;
    private View cancelButton;
    private View.OnClickListener clickListener;
    private Fragment fragment;
    /**
     * Static so the camera output location outlives this dialog instance, which starts dismissing
     * before the camera returns. Both fields stay null until launchCamera first runs and are
     * overwritten on each camera launch.
     */
    private static Uri photoUri;
    private static File avatarFile;

    // Set once the enter animation has finished; dismiss() is ignored while it is false.
    private boolean dismissReady = false;

    public ChooseImageDialog(Fragment fragment) {
        // requireNonNull throws NullPointerException if the fragment is not attached to an
        // activity, so the dialog can only be built while it is attached.
        super(Objects.requireNonNull(fragment.getActivity()), R.style.Media_Dialog_Fullscreen);
        this.fragment = fragment;
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.media_choose_dialog_layout, null);
        setContentView(view);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.DialogOutAndInStyle);
        }
        targetView = view.findViewById(R.id.targetView);
        photoButton = view.findViewById(R.id.image_photo);
        albumButton = view.findViewById(R.id.image_album);
        cancelButton = view.findViewById(R.id.image_cancel);
        // Tapping the container dismisses the sheet just like Cancel, subject to the same
        // dismissReady gate.
        view.findViewById(R.id.container).setOnClickListener(this::onContainerClick);

        // One listener serves all three buttons. Cancel only falls through to dismiss, while photo
        // and album first issue a permission request whose callback does the real work later.
        clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2796).isSupported) {
                    return;
                }
                int viewId = v.getId();
                if (viewId == R.id.image_photo) {
                    // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE. The callback
                    // goes through the fragment and launchCamera, which use the fragment rather
                    // than this dialog's window, so they still work after the sheet has closed.
                    PermissionManager.getInstance()
                            .requestPermissions(ChooseImageDialog.this.fragment,
                                    new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"},
                                    new PermissionCallback() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onGranted() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2797).isSupported) {
                                                return;
                                            }
                                            // "mounted" is the value of Environment.MEDIA_MOUNTED.
                                            // Without mounted external storage a no-sdcard toast
                                            // is shown and the camera is never started.
                                            if (!"mounted".equals(Environment.getExternalStorageState())) {
                                                ToastManager.showToast(ChooseImageDialog.this.fragment.getContext(), R.drawable.close_popup_textpage, R.string.media_error_no_sdcard);
                                            } else {
                                                ChooseImageDialog.this.launchCamera();
                                            }
                                        }

                                        @Override
                                        public void onDenied(String permission) {
                                            if (PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 2798).isSupported) {
                                                return;
                                            }
                                            Logger.d("ChooseImageDialog", "onDenied");
                                        }
                                    });
                } else if (viewId == R.id.image_album) {
                    // The album path asks only for WRITE_EXTERNAL_STORAGE and runs the same
                    // storage check before launchGallery.
                    PermissionManager.getInstance().requestPermissions(ChooseImageDialog.this.fragment, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onGranted() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2799).isSupported) {
                                return;
                            }
                            if (!"mounted".equals(Environment.getExternalStorageState())) {
                                ToastManager.showToast(ChooseImageDialog.this.fragment.getContext(), R.drawable.close_popup_textpage, R.string.media_error_no_sdcard);
                            } else {
                                ChooseImageDialog.this.launchGallery();
                            }
                        }

                        @Override
                        public void onDenied(String permission) {
                            if (PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 2800).isSupported) {
                                return;
                            }
                            Logger.d("ChooseImageDialog", "onDenied");
                        }
                    });
                } else {
                    int i = R.id.image_cancel;
                }

                // Runs for every button right after the permission request is issued, so the sheet
                // begins sliding out while the permission prompt or picker opens.
                ChooseImageDialog.this.dismiss();
            }
        };
        photoButton.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    private void onContainerClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2793).isSupported) {
            return;
        }
        dismiss();
    }


    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2787).isSupported) {
            return;
        }
        super.show();
        // Posting to targetView starts the slide-in only after the view has been attached by
        // super.show(), rather than on a view that is not yet laid out.
        targetView.post(this::playEnterAnimation);
    }

    private void playEnterAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2792).isSupported) {
            return;
        }
        DialogAnimator.slideDialog(targetView, this, false, this::onEnterAnimationEnd);
    }

    /**
     * Opens the dismiss gate. A dismiss() that arrives earlier, such as a quick tap during the
     * slide-in, is dropped and the dialog stays open.
     */
    private Unit onEnterAnimationEnd() {
        dismissReady = true;
        return null;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2788).isSupported) {
            return;
        }
        // The flag is cleared before the exit slide starts, so a second dismiss() during that
        // animation is ignored and the slide-out does not start twice.
        if (!dismissReady) {
            return;
        }
        dismissReady = false;
        DialogAnimator.slideDialog(targetView, this, true, this::onExitAnimationEnd);
    }

    /**
     * Performs the real window dismissal once the slide-out ends. Any exception from
     * super.dismiss() is swallowed, and the callback still returns null.
     */
    private Unit onExitAnimationEnd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2791);
        if (result.isSupported) {
            return (Unit) result.result;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Starts the system camera with the result going to the fragment under request code 10000.
     * getAvatarFile and getPhotoUri tell the receiver where the image was written.
     */
    private void launchCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2789).isSupported) {
            return;
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File cacheDir = AppDirs.getDir(BaseApplication.getApplication(), "feedback");

        // Uses a fixed file name in the feedback directory. Deleting any leftover first means that
        // after a cancelled capture, no earlier image remains at this path.
        avatarFile = new File(cacheDir, "avatar_o.jpeg");
        if (avatarFile.exists()) {
            avatarFile.delete();
        }
        photoUri = FileUriUtils.getUriForFile(BaseApplication.getApplication(), avatarFile);
        // "output" is MediaStore.EXTRA_OUTPUT. It tells the camera app to write the full image to
        // photoUri instead of returning a thumbnail.
        intent.putExtra("output", photoUri);
        try {
            // If no app handles the intent, startActivityForResult throws
            // ActivityNotFoundException. The catch logs it and shows the no-camera toast, but only
            // while the fragment still has a context.
            fragment.startActivityForResult(intent, 10000);
        } catch (Exception e) {
            Logger.e("media", e.toString());
            if (fragment != null && fragment.getContext() != null) {
                ToastManager.showToast(fragment.getContext(), R.drawable.close_popup_textpage, R.string.media_error_no_camera);
            }
        }
    }

    public static Uri getPhotoUri() {
        return ChooseImageDialog.photoUri;
    }

    public static File getAvatarFile() {
        return ChooseImageDialog.avatarFile;
    }

    private void launchGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2790).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        try {
            fragment.startActivityForResult(intent, 10001);
        } catch (Exception e) {
            Logger.e("media", e.toString());
            if (fragment != null && fragment.getContext() != null) {
                ToastManager.showToast(fragment.getContext(), R.drawable.close_popup_textpage, R.string.media_error_no_gallery);
            }
        }
    }
}
