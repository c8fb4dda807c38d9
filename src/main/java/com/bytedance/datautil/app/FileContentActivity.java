/*
 * Shows the entries of one preference XML file as a key/value list and lets the user edit a single
 * value in a dialog. onCreate reads the name, path and parallel keys/values lists from the intent
 * extras, binds them to a KeyValueAdapter, and makes each list click open an edit dialog whose OK
 * button calls saveValue. saveValue writes the new text back through the SharedPreferences store
 * named after the file, choosing the put method from the type PreferenceFileUtil reports for the
 * key. After a successful write, refresh rereads the file into the same lists and hands them back
 * to the adapter.
 */
package com.bytedance.datautil.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.datautil.Refreshable;
import com.edu.android.daliketang.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FileContentActivity extends Activity implements Refreshable {
    /**
     * Full path of the preference file, read by the text button, by saveValue and by refresh.
     */
    private String filePath;
    private String fileName;
    private Button watchButton;

    private TextView titleView;
    private ListView contentList;

    /**
     * keys and values are parallel lists, so index i in each describes the same entry; the click
     * handler and the edit dialog rely on that pairing.
     */
    private ArrayList<String> keys;
    private ArrayList<String> values;
    private com.bytedance.datautil.adapter.KeyValueAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datatool_activity_file_content);
        Intent intent = getIntent();
        // Without an intent or extras, fileName, filePath, keys and values all stay null.
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                fileName = bundle.getString("name");
                filePath = bundle.getString("path");
                keys = bundle.getStringArrayList("keys");
                values = bundle.getStringArrayList("values");
            }
        }
        titleView = findViewById(R.id.fileName);
        contentList = findViewById(R.id.fileContent);
        watchButton = findViewById(R.id.watchText);

        titleView.setText(fileName);

        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is passed both as the context and as the third argument, where
                // StorageFragment passes null instead.
                com.bytedance.datautil.util.PreferenceFileUtil.showFileText(FileContentActivity.this, new File(filePath), FileContentActivity.this);
            }
        });

        adapter = new com.bytedance.datautil.adapter.KeyValueAdapter(FileContentActivity.this, keys, values);

        contentList.setAdapter(adapter);

        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FileContentActivity.this);
                View changeView = View.inflate(FileContentActivity.this, R.layout.datatool_change_value_dialog, null);
                builder.setView(changeView);

                final AlertDialog dialog = builder.create();
                final EditText value = changeView.findViewById(R.id.value);
                TextView key = changeView.findViewById(R.id.key);
                // The dialog fills its key label and value field from the same position in both
                // lists.
                key.setText(keys.get(position));
                value.setText(values.get(position));
                Button cancle = changeView.findViewById(R.id.cancle);
                Button ok = changeView.findViewById(R.id.ok);
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The key and old value are read again by position when OK is pressed, not
                        // captured when the dialog opened.
                        String originalKey = keys.get(position);
                        String originalValue = values.get(position);
                        String newValue = value.getText().toString();
                        saveValue(originalKey, originalValue, newValue);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }


        });
    }

    /**
     * The store name is the file name up to its last dot, e.g. "settings.xml" gives "settings",
     * opened with MODE_PRIVATE through the application context. flag records whether any put
     * happened and decides between the success toast plus refresh and the failure toast.
     */
    private void saveValue(String key, String originalValue, String newValue) {
        File oriFile = new File(filePath);
        String fileName = oriFile.getName();
        int end = fileName.lastIndexOf(".");
        String sharedPrefernceName = fileName.substring(0,end);
        SharedPreferences preferences = getApplication().getSharedPreferences(sharedPrefernceName, MODE_PRIVATE);
        boolean flag = false;
        SharedPreferences.Editor editor = preferences.edit();

        Log.e("value",originalValue);
        // A null type means nothing is put, so flag stays false and the failure toast shows.
        String type = com.bytedance.datautil.util.PreferenceFileUtil.getValueType(new File(filePath), key, originalValue);

        // Braces are stripped and the text is split on commas, e.g. "{a,b}" gives {"a","b"};
        // spaces are kept, so "{a, b}" gives "a" and " b", and duplicates collapse in the HashSet.
        if (type!=null&&type.equals("set")){
            flag = true;
            Set<String> set = new HashSet<>();
            newValue = newValue.replace("{","");
            newValue = newValue.replace("}","");
            String values[] = newValue.split(",");
            for(int i=0;i<values.length;i++){
                set.add(values[i]);
            }
            Log.e(key,set.toString());
           editor.putStringSet(key,set);
        }else if(type!=null){
            try {
                // A type string matching no case writes nothing and leaves flag false.
                switch (type) {
                    case "string":
                        editor.putString(key, newValue);
                        flag = true;
                        break;
                    case "int":
                        // Non-numeric text such as "12a" makes Integer.valueOf throw
                        // NumberFormatException, caught below, so flag stays false.
                        editor.putInt(key, Integer.valueOf(newValue));
                        flag = true;
                        break;
                    case "boolean":
                        // Boolean.valueOf turns any text other than "true" into false, so this
                        // check rejects input like "yes" instead of storing false; it throws
                        // NumberFormatException to reach the same catch.
                        if (!"true".equalsIgnoreCase(newValue) && !"false".equalsIgnoreCase(newValue)) {
                            throw new NumberFormatException(newValue);
                        }
                        editor.putBoolean(key, Boolean.valueOf(newValue));
                        flag = true;
                        break;
                    case "float":
                        editor.putFloat(key, Float.valueOf(newValue));
                        flag = true;
                        break;
                    case "long":
                        editor.putLong(key, Long.valueOf(newValue));
                        flag = true;
                        break;
                }
            }catch (ClassCastException e){
                // Both catch blocks show the same type-error toast and leave flag false.
                e.printStackTrace();
                Toast toast = Toast.makeText(this,"输入的value值类型错误",Toast.LENGTH_LONG);
                toast.show();
            }catch (NumberFormatException e){
                e.printStackTrace();
                Toast toast = Toast.makeText(this,"输入的value值类型错误",Toast.LENGTH_LONG);
                toast.show();
            }
        }

        // commit runs on every path and writes synchronously, even when no put was made.
        editor.commit();

        if (flag){
            Toast toast = Toast.makeText(this,"修改成功！",Toast.LENGTH_LONG);
            toast.show();
            // Only a successful put reloads the lists from disk.
            refresh();
        }else {
            Toast toast = Toast.makeText(this,"修改失败！",Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void refresh() {
        // readKeyValues fills the existing keys and values lists from the file, and the adapter is
        // then given those same list objects.
        com.bytedance.datautil.util.PreferenceFileUtil.readKeyValues(keys, values, new File(filePath));
        adapter.setData(keys, values);
    }
}
