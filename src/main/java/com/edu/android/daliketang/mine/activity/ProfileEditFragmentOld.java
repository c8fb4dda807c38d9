/*
 * Profile edit screen with an avatar row and a name row. A tap on the avatar row asks the media
 * service for its choose dialog, while a tap on the avatar image or on the name row opens
 * route-based editors. onResume reloads the name and avatar from the account service each time the
 * screen returns. Results with request codes 10000 and 10001 go back to the media service. Code
 * 10002 means a crop file is ready: it is read whole and posted through IMineApi on an IO thread,
 * and on success the new URL is shown and saved.
 */
package com.edu.android.daliketang.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.o;
import com.bytedance.retrofit2.c.e;
import com.bytedance.router.g_2;
import com.edu.android.common.activity.BaseFragment;
import com.edu.android.common.network.RetrofitServiceFactory;
import com.edu.android.common.url.UrlConstants;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.module.depend.IMediaDepend;
import com.edu.android.daliketang.mine.IMineApi;
import com.edu.android.daliketang.mine.R;
import com.edu.android.daliketang.mine.model.AvatarUploadResult;
import com.edu.android.daliketang.mine.uiview.MineProfileEditItem;
import com.edu.android.utils.FileUtils;
import com.ttnet.org.chromium.base.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class ProfileEditFragmentOld extends BaseFragment {

  private MineProfileEditItem headItem;
  private MineProfileEditItem nameItem;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View preView = inflater.inflate(R.layout.mine_profile_fragment, container, false);
    headItem = preView.findViewById(R.id.profile_edit_head);
    nameItem = preView.findViewById(R.id.profile_edit_name);

    // The row and its image have separate listeners: the row opens the chooser, and the image
    // opens the head editor.
    headItem.setOnClickListener((v) -> onHeadClick(v));
    headItem.setOnImageClickListener(() -> openHeadEditor());
    nameItem.setOnClickListener(v -> onNameClick(v));
    return preView;
  }

  private void onHeadClick(View v) {
    IMediaDepend mediaDepend = com.bytedance.news.common.service.manager.ServiceManager.getService(IMediaDepend.class);
    if (mediaDepend != null) {
      mediaDepend.showChooseDialog(this);
    }
  }

  private void onNameClick(View v) {
    openNameEditor();
  }

  @Override
  public void initData(Bundle bundle) {

  }

  @Override
  public void afterInit() {

  }

  @Override
  public void initView() {

  }

  @Override
  public void onResume() {
    super.onResume();
    IAccountDepend accountDepend = com.bytedance.news.common.service.manager.ServiceManager
        .getService(IAccountDepend.class);
    // Without the account service, both rows keep whatever they showed before.
    if (accountDepend == null) {
      return;
    }

    String userName = accountDepend.getUserName();
    nameItem.setItemDescText(userName);
    String avatar = accountDepend.getUserAvatar();
    // A null or empty avatar falls back to the placeholder drawable.
    if (!TextUtils.isEmpty(avatar)) {
      headItem.setItemDescImage(avatar);
    } else {
      headItem.setItemDescImage(R.drawable.mine_head_placeholder);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.d("MediaEdit", "========resultCode=" + resultCode + ", requestCode=" + requestCode);
    // Results other than RESULT_OK, such as a cancelled picker, are ignored for every request
    // code.
    if (resultCode == Activity.RESULT_OK) {
      IMediaDepend mediaDepend = com.bytedance.news.common.service.manager.ServiceManager
          .getService(IMediaDepend.class);
      if (mediaDepend == null) {
        return;
      }

      switch (requestCode) {
        case 10000:
        case 10001:
          mediaDepend.onActivityResult(this, requestCode, resultCode, data);
          break;
        case 10002:
          // The crop path comes from the media service, not from data. Nothing is uploaded unless
          // the path is non-empty and the file exists.
          String filePath = mediaDepend.getCurrentCropFile();
          Logger.d("MediaEdit", "=======filePath====" + filePath);
          if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
              uploadAvatar(file);
            }
          }
          break;
      }
    }
  }

  private void uploadAvatar(File file) {
    // The activity is captured once, so both Rx callbacks use the same instance.
    final Activity activity = getActivity();
    if (file != null && file.exists() && activity != null) {
      try {
        // The whole file is read into memory. On an IOException the stack trace is printed and the
        // upload is skipped.
        e body = new e("", FileUtils.readBytes(file), file.getName());
        IMineApi api = RetrofitServiceFactory.INSTANCE.createService(UrlConstants.getEDUUrl(), IMineApi.class, true);
        Single<AvatarUploadResult> observer = api.postAvatar(body);
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // handlers can touch views.
        observer.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((result) -> {handleUploadResult(activity, result);}
                , (error) -> {handleUploadError(activity, error);});
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  private void handleUploadResult(Activity activity, AvatarUploadResult result) throws Exception {
    // There are three outcomes: a success result shows and saves the new URL, a non-success result
    // passes the server's message to o.a, and a null result falls back to the update_head_error
    // string.
    if (result != null && result.isSuccess()) {
      String url = result.avatarUrl;
      headItem.setItemDescImage(url);
      IAccountDepend accountDepend = com.bytedance.news.common.service.manager.ServiceManager
          .getService(IAccountDepend.class);
      if (accountDepend != null) {
        accountDepend.saveUserAvatar(url);
      }
    } else if (result != null) {
      o.a(activity, result.message);
    } else {
      o.a(activity, activity.getString(R.string.update_head_error));
    }
  }

  private void handleUploadError(Activity activity, Throwable error) throws Exception {
    o.a(activity, activity.getString(R.string.update_head_error));
  }

  private void openHeadEditor() {
    g_2.a(getActivity(), "//mine/profileEditHead").a();
  }

  private void openNameEditor() {
    g_2.a(getActivity(), "//mine/profileEditName").a();
  }
}
