/*
 * Avatar editing screen: it shows the current avatar, adds a title-bar menu entry that opens the
 * media service's choose dialog, and opens a full preview on a long press. initView does all the
 * wiring once the view from onCreateView exists, and reads the avatar URL once from the account
 * service. onActivityResult hands request codes 10000 and 10001 back to the media service and, for
 * 10002, keeps the crop file path in localPath.
 */
package com.edu.android.daliketang.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.common.utility.Logger;
import com.edu.android.common.activity.BaseActivity2;
import com.edu.android.common.activity.BaseFragment;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.module.depend.IMediaDepend;
import com.edu.android.daliketang.mine.R;
import com.edu.android.daliketang.mine.uiview.AvatarPreviewDialog;
import com.edu.android.daliketang.mine.viewmodel.ProfileViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class ProfileEditHeadFragment extends BaseFragment {

  private SimpleDraweeView headPreview;
  private ProfileViewModel viewModel;
  private String avatarUrl;
  private AvatarPreviewDialog previewDialog;
  private String localPath;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View root = inflater.inflate(R.layout.mine_edit_head_fragment, container, false);
    headPreview = root.findViewById(R.id.head_preview);
    return root;
  }

  @Override
  public void initView() {
    FragmentActivity activity = getActivity();
    // Scoped to this fragment, so it lives as long as the fragment, not as long as the activity.
    viewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);

    // Only a BaseActivity2 host offers the title menu view; in any other host no menu entry is
    // shown.
    if (activity != null && activity instanceof BaseActivity2) {

      ImageView menuView = ((BaseActivity2) activity).getCommonTitleMenuView();

      if (menuView != null) {
        menuView.setVisibility(View.VISIBLE);
        menuView.setOnClickListener(v -> onMenuClick(v));
      }
    }

    // Read once here. showPreviewDialog reuses this value, so a later avatar change is not
    // reflected until initView runs again.
    avatarUrl = com.bytedance.news.common.service.manager.ServiceManager
        .getService(IAccountDepend.class).getUserAvatar();
    headPreview.setImageURI(avatarUrl);
    headPreview.setOnLongClickListener(v -> {
      // Returns true, consuming the long press, only when a dialog opened; with no avatar it
      // returns false and the event carries on.
      return showPreviewDialog(v);
    });
  }

  @Override
  public void initData(Bundle savedInstanceState) {

  }

  @Override
  public void afterInit() {

  }

  private void onMenuClick(View v) {
    IMediaDepend mediaDepend = com.bytedance.news.common.service.manager.ServiceManager
        .getService(IMediaDepend.class);
    mediaDepend.showChooseDialog(this);
  }

  private boolean showPreviewDialog(View v) {
    if (!TextUtils.isEmpty(avatarUrl)) {
      // The dialog is made on first use and then reused, with its image URL reset each time.
      if (previewDialog == null) {
        previewDialog = new AvatarPreviewDialog(getActivity());
      }
      previewDialog.setImageUrl(avatarUrl);
      previewDialog.show();
      return true;
    }
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.d("MineEdit", "==========headerFrag===requestCode=" + requestCode + ", resultCode="
        + resultCode);

    // Non-OK results are dropped for every request code.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 10000:
        case 10001:
          IMediaDepend mediaDepend = com.bytedance.news.common.service.manager.ServiceManager
              .getService(IMediaDepend.class);
          mediaDepend.onActivityResult(this, requestCode, resultCode, data);
          break;
        case 10002:
          IMediaDepend mediaDepend2 = com.bytedance.news.common.service.manager.ServiceManager
              .getService(IMediaDepend.class);
          // Path of the crop file produced by the media service.
          localPath = mediaDepend2.getCurrentCropFile();
          if (!TextUtils.isEmpty(localPath)) {
            new File(localPath).exists();
          }
          break;
      }
    }
  }

}
