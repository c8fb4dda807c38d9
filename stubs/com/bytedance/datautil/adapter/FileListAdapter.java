/* Stand-in for the datautil inspector's FileListAdapter (its library is not served): one row per file, folders marked with a trailing "/". */
package com.bytedance.datautil.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
    private final Context context;
    private List<File> files;

    public FileListAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files == null ? new ArrayList<>() : files;
    }

    public void setFiles(List<File> files) {
        this.files = files == null ? new ArrayList<>() : files;
        notifyDataSetChanged();
    }

    public List<File> getFiles() {
        return files;
    }

    public File getFile(int position) {
        return files.get(position);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        File f = files.get(position);
        view.setText(f.isDirectory() ? f.getName() + "/" : f.getName());
        return view;
    }
}
