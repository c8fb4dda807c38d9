/*
 * Hosts ProfileEditNameFragment in fragment_container under the tag profile_edit_name_fragment. It
 * sets up a title bar for name editing with a visible right-hand button.
 */
package com.edu.android.daliketang.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.router.annotation.RouteUri;
import com.edu.android.daliketang.mine.R;
import com.edu.android.daliketang.mine.fragment.ProfileEditNameFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RouteUri
public class ProfileEditNameActivity extends com.edu.android.common.activity.BaseActivity2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Fragment fragment;

    @Override
    public void setLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2945).isSupported) {
            return;
        }
        this.setContentView(R.layout.fragment_activity);
        // The tag lookup keeps one fragment across recreation, so setLayout only adds a new
        // instance when none is restored.
        this.fragment = this.getSupportFragmentManager().findFragmentByTag("profile_edit_name_fragment");
        if (this.fragment == null) {
            this.fragment = new ProfileEditNameFragment();
            Bundle myBundle = new Bundle();
            this.fragment.setArguments(myBundle);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, this.fragment, "profile_edit_name_fragment");
            transaction.commit();
        }

    }

    @Override
    public void initSkin() {
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2946).isSupported) {
            return;
        }
        this.setCTitle(this.getString(R.string.mine_edit_name));
        // The right button is shown labelled 完成 but starts disabled. This activity never turns it
        // on itself; it only configures it through the base class setters.
        this.setRightBtnEnable(false);
        this.setRightBtnText("完成");
        this.setRightBtnVisibility(true);
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        return false;
    }
}
