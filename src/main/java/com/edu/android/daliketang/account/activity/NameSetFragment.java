/*
 * A name entry screen: a text watcher normalizes spaces as the user types and enables the confirm
 * button only for non-blank text. Confirm sends the trimmed name through IAccountApi on an IO
 * thread and handles the reply on the main thread; success stores the name through IAccountDepend
 * and finishes the activity, while failure shows a toast and re-enables the button. Skip finishes
 * the activity without saving, and the pending request is disposed in onDestroy.
 */
package com.edu.android.daliketang.account.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.edu.android.common.activity.BaseFragment;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.utils.ToastUtils;
import com.edu.android.daliketang.account.R;
import com.edu.android.daliketang.account.api.IAccountApi;

import belbevio.EcStudentV1UpdateRequest;
import belbevio.ErrNo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NameSetFragment extends BaseFragment {


    private TextView skipView;
    private TextView descView;

    private EditText nameEdit;
    private TextView confirmButton;
    private Disposable disposable;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_name_set_fragment, container, false);
        skipView = view.findViewById(R.id.just_skip);
        nameEdit = view.findViewById(R.id.set_name_edit);
        descView = view.findViewById(R.id.set_name_desc);
        nameEdit.requestFocus();
        confirmButton = view.findViewById(R.id.btn_ok);
        // Starts disabled because the field begins empty.
        confirmButton.setEnabled(false);

        return view;
    }


    @Override
    public void initView() {
        skipView.setOnClickListener(v -> onSkipClick(v));

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String text = nameEdit.getText().toString();
                String pre = text;
                // Only leading space characters are stripped here; a leading tab is left for the
                // collapse below.
                while (text.startsWith(" ")){
                    text = text.substring(1);
                }
                // Runs of two or more whitespace characters become one space, so "  Ann   Lee"
                // ends up as "Ann Lee".
                String after = text.replaceAll("\\s{2,}", " ");
                // setText calls this watcher again, but the second pass finds the text already
                // normalized and changes nothing, so there is no loop.
                if (!TextUtils.equals(after,pre)){
                    nameEdit.setText(after);
                    try {
                        // Moves the cursor to the end of the rewritten text; any error from it is
                        // ignored.
                        nameEdit.setSelection(after.length());
                    } catch (Throwable e) {
                    }
                }
                // A single trailing space survives the normalization, so blankness is checked on
                // the trimmed text.
                if (TextUtils.isEmpty(after.trim())) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });
        confirmButton.setOnClickListener(v->onConfirmClick(v));
    }




    private void onSkipClick(View v) {
        getActivity().finish();
    }

    private void onConfirmClick(View v) {
        submitName();
    }

    private void submitName() {
        final String name = nameEdit.getText().toString().trim();
        // Guard for a blank name: no request is sent and the button is left as it is.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The button stays disabled while the request runs, so a double tap sends one update.
        confirmButton.setEnabled(false);
        disposable = IAccountApi.create()
                .updateInfo(new EcStudentV1UpdateRequest.Builder().user_name(name).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The name saved locally is the trimmed one that was sent, and it is saved
                    // only after the server reports success.
                    if (response.err_no == ErrNo.Success) {
                        IAccountDepend accountDepend = ServiceManager.getService(IAccountDepend.class);
                        accountDepend.saveUserName(name);
                        accountDepend.setNameOK();
                        finishPage();
                    } else {
                        // A server-side rejection shows the server's err_tips text and lets the
                        // user try again.
                        ToastUtils.showToast(getContext(), response.err_tips);
                        confirmButton.setEnabled(true);
                    }
                }, error -> {
                    // Any stream error gets the same generic network toast.
                    ToastUtils.showToast(getContext(), "网络异常，请稍后重试");
                    confirmButton.setEnabled(true);
                });
    }

    protected void onLoadData() {
    }

    @Override
    public void initData(Bundle savedStateIns) {
    }

    private void finishPage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a late reply from touching views or the activity after the fragment is
        // gone.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
