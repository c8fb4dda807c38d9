package com.edu.android.daliketang.media.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.router.annotation.RouteUri;
import com.edu.android.common.activity.BaseActivity;
import com.edu.android.daliketang.media.R;

/**
 * Routed screen that shows ImageCropFragment full screen, without the common title bar.
 */
@RouteUri
public class ImageCropActivity extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The crop screen shows no title bar; its cancel and confirm buttons are in the fragment
    // layout.
    hideTitleBar();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void setLayout() {
    setContentView(R.layout.fragment_activity);
    ImageCropFragment fragment = new ImageCropFragment();
    // The argument bundle stays empty. The fragment reads the image from the activity intent's
    // "image_uri" extra, not from its arguments.
    Bundle args = new Bundle();

    fragment.setArguments(args);
    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
    trans.b(R.id.fragment_container, fragment, "imagecrop_fragment");
    trans.c();
  }

  @Override
  protected void initView() {

  }

  @Override
  protected boolean initData(Bundle savedInstanceState) {
    return false;
  }

  @Override
  protected void initSkin() {

  }
}
