/*
 * Hosts NameSetFragment in a window that slides in from the bottom and fills the screen except for
 * a 39dp strip at the top. Because the fragment closes the page by calling finish() on this
 * activity, the overridden finish() runs on both skip and successful save: it reports the closing
 * to IAccountDepend and, when the intent names a "to_page", replays the pending route stored under
 * that key and then removes it.
 */
package com.edu.android.daliketang.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.common.utility.ScreenUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.annotation.RouteUri;
import com.edu.android.common.activity.BaseAnimActivity;
import com.edu.android.common.app.BaseApplication;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.router.PendingRouteManager;
import com.edu.android.daliketang.account.R;

@RouteUri
public class SetNameActivity extends BaseAnimActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mActivityAnimType = 1;
        super.onCreate(savedInstanceState);
        superOverridePendingTransition(R.anim.push_bottom_in, 0);

    }

    @Override
    public void initView() {

    }

    @Override
    public void setLayout() {
        setContentView(R.layout.account_login_container);
        if (this.getWindow() != null) {
            final int screenHeight = ScreenUtils.getScreenHeight(BaseApplication.Companion.getApplication());
            // For a 2000 px screen where 39dp is 117 px, the window is 1883 px tall and is pinned
            // to the bottom by setGravity.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    screenHeight - com.edu.android.common.utils.AndroidUtils.dpToPx(39F));
            getWindow().setGravity(Gravity.BOTTOM);
        }
        // After recreation the fragment manager already holds the tagged fragment, so returning
        // here avoids adding a second copy.
        if (getSupportFragmentManager().findFragmentByTag("nameset_fragment") != null) {
            return;
        }
        NameSetFragment nameSetFragment = new NameSetFragment();
        Bundle bundle = new Bundle();
        nameSetFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.account_fragment_container, nameSetFragment, "nameset_fragment");
        transaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        ServiceManager.getService(IAccountDepend.class).setClassRoomSetnameWindowShow();
        Intent intent = getIntent();
        if (intent != null) {
            String pageNeedToJump = intent.getStringExtra("to_page");
            if (!TextUtils.isEmpty(pageNeedToJump)) {
                com.bytedance.router.b routeBuilder =
                        PendingRouteManager.getInstance().get(pageNeedToJump);
                // With no pending route for the key, nothing is navigated and the entry is left in
                // place.
                if (routeBuilder != null) {
                    PageRouter.navigate(SetNameActivity.this, routeBuilder);
                    // The route is removed after use so a later finish cannot replay it.
                    PendingRouteManager.getInstance().remove(pageNeedToJump);
                }
            }
        }
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        return false;
    }
}
