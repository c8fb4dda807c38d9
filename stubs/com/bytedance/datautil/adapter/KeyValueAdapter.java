/* Stand-in for the datautil inspector's KeyValueAdapter (its library is not served): one "key = value" row per preference. */
package com.bytedance.datautil.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class KeyValueAdapter extends BaseAdapter {
    private final Context context;
    private List<String> keys;
    private List<String> values;

    public KeyValueAdapter(Context context, List<String> keys, List<String> values) {
        this.context = context;
        setLists(keys, values);
    }

    private void setLists(List<String> keys, List<String> values) {
        this.keys = keys == null ? new ArrayList<>() : keys;
        this.values = values == null ? new ArrayList<>() : values;
    }

    public void setData(List<String> keys, List<String> values) {
        setLists(keys, values);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return Math.min(keys.size(), values.size());
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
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
        view.setText(keys.get(position) + " = " + values.get(position));
        return view;
    }
}
