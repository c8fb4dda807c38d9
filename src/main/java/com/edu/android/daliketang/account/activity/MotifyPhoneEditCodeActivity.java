/*
 * Hosts one step of changing the bound phone number. It inflates a container layout, adds a
 * ModifyPhoneCaptchaFragment to it, sets a fixed title and registers itself with
 * ActivityGroupFinisher under the key change_phone.
 */
package com.edu.android.daliketang.account.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.router.annotation.RouteUri;
import com.edu.android.common.activity.BaseActivity2;
import com.edu.android.common.module.depend.ActivityGroupFinisher;
import com.edu.android.daliketang.account.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RouteUri
public class MotifyPhoneEditCodeActivity extends BaseActivity2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2253).isSupported) {
            return;
        }
        setContentView(R.layout.fragment_activity);
        // When the activity is recreated, the fragment manager already holds the tagged fragment,
        // so returning here avoids adding a second copy.
        if (getSupportFragmentManager().findFragmentByTag("account_motify_phone_edit_code_fragment") != null) {
            return;
        }
        androidx.fragment.app.Fragment fragment = new ModifyPhoneCaptchaFragment();
        // The fragment gets an empty argument bundle, so nothing from this activity's intent is
        // passed on.
        fragment.setArguments(new Bundle());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, fragment, "account_motify_phone_edit_code_fragment");
        ft.commit();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2254).isSupported) {
            return;
        }
        setCTitle("\u66f4\u6362\u624b\u673a\u53f7");
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2252).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        ActivityGroupFinisher.registerActivity("change_phone", this);
    }

    @Override
    public void initSkin() {
    }
}
