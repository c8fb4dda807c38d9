/*
 * Hosts the avatar editing screen. setLayout first looks for a fragment already registered under
 * "profile_edit_head_fragment", such as one the fragment manager restored after recreation. It
 * creates and commits a new ProfileEditHeadFragment only when none is found, so a second copy is
 * not added to the container. initView sets the title from mine_edit_head.
 */
package com.edu.android.daliketang.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.router.annotation.RouteUri;
import com.edu.android.common.activity.BaseActivity2;
import com.edu.android.daliketang.mine.R;

@RouteUri
public class ProfileEditHeadActivity extends BaseActivity2 {

  private Fragment headFragment;

  @Override
  public void setLayout() {
    setContentView(R.layout.fragment_activity);
    headFragment = getSupportFragmentManager()
        .findFragmentByTag("profile_edit_head_fragment");
    if (headFragment == null) {
      headFragment = new ProfileEditHeadFragment();
      Bundle args = new Bundle();

      headFragment.setArguments(args);
      FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
      trans.replace(R.id.fragment_container, headFragment,
          "profile_edit_head_fragment");
      trans.commit();
    }
  }

  @Override
  public void initView() {
    setCTitle(getResources().getString(R.string.mine_edit_head));
  }

  @Override
  public boolean initData(Bundle savedInstanceState) {
    return false;
  }

  @Override
  public void initSkin() {

  }

}
