/*
 * Runs a network diagnosis against the environment's base URL, writes the growing report into a
 * scrolling text view, and then lets the user copy it. initData builds a NetDiagnoser with that
 * one domain, a log listener and a lifecycle callback, then starts it; onDestroy stops it. Every
 * listener and callback method hands its view work to contentText.post, so the text changes on the
 * UI thread in the order the posts arrive. The copy button stays disabled until onFinish leads to
 * it being enabled.
 */
package com.edu.android.daliketang.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.o;
import com.edu.android.common.activity.BaseFragment;
import com.edu.android.common.app.BaseApplication;
import com.edu.android.common.appinfo.AppProperties;
import com.edu.android.common.network.NetworkUtils;
import com.edu.android.common.network.diagnosis.DiagnosisLogListener;
import com.edu.android.common.network.diagnosis.NetDiagnoser;
import com.edu.android.daliketang.mine.R;

import java.util.ArrayList;

public class NetDiagnosisFragment extends BaseFragment {

  private ViewGroup rootView;
  private ScrollView scrollView;
  private TextView contentText;
  private NetDiagnoser diagnoser;
  private Button copyBtn;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootView = (ViewGroup) inflater.inflate(R.layout.mine_netdiag_layout, container, false);
    scrollView = rootView.findViewById(R.id.scroll_view);
    contentText = rootView.findViewById(R.id.content_tv);
    copyBtn = rootView.findViewById(R.id.copy_btn);
    // It is enabled only in onDiagnosisFinish, so a half-written report can't be copied.
    copyBtn.setEnabled(false);

    copyBtn.setOnClickListener(v -> onCopyClick(v));
    return rootView;
  }

  private void onCopyClick(View v) {
    copyToClipboard(contentText.getText().toString(), getContext());
    o.a(getContext(), "复制完成");
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    ArrayList<String> domains = new ArrayList<>();
    domains.add(com.edu.android.common.url.EnvUtils.getBaseUrl());
    diagnoser = new NetDiagnoser(domains, new DiagnosisLogListener() {
      @Override
      public void onLog(final String log) {
        // A posted runnable appends the text and scrolls the view to its bottom, keeping the
        // latest line in sight.
        contentText.post(new Runnable() {
          @Override
          public void run() {
            contentText.append(log);
            contentText.append("\n");
            scrollView.smoothScrollTo(0, contentText.getBottom());
          }
        });
      }
    });
    diagnoser.setCallback(new NetDiagnoser.Callback() {
      @Override
      public void onStart() {
        // App and network details are gathered on the calling thread; only the text update is
        // posted.
        String appInfo = AppProperties.getInstance().getVersionInfo(true);
        String isConnect;
        if (NetworkUtils.isNetworkAvailable()) {
          isConnect = "已联网";
        } else {
          isConnect = "未联网";
        }
        String type = NetworkUtils.getNetworkType().name();
        String localIP = NetworkUtils.getLocalIp(BaseApplication.Companion.getInstance());
        contentText.post(() -> onDiagnosisStart(appInfo, isConnect, type, localIP));
      }

      private void onDiagnosisStart(String appInfo, String isConnect, String type, String localIP) {
        // setText clears anything shown before, so the report starts from this header.
        contentText.setText("开始诊断...\n\n\n");
        contentText.append("应用名称:" + getString(R.string.app_name) + "\n");
        contentText.append("应用信息:" + appInfo + "\n");
        contentText.append("\n");
        contentText.append("当前是否联网:" + isConnect + "\n");
        contentText.append("当前联网类型:" + type + "\n");
        contentText.append("本地 IP:" + localIP + "\n\n");

      }

      @Override
      public void onDomainFinish(String domain) {
        // Appends the domain name, then a completion marker and blank lines.
        contentText.post(() -> showDomainFinish(domain));
      }

      private void showDomainFinish(String domain) {
        contentText.append(domain);
        contentText.append("诊断完成\n\n\n");
      }

      @Override
      public void onFinish() {
        contentText.post(() -> onDiagnosisFinish());
      }

      private void onDiagnosisFinish() {
        contentText.append("诊断全部结束\n\n");
        // Scrolls to the end so the last line is visible before copying is allowed.
        scrollView.smoothScrollTo(0, contentText.getBottom());
        copyBtn.setEnabled(true);
      }

      @Override
      public void onMessage(String msg) {
        // Unlike the log listener's onLog, this private onLog appends without scrolling.
        contentText.post(() -> onLog(msg));
      }

      private void onLog(String msg) {
        contentText.append(msg);
        contentText.append("\n");
      }
    });

    diagnoser.start();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // diagnoser is only set in initData, so it may still be null here.
    if (diagnoser != null) {
      diagnoser.stop();
    }
  }

  public static void copyToClipboard(String text, Context context) {
    ClipboardManager clipboardManager =
        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    // The clip has no label and carries the text with its leading and trailing whitespace trimmed.
    ClipData clipData = ClipData.newPlainText(null, text.trim());
    clipboardManager.setPrimaryClip(clipData);

  }

  @Override
  public void initView() {

  }

  @Override
  public void afterInit() {

  }
}
