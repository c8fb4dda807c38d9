/*
 * Lets the user view and set the "X-TT-ENV" value kept in env prefs. Saving writes the text field,
 * then rereads the stored value into the hint and empties the input.
 */
package com.edu.android.daliketang.project.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.android.common.prefs.SharedPrefUtils;
import com.edu.android.daliketang.project.R;

public class TestNetEnvHeaderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_activity_test_net_env_header);
        refreshEnvHint();

        findViewById(R.id.submit).setOnClickListener(v -> saveEnvHeader(v));
    }

    private void saveEnvHeader(View v) {
        EditText edit = findViewById(R.id.edit);
        // commit writes synchronously, so refreshEnvHint reads the new value right after.
        // Submitting an empty field stores "", which then shows as unset.
        SharedPrefUtils.editEnvPrefs(this).putString("X-TT-ENV", edit.getText().toString()).commit();
        refreshEnvHint();
    }

    private void refreshEnvHint() {
        TextView hint = findViewById(R.id.hint);
        String env = SharedPrefUtils.getEnvPrefs(this).getString("X-TT-ENV", "");
        // A missing key and an empty string show the same unset message.
        hint.setText(TextUtils.isEmpty(env) ? "当前未配置环境标志" : "当前环境标志：" + env);
        EditText edit = findViewById(R.id.edit);
        edit.setText("");
    }

}
