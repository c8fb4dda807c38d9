/*
 * Hosts the image-crop screen with its title bar hidden. In setLayout it places a new
 * ImageCropFragment into the fragment container under the tag "imagecrop_fragment", with an empty
 * argument bundle. The fragment reads its inputs from this activity's launch intent, so callers
 * must put their extras on that intent.
 */
package com.edu.android.daliketang.media.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.router.annotation.RouteUri;
import com.edu.android.common.activity.BaseActivity2;
import com.edu.android.daliketang.media.R;

@RouteUri
public class ImageCropActivity extends BaseActivity2 {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    hideTitleBar();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void setLayout() {
    setContentView(R.layout.fragment_activity);
    ImageCropFragment fragment = new ImageCropFragment();
    Bundle args = new Bundle();

    fragment.setArguments(args);
    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
    trans.replace(R.id.fragment_container, fragment, "imagecrop_fragment");
    trans.commit();
  }

  @Override
  public void initView() {

  }

  @Override
  public boolean initData(Bundle savedInstanceState) {
    return false;
  }

  @Override
  public void initSkin() {

  }
}
