/*
 * Base fragment that tracks its own lifecycle in three flags and drives a setup sequence once the
 * host activity is created. onActivityCreated caches the host activity, then calls initView,
 * initData and afterInit in that order; subclasses must supply the first two. viewCreated follows
 * onViewCreated and onDestroyView, resumed follows onResume versus onPause and onStop, and
 * destroyed is set in onDestroy, which also dismisses any dialog still showing. showLoading and
 * hideLoading share one lazily built LoadingDialog.
 */
package com.edu.android.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.collection.WeakHandler;
import com.edu.android.common.permission.PermissionManager;
import com.edu.android.widget.LoadingDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseFragment extends androidx.fragment.app.Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onActivityCreated runs.
     */
    protected Activity activity;
    private LoadingDialog loadingDialog;
    private LoadingDialog progressDialog;
    private WeakHandler handler = new WeakHandler(new WeakHandler.IHandler() {
        @Override
        public void handleMsg(Message msg) {

        }
    });
    /**
     * True from onViewCreated until onDestroyView or onDestroy; exposed through isViewCreated.
     */
    protected boolean viewCreated;
    protected boolean resumed;
    protected boolean destroyed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 368).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // All three flags are reset here so each instance starts from a known state before any
        // view exists.
        resumed = false;
        viewCreated = false;
        destroyed = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 369).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Cached before initView so subclasses can use activity inside initView and initData.
        activity = getActivity();
        initView();
        initData(savedInstanceState);
        afterInit();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this,
                changeQuickRedirect, false, 370).isSupported) {
            return;
        }
        // Forwards the results to the PermissionManager singleton together with the host activity;
        // super is not called.
        PermissionManager.getInstance().onRequestPermissionsResult(getActivity(), permissions, grantResults);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this,
                changeQuickRedirect, false, 371).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 372).isSupported) {
            return;
        }
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 373).isSupported) {
            return;
        }
        super.onPause();
        resumed = false;
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 374).isSupported) {
            return;
        }
        super.onStop();
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 375).isSupported) {
            return;
        }
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 376).isSupported) {
            return;
        }
        super.onDestroy();
        // Each dialog is dismissed only while showing, so one never built or already dismissed is
        // left alone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        viewCreated = false;
        // Only onCreate clears destroyed again.
        destroyed = true;
    }

    /**
     * Called from onActivityCreated before initData, after activity has been cached.
     */
    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * Runs last in onActivityCreated; does nothing unless overridden.
     */
    public void afterInit() {

    }

    /**
     * 封装菊花等待框
     */
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 377).isSupported) {
            return;
        }
        // Without an attached context no dialog is built and the call does nothing.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Built once and reused on later calls, so it stays bound to the first context seen.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 378).isSupported) {
            return;
        }
        // Does nothing if showLoading never built the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Always false in this class; subclasses may override it.
     */
    public boolean isLazy() {
        return false;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }
}
