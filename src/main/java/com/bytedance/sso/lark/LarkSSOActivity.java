package com.bytedance.sso.lark;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.edu.android.daliketang.R;

public class LarkSSOActivity extends AppCompatActivity {

    /**
     * Stays empty until shouldInterceptRequest sees a matching request; while it is empty the go
     * button only shows an error toast.
     */
    private String larkUrl = "";
    /**
     * Taken once from the provider's singleton when the activity is constructed; every log,
     * timestamp and callback below goes through this one handler.
     */
    private SSOHandler ssoHandler = SSOHandlerProvider.getInstance().getHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lark_sso);
        initViews();
    }

    private void initViews() {

        WebView webView = findViewById(R.id.lark_sso_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(
                "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/60.0.3112.32 Safari/537.36 SSOMobileTest");
        webView.setWebViewClient(new SSOWebViewClient());
        webView.setWebChromeClient(new SSOChromeClient());

        // A failure to start loading is only printed, leaving the page blank while both buttons
        // still work.
        try {
            SSOLoginLauncher.loadUrl(webView, "https://sso.corp.example/cas/login");
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.lark_sso_go_lark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TextUtils.isEmpty(larkUrl)) {
                    Toast.makeText(LarkSSOActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                } else {
                    openLarkApp(larkUrl);
                }
            }
        });

        findViewById(R.id.lark_sso_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(LarkSSOActivity.this).setTitle("SSO说明")
                        .setMessage("示例公司内测包全面进行SSO认证，禁止公司外部人员使用，使用飞书或者在内网情况下输入账号密码进行认证过后可以正常使用内测包,验证失败请联系张三(zhangsan@corp.example)")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(true)
                        .create()
                        .show();
            }
        });

    }

    private void openLarkApp(String url) {
        // ACTION_VIEW lets the system pick the app registered for the URL's scheme; if nothing can
        // be started, the exception is swallowed and the user gets no feedback.
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        launch.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            startActivity(launch);
        } catch (Exception e) {
        }
    }

    class SSOWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("lark://")) {
                ssoHandler.printLog("ExampleSSO", "receive Lark url, try go Lark now");
                openLarkApp(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Success is judged only by the finished page's URL containing "welcome", so any page
            // whose address holds that word ends the flow.
            if (!TextUtils.isEmpty(url) && url.contains("welcome")) {
                ssoHandler.printLog("ExampleSSO", "SSO Success");
                ssoHandler.saveSSOTimestamp(System.currentTimeMillis());
                ssoHandler.onSSOSuccess();
                finish();
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if(url.contains("dingtalk")){
                ssoHandler.printLog("ExampleSSO", url);
                String validUrl = url.replace("check", "validate");
                larkUrl = "lark://client/web?url=" + validUrl;
            }
            return super.shouldInterceptRequest(view, url);
        }
    }

    class SSOChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            ssoHandler.printLog("ExampleSSO", consoleMessage.message());
            String message = consoleMessage.message();
            // 从页面控制台输出中取出用户信息
            if (message.contains("bytedance://sso user:")) {
                int start = message.lastIndexOf(":") + 2;
                String userInfo = consoleMessage.message().substring(start, message.length());
                ssoHandler.onUserInfoAcquired(userInfo);
            }
            return super.onConsoleMessage(consoleMessage);
        }
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }
}
