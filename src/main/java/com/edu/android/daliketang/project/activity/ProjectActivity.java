/*
 * Screen that hosts ProjectFragment under a title bar whose right button starts a QR scan.
 * setLayout inflates the container and places the fragment in it, initView sets the title and
 * button, and scanCallback receives the result, shows the scanned text and passes it to
 * UrlUtils.openUrl.
 */
package com.edu.android.daliketang.project.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.common.utility.o;
import com.bytedance.router.annotation.RouteUri;
import com.edu.android.common.activity.BaseActivity2;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.edu.android.common.utils.UrlUtils;
import com.edu.android.daliketang.project.R;

import java.util.List;

@RouteUri
public class ProjectActivity extends BaseActivity2 {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.fragment_activity);
        // Arguments are an empty Bundle; replace swaps out whatever fragment is in
        // fragment_container, and the tag lets the fragment be looked up later.
        Fragment fragment = new ProjectFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, "project_fragment");
        transaction.commit();
    }

    @Override
    public void initView() {
        setCTitle(R.string.project_title);
        mRightBtn.setText(getResources().getString(R.string.project_qrcode));
        setRightBtnVisibility(true);
        setRightBtnEnable(true);
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scanCallback is passed to b before a, the same b call barcodeResult makes with
                // it when a result arrives.
                com.bytedance.qrcode.a_2.a().b(scanCallback);
                com.bytedance.qrcode.a_2.a().a(ProjectActivity.this, scanCallback);
            }
        });
    }

    @Override
    public boolean initData(Bundle bundle) {
        // Always false; the bundle is not read.
        return false;
    }

    @Override
    public void initSkin() {
    }

    BarcodeCallback scanCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            com.bytedance.qrcode.a_2.a().b(this);
            // Null or empty scan text is ignored; otherwise the raw text is shown and passed
            // unchanged to UrlUtils.openUrl.
            if(!TextUtils.isEmpty(result.getText()))
            {
                o.a(ProjectActivity.this, "Scanned: " + result.getText());
                if(!TextUtils.isEmpty(result.getText()))
                {
                    UrlUtils.openUrl(result.getText());
                }
            }

        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

}
