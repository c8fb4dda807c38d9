/* Stand-in for the datautil inspector's PreferenceFileUtil (its library is not served): reads SharedPreferences XML files (key, value and type of each entry; a set shows as "{a,b}") and shows a file's text. */
package com.bytedance.datautil.util;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Xml;

import com.bytedance.datautil.Refreshable;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PreferenceFileUtil {
    /** {key, value, type} of each entry of the XML file, in file order. */
    private static List<String[]> entries(File file) throws Exception {
        List<String[]> out = new ArrayList<>();
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            String setKey = null;
            StringBuilder set = null;
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    String tag = p.getName();
                    String name = p.getAttributeValue(null, "name");
                    if ("set".equals(tag)) {
                        setKey = name;
                        set = new StringBuilder();
                    } else if (set != null && "string".equals(tag)) {
                        if (set.length() > 0) set.append(',');
                        set.append(p.nextText());
                    } else if ("string".equals(tag)) {
                        out.add(new String[]{name, p.nextText(), "string"});
                    } else if (name != null && !"map".equals(tag)) {
                        out.add(new String[]{name, p.getAttributeValue(null, "value"), tag});
                    }
                } else if (ev == XmlPullParser.END_TAG && "set".equals(p.getName()) && set != null) {
                    out.add(new String[]{setKey, "{" + set + "}", "set"});
                    set = null;
                }
            }
        }
        return out;
    }

    /** Refills keys and values from the file; both stay empty when it cannot be read. */
    public static void readKeyValues(ArrayList<String> keys, ArrayList<String> values, File file) {
        keys.clear();
        values.clear();
        try {
            for (String[] e : entries(file)) {
                keys.add(e[0]);
                values.add(e[1]);
            }
        } catch (Exception ex) {
            android.util.Log.e("PreferenceFileUtil", "read " + file, ex);
        }
    }

    /** Type ("string", "int", "long", "float", "boolean" or "set") of the entry with this key and value, or null. */
    public static String getValueType(File file, String key, String value) {
        try {
            for (String[] e : entries(file)) {
                if (e[0] != null && e[0].equals(key) && (value == null || value.equals(e[1]))) return e[2];
            }
        } catch (Exception ex) {
            android.util.Log.e("PreferenceFileUtil", "read " + file, ex);
        }
        return null;
    }

    /** Shows the file's text in a dialog; on closing it the screen, if any, reloads. */
    public static void showFileText(Context context, File file, Refreshable refreshable) {
        String text;
        try {
            java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
            try (InputStream in = new FileInputStream(file)) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            }
            text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            text = String.valueOf(ex);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(file.getName())
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        if (refreshable != null) dialog.setOnDismissListener(d -> refreshable.refresh());
        dialog.show();
    }
}
