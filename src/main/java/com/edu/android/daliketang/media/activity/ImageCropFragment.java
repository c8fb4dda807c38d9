/*
 * Crop confirmation screen with two buttons: confirming returns the launch intent's EXTRA_OUTPUT
 * Uri as an OK result and closes, and cancelling just closes. onCreateView looks the buttons up
 * and initView attaches one shared listener to both, so initView must run after the view exists or
 * the setOnClickListener calls hit null fields.
 */
package com.edu.android.daliketang.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edu.android.common.activity.BaseFragment;
import com.edu.android.daliketang.media.R;

public class ImageCropFragment extends BaseFragment {

  private View cancelButton;
  private View sureButton;

  private View.OnClickListener clickListener;
  private Uri imageUri;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.media_image_crop_activity, container, false);
    cancelButton = root.findViewById(R.id.crop_cancel);
    sureButton = root.findViewById(R.id.crop_sure);
    return root;
  }

  @Override
  public void initView() {
    clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // One listener serves both buttons; the view id picks the branch, and any other id does
        // nothing.
        int id = v.getId();
        if (id == R.id.crop_sure) {
          // The picture was copied to the "output" file before this screen opened
          // (MediaDependImpl.gotoCrop), so confirming hands that file back as the crop.
          if (getActivity() != null) {
            Uri output = getActivity().getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // If the extra is missing, the Uri is null and is still returned under RESULT_OK.
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
            getActivity().finish();
          }
        } else if (id == R.id.crop_cancel) {
          if (getActivity() != null) {
            // No setResult here, so the caller gets the default RESULT_CANCELED.
            getActivity().finish();
          }
        }
      }
    };

    cancelButton.setOnClickListener(clickListener);
    sureButton.setOnClickListener(clickListener);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Null when the launcher put no "image_uri" extra.
    imageUri = getActivity().getIntent().getParcelableExtra("image_uri");
  }

  @Override
  public void afterInit() {

  }
}
