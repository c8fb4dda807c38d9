/*
 * Hosts the image preview screen. setLayout puts a new ImagePreViewFragment, with an empty
 * argument bundle, into the fragment container under "imagepreview_fragment". The fragment reads
 * its image list and start index from this activity's intent, and initView sets a fixed title.
 */
package com.edu.android.daliketang.media.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.bytedance.router.annotation.RouteUri;
import com.edu.android.common.activity.BaseActivity2;
import com.edu.android.daliketang.media.R;

@RouteUri
public class ImagePreviewActivity extends BaseActivity2 {

  @Override
  public void setLayout() {
    setContentView(R.layout.fragment_activity);

    ImagePreViewFragment previewFragment = new ImagePreViewFragment();

    Bundle args = new Bundle();

    previewFragment.setArguments(args);
    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
    trans.replace(R.id.fragment_container, previewFragment, "imagepreview_fragment");
    trans.commit();
  }

  @Override
  public void initView() {
    setCTitle("图片预览");
  }

  @Override
  public boolean initData(Bundle savedInstanceState) {
    return false;
  }

  @Override
  public void initSkin() {

  }
}
