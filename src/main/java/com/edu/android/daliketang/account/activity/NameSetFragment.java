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

import com.edu.android.common.activity.BaseFragment;
import com.edu.android.daliketang.account.R;

import io.reactivex.disposables.Disposable;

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
        confirmButton.setEnabled(false);

        return view;
    }


    @Override
    protected void bindListeners() {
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
                while (text.startsWith(" ")){
                    text = text.substring(1);
                }
                String after = text.replaceAll("\\s{2,}", " ");
                if (!TextUtils.equals(after,pre)){
                    nameEdit.setText(after);
                    try {
                        nameEdit.setSelection(after.length());
                    } catch (Throwable e) {
                    }
                }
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
        finishPage();
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    protected void onInitData(Bundle savedStateIns) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.a();
        }
    }
}
