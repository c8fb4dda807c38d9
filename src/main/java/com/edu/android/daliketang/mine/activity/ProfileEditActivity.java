/*
 * Hosts ProfileEditFragment in fragment_container using the same tag-guarded add as the other mine
 * screens. On creation it reports an enter_page event for student_info_detail, carrying the
 * caller's enter_from extra.
 */
package com.edu.android.daliketang.mine.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.router.annotation.RouteUri;
import com.edu.android.common.utils.EcTeaUtils;
import com.edu.android.daliketang.mine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RouteUri
public class ProfileEditActivity extends com.edu.android.common.activity.BaseActivity2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Fragment fragment;
    private String enterFrom;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2905).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            this.enterFrom = getIntent().getStringExtra("enter_from");
            // enter_from is optional, and a missing extra becomes "", so the event never carries a
            // null source. The event is skipped entirely only when there is no intent.
            if (this.enterFrom == null) {
                this.enterFrom = "";
            }
            // Runs on every onCreate, so an activity recreated after rotation or a restore reports
            // the page entry again with the same retained intent.
            EcTeaUtils.enterPage("student_info_detail", this.enterFrom, null, "enter_page");
        }

    }

    @Override
    public void setLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2906).isSupported) {
            return;
        }
        this.setContentView(R.layout.fragment_activity);
        // Reusing the fragment by tag keeps a single ProfileEditFragment across recreation,
        // instead of adding a new one each time setLayout runs.
        this.fragment = this.getSupportFragmentManager().findFragmentByTag("profile_edit_fragment");
        if (this.fragment == null) {
            this.fragment = new ProfileEditFragment();
            Bundle myBundle = new Bundle();
            this.fragment.setArguments(myBundle);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, this.fragment, "profile_edit_fragment");
            transaction.commit();
        }

    }

    @Override
    public void initSkin() {
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2907).isSupported) {
            return;
        }
        // The title comes from the mine_profile_edit string; there is no right-hand button setup
        // here, unlike the name-edit screen.
        this.setCTitle(this.getString(R.string.mine_profile_edit));
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        return false;
    }
}
