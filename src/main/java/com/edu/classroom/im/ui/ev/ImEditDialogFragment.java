/*
 * A bottom-anchored dialog for typing a chat message, which reports to an EditDialogListener.
 * onCreateView inflates the input layout and wires a countdown counter and the send button.
 * onCreateDialog builds a Dialog whose show() lays out the window and switches focusability off
 * and back on around display. show attaches the fragment only if none is attached under the tag,
 * then calls onShown. dismiss closes the dialog and passes the normalized text to onDismiss.
 */
package com.edu.classroom.im.ui.ev;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bytedance.common.utility.Logger;
import com.edu.android.daliketang.R;
import com.edu.classroom.base.monitor.ExceptionMonitor;
import com.edu.classroom.base.ui.utils.StatusBarUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImEditDialogFragment extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "ImEditDialogFragment";
    private EditText editText;
    private TextView sendView;
    private TextView countView;
    private View rootView;
    /**
     * Receives the shown, send and dismiss callbacks. While it is null, each callback is skipped.
     */
    private EditDialogListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // When the PatchProxy call reports isSupported, its result is returned as the view and
        // nothing below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 7156);
        if (result.isSupported) {
            return (View) result.result;
        }
        rootView = inflater.inflate(R.layout.im_send_view_dialog, container, false);
        editText = rootView.findViewById(R.id.talk_true_edit_et);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) editText
                .getLayoutParams();
        // The left margin becomes at least the status bar height and keeps a larger existing
        // margin. For example, a margin of 16 with a status bar of 24 becomes 24.
        layoutParams.leftMargin = Math.max(StatusBarUtils.getStatusBarHeight(getContext()), layoutParams.leftMargin);
        countView = rootView.findViewById(R.id.text_count_tv);
        sendView = rootView.findViewById(R.id.talk_send_tv);

        // Only afterTextChanged does work; it updates the counter and the send button after every
        // edit.
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 7162).isSupported) {
                    return;
                }
                // The remaining count is 20 minus the length. Empty text shows 20 and disables
                // send; 5 characters show 15 and enable it.
                int leftCount = 20 - editable.length();
                countView.setText(String.valueOf(leftCount));
                sendView.setEnabled(leftCount < 20);
                // The counter uses font_color_f11 only when exactly zero remain, and font_color_f2
                // otherwise.
                countView.setTextColor((leftCount == 0) ? countView.getResources()
                        .getColor(R.color.font_color_f11)
                        : countView.getResources().getColor(R.color.font_color_f2));
            }
        });

        // A send click only reports the text; this class does not dismiss the dialog on send.
        sendView.setOnClickListener(this::onSendClick);

        return rootView;
    }

    private void onSendClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7161).isSupported) {
            return;
        }
        // Trims both ends, then collapses each run of spaces, newlines or tabs into one space, so
        // "  hi\n\n there " becomes "hi there". Whitespace-only input gives an empty string, which
        // is still passed to onSend.
        String text = editText.getText().toString().trim().replaceAll("[ \n\t]+", " ");
        if (listener != null) {
            listener.onSend(text);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 7157);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        FragmentActivity activity = getActivity();
        // The dialog uses the host activity and the ImEditDialogTheme style, and overrides show to
        // set up the window around the actual display.
        Dialog dialog = new Dialog(activity, R.style.ImEditDialogTheme) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void show() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7163).isSupported) {
                    return;
                }
                Window window = getWindow();
                if (window != null) {
                    // 显示前先设置 FLAG_NOT_FOCUSABLE
                    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    // Full width, height of its content, pinned to the bottom of the screen.
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM);

                    super.show();
                    // The manufacturer match ignores case. On every other maker, sticky immersive
                    // mode hides the navigation and status bars, and a swipe shows them only for a
                    // short time.
                    if (!Build.MANUFACTURER.equalsIgnoreCase("vivo") && !Build.MANUFACTURER
                            .equalsIgnoreCase("oppo")) {
                        // vivo、oppo 机型不隐藏系统栏
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                    // 显示后取消 FLAG_NOT_FOCUSABLE 标记
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                } else {
                    // With no window, nothing is configured and the dialog is shown as it is.
                    super.show();
                }
            }
        };
        return dialog;
    }

    // 显示弹窗，已添加时不重复显示
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 7159).isSupported) {
            return;
        }
        try {
            // showNow commits synchronously, so the fragment is attached before onShown runs.
            Fragment dialogFragment = manager.findFragmentByTag(tag);
            if (dialogFragment == null || !dialogFragment.isAdded()) {
                showNow(manager, tag);
            }
            // onShown fires on every call, even when an attached fragment was found and nothing
            // new was shown.
            if (listener != null) {
                listener.onShown();
            }
        } catch (Throwable t) {
            // Any throwable from the manager or the listener is logged and reported instead of
            // reaching the caller.
            Logger.e("im", "ImEditDialogFragment show error", t);
            ExceptionMonitor.reportException(t, "ImEditDialogFragment show");
        }
    }

    public void setListener(EditDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7160).isSupported) {
            return;
        }
        try {
            super.dismiss();
        } catch (Throwable t) {
            Logger.e("im", "ImEditDialogFragment dismiss error", t);
            ExceptionMonitor.reportException(t, "ImEditDialogFragment dismiss");
        }

        // The text is normalized the same way as on send. If the view was never created, editText
        // is null and an empty string is reported.
        String content =
                null != editText ? editText.getText().toString().trim().replaceAll("[ \n\t]+", " ")
                        : "";
        if (null != listener) {
            listener.onDismiss(content);
        }
    }

    /**
     * onShown fires after each show call, onSend on each send click, and onDismiss on each
     * dismiss; the last two receive the normalized text.
     */
    public interface EditDialogListener {

        void onShown();

        void onSend(String content);

        void onDismiss(String content);
    }

}
