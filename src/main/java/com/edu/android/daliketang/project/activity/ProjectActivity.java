package com.edu.android.daliketang.project.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.c;
import androidx.fragment.app.u;

import com.bytedance.common.utility.o;
import com.bytedance.router.annotation.RouteUri;
import com.edu.android.common.activity.BaseActivity;
import com.edu.android.common.utils.SchemeUtils;
import com.edu.android.daliketang.project.R;

import java.util.List;

@RouteUri
public class ProjectActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fragment_activity);
        c fragment = new ProjectFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        u transaction = getSupportFragmentManager().a();
        transaction.b(R.id.fragment_container, fragment, "project_fragment");
        transaction.c();
    }

    @Override
    protected void initView() {
        setCTitle(R.string.project_title);
        mRightBtn.setText(getResources().getString(R.string.project_qrcode));
        setRightBtnVisibility(true);
        setRightBtnEnable(true);
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.qrcode.a_2.a().b(scanCallback);
                com.bytedance.qrcode.a_2.a().a(ProjectActivity.this, scanCallback);
            }
        });
    }

    @Override
    protected boolean initData(Bundle bundle) {
        return false;
    }

    @Override
    protected void initSkin() {
    }

    com.journeyapps.barcodescanner.a_2 scanCallback = new com.journeyapps.barcodescanner.a_2() {
        @Override
        public void a(com.journeyapps.barcodescanner.b_2 result) {
            com.bytedance.qrcode.a_2.a().b(this);
            if(!TextUtils.isEmpty(result.b()))
            {
                o.a(ProjectActivity.this, "Scanned: " + result.b());
                if(!TextUtils.isEmpty(result.b()))
                {
                    SchemeUtils.handle(SchemeUtils.parse(result.b()));
                }
            }

        }

        @Override
        public void a(List<com.google.a.o> resultPoints) {

        }
    };

}
