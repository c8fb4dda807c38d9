/*
 * Browses the device file system from a root directory given in the fragment arguments and opens
 * files found there. A stack keeps each earlier directory listing: clicking a directory pushes the
 * current listing and shows its children, and goBack pops one level. Clicking an .xml file whose
 * stream reports at most 60000 available bytes parses it into key/value lists and starts
 * FileContentActivity with them. Other files within that limit are shown as text, and larger files
 * only produce a toast.
 */
package com.bytedance.datautil.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.datautil.adapter.FileListAdapter;
import com.bytedance.datautil.app.FileContentActivity;
import com.edu.android.daliketang.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class StorageFragment extends Fragment {
    private String rootPath;
    private ListView listView;
    private FileListAdapter adapter;
    private List<File> files;

    /**
     * Reused across clicks; readKeyValues fills them and they travel to FileContentActivity in the
     * intent extras.
     */
    private ArrayList<String> keys;
    private ArrayList<String> values;
    /**
     * Each entry is a listing shown before descending into a directory; the top one is what goBack
     * restores.
     */
    private Stack<List<File>> history;

    /**
     * Stores the root path under "rootPath", which onCreate reads back.
     */
    public static StorageFragment newInstance(String path) {
        StorageFragment fragment = new StorageFragment();
        Bundle args = new Bundle();
        args.putString("rootPath", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keys = new ArrayList<>();
        values = new ArrayList<>();
        history = new Stack<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            rootPath = bundle.getString("rootPath");
        } else {
            // Without arguments, browsing starts at "/".
            rootPath = "/";
            Log.e("error", "文件根目录缺失！");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.datatool_fragment_storage, container, false);
        listView = rootView.findViewById(R.id.listview);
        setupList();
        return rootView;
    }

    private void setupList() {
        files = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, and the list then
        // stays empty.
        File[] f = new File(rootPath).listFiles();
        if (f != null) {
            // Arrays.asList gives a fixed-size list backed by the array.
            files = Arrays.asList(f);
        } else {
            Log.e("error", "传入的根目录不存在！");
        }
        adapter = new FileListAdapter(getActivity(), files);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File selectedFile = adapter.getFile(position);
                if (selectedFile.isDirectory()) {
                    // The current listing is pushed before it is replaced, so goBack returns
                    // exactly one level up.
                    history.push(adapter.getFiles());
                    File[] next = selectedFile.listFiles();
                    // An empty or unreadable directory shows an empty list, but its parent listing
                    // was already pushed, so going back still works.
                    if (next != null && next.length > 0) {
                        List<File> nextFiles = Arrays.asList(next);
                        adapter.setFiles(nextFiles);
                    } else {
                        adapter.setFiles(new ArrayList<File>());
                    }
                } else {
                    if(selectedFile.isFile()) {
                        try {
                            // The suffix is the text after the last dot; with no dot, lastIndexOf
                            // gives -1 and the whole name is used, e.g. "prefs" stays "prefs" and
                            // never equals "xml".
                            String postfix = selectedFile.getName().substring(selectedFile.getName().lastIndexOf(".") + 1);
                            // Both conditions must hold; an XML file over 60000 bytes falls to the
                            // else branch and gets the too-large toast.
                            if (postfix.equals("xml") && availableBytes(selectedFile) <= 60000) {
                                com.bytedance.datautil.util.PreferenceFileUtil.readKeyValues(keys, values, selectedFile);
                                Log.e("keys大小","" + keys.size());
                                Log.e("values大小", "" + values.size());
                                for (int i = 0; i < keys.size(); i++){
                                    Log.e("keys" + i, "" + keys.get(i));
                                }
                                for (int j = 0 ;j < values.size(); j++){
                                    Log.e("values" + j, "" + values.get(j));
                                }
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("name", selectedFile.getName());
                                bundle.putString("path", selectedFile.getPath());
                                bundle.putStringArrayList("keys", keys);
                                bundle.putStringArrayList("values", values);
                                intent.putExtras(bundle);
                                intent.setClass(getActivity(), FileContentActivity.class);
                                startActivity(intent);
                            } else {
                                // Non-XML files still run through readKeyValues before their text
                                // is shown, with null in the Refreshable slot.
                                if (availableBytes(selectedFile) <= 60000){
                                    com.bytedance.datautil.util.PreferenceFileUtil.readKeyValues(keys, values, selectedFile);
                                    com.bytedance.datautil.util.PreferenceFileUtil.showFileText(getActivity(), selectedFile, null);
                                }else {
                                    Toast toast = Toast.makeText(getActivity(),"文件太大，暂不支持打开!",Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception, including an IOException from availableBytes, is only
                            // printed, and the click has no visible effect.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the file and returns the stream's available() count, used here as the size check; the
     * finally block closes the stream even when available() throws.
     */
    private static int availableBytes(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            return in.available();
        } finally {
            in.close();
        }
    }

    /**
     * Returns true when an earlier listing was restored and false at the starting level, so the
     * host can handle back itself.
     */
    public boolean goBack() {
        if (!history.empty()) {
            adapter.setFiles(history.pop());
            return true;
        }
        return false;
    }
}
