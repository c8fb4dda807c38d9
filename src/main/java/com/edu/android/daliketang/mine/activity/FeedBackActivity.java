/*
 * Hosts FeedBackFragment in fragment_container under the tag feedback_fragment and titles the bar
 * with the feedback string in initView.
 */
package com.edu.android.daliketang.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.router.annotation.RouteUri;
import com.edu.android.daliketang.mine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RouteUri
public class FeedBackActivity extends com.edu.android.common.activity.BaseActivity2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Fragment fragment;

    @Override
    public void setLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2824).isSupported) {
            return;
        }
        this.setContentView(R.layout.fragment_activity);
        // Looking up by tag first means a fragment that the FragmentManager restores after
        // recreation is reused, instead of a second copy being added on top of it.
        this.fragment = this.getSupportFragmentManager().findFragmentByTag("feedback_fragment");
        if (this.fragment == null) {
            this.fragment = new FeedBackFragment();
            Bundle myBundle = new Bundle();
            // The arguments are an empty Bundle, so the fragment receives no parameters.
            this.fragment.setArguments(myBundle);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, this.fragment, "feedback_fragment");
            transaction.commit();
        }

    }

    @Override
    public void initSkin() {
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2825).isSupported) {
            return;
        }
        this.setCTitle(this.getString(R.string.mine_feedback));
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        return false;
    }
}
