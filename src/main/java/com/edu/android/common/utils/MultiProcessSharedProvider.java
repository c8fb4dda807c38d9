package com.edu.android.common.utils;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.util.IntentUtils;

import java.util.Map;

/**
 * Content provider that, together with {@link ValueEditor} and {@link ValueReader},
 * shares key/value pair data between application processes.
 */
public class MultiProcessSharedProvider extends ContentProvider {
    private static final String TAG = "MultiProcessSharedProvider";

    /**
     * Shared by onCreate and buildContentUri. It stays null until initAuthority succeeds, and
     * insert, query and delete use it without a null check.
     */
    private static UriMatcher uriMatcher;
    /**
     * Opened lazily by getPreferences and held per provider instance.
     */
    private SharedPreferences preferences;

    private static final String TYPE_STRING = "string";
    private static final String TYPE_BOOLEAN = "boolean";
    private static final String TYPE_INT = "integer";
    private static final String TYPE_LONG = "long";
    private static final String TYPE_FLOAT = "float";

    /**
     * Both are set by initAuthority and read by buildContentUri and getType.
     */
    public static String authority;
    public static Uri contentUri;

    // Helpers to make the content provider easier to interact with
    public static class ValueEditor {
        private final Context context;
        /**
         * Holds the puts until apply. apply does not clear it, so values sent by an earlier apply
         * are sent again with the next one.
         */
        private final ContentValues values = new ContentValues();

        private ValueEditor(Context context) {
            // Only the application context is kept, so the editor does not hold on to the caller's
            // context.
            this.context = context.getApplicationContext();
        }

        public void apply()
        {
            try {
                Uri uri = buildContentUri(context, "key", "type");
                if (uri != null) {
                    // Locks the same monitor as the put methods, so no put can change values while
                    // the insert reads it.
                    synchronized (this) {
                        context.getContentResolver().insert(uri, values);
                    }
                }

            } catch (Throwable t) {

            }
        }


        /**
         * Same as apply. The provider persists with SharedPreferences apply(), so the disk write
         * is asynchronous either way. Failures are swallowed.
         */
        public void commit()
        {
            apply();
        }

        /**
         * Queues a key/value pair for the next insert, used as String.
         */
        public ValueEditor putString(String key, String value)
        {
            synchronized (this) {
                // ContentValues keeps the boxed type, and insert uses it to choose the
                // SharedPreferences putter. A null string is kept as null and makes insert remove
                // the key.
                values.put(key, value);
                return this;
            }
        }

        /**
         * Queues a key/value pair for the next insert, used as long.
         */
        public ValueEditor putLong(String key, long value)
        {
            synchronized (this) {
                values.put(key, value);
                return this;
            }
        }

        /**
         * Queues a key/value pair for the next insert, used as boolean.
         */
        public ValueEditor putBoolean(String key, boolean value)
        {
            synchronized (this) {
                values.put(key, value);
                return this;
            }
        }

        /**
         * Queues a key/value pair for the next insert, used as int.
         */
        public ValueEditor putInt(String key, int value)
        {
            synchronized (this) {
                values.put(key, value);
                return this;
            }
        }

        /**
         * Queues a key/value pair for the next insert, used as float.
         */
        public ValueEditor putFloat(String key, float value)
        {
            synchronized (this) {
                values.put(key, value);
                return this;
            }
        }
    }

    /**
     * Each read opens and closes one cursor, and any failure returns the caller's default.
     */
    public static class ValueReader {

        private final Context context;

        private ValueReader(Context context) {
            this.context = context.getApplicationContext();
            if (Logger.debug()) {
                Logger.d("PushService", "MultiProcessShared create");
            }
        }

        public String getString(String key, String defaultValue)
        {
            try {
                Uri uri = buildContentUri(context, key, TYPE_STRING);
                if (uri != null) {
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                    // A null cursor means the key is absent or the query failed; readString then
                    // returns defaultValue.
                    return readString(cursor, defaultValue);
                }
            } catch (Throwable t) {
                // Fall back to the default value
            }
            return defaultValue;
        }

        public int getInt(String key, int defaultValue)
        {
            try {
                // Queries with the integer type, so a stored boolean comes back as 1 or 0. For
                // example, after putBoolean("k", true), getInt("k", 5) returns 1.
                Uri uri = buildContentUri(context, key, TYPE_INT);
                if (uri != null) {
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                    return readInt(cursor, defaultValue);
                }
            } catch (Throwable t) {
                // Fall back to the default value
            }
            return defaultValue;
        }
    }

    // Accessors to make the content provider easier to interact with
    public static ValueEditor getEditor(Context context)
    {
        // Each call gets a new editor, so queued values are not shared between callers.
        return new ValueEditor(context);
    }

    @SuppressLint("StaticFieldLeak")
    private static ValueReader reader;

    public static synchronized ValueReader getReader(Context context)
    {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (reader == null) {
            reader = new ValueReader(context);
        }
        return reader;
    }

    public static synchronized Uri buildContentUri(Context context ,String key, String type)
    {
        // initAuthority assigns contentUri last, so a non-null value also means the authority and
        // matcher are ready.
        if (contentUri == null) {
            try {
                if (Logger.debug()) {
                    Logger.d(TAG, "init form getContentUri");
                }
                initAuthority(context);
            } catch (Throwable e) {
                e.printStackTrace();
                // A null result tells callers the provider cannot be reached. ValueEditor then
                // skips the insert, and ValueReader returns defaults.
                return null;
            }
        }
        return contentUri.buildUpon().appendPath(key).appendPath(type).build();
    }


    private void notifyUriChanged(Uri uri) {
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Returns null while the provider has no context. The callers then hit a NullPointerException,
     * which their catch blocks absorb.
     */
    private synchronized SharedPreferences getPreferences()
    {
        if (preferences == null) {
            Context context = getContext();
            if (context != null) {
                preferences = context.getApplicationContext().getSharedPreferences("multi_process_config", Context.MODE_PRIVATE);
            }
            return preferences;
        }
        return preferences;
    }

    private static void initAuthority(Context context) throws IllegalStateException
    {
        // Asks IntentUtils for the authority registered under this class name. An empty result
        // throws before contentUri is set, so the next buildContentUri call tries again.
        authority = IntentUtils.getProviderAuthority(context, MultiProcessSharedProvider.class.getName());
        if (TextUtils.isEmpty(authority)) {
            throw new IllegalStateException("Must Set MultiProcessSharedProvider Authority");
        }
        if (Logger.debug()) {
            Logger.d(TAG, authority);
        }
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The one wildcard pattern matches any URI with exactly two path segments, key and type,
        // and returns code 65536; other URIs give NO_MATCH.
        uriMatcher.addURI(authority, "*/*", 65536);
        contentUri = Uri.parse("content://" + authority);
    }

    @Override
    public boolean onCreate()
    {
        // Setup is skipped if buildContentUri in this process already ran it. On failure the
        // method returns false.
        if (uriMatcher == null) {
            try {
                if (Logger.debug()) {
                    Logger.d(TAG, "init form onCreate");
                }
                initAuthority(getContext());
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    public String getType(@NonNull Uri uri)
    {
        // Every URI gets the same MIME type, whatever key or type it names.
        return "vnd.android.cursor.item/vnd." + authority + ".item";
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs)
    {
        // Clears the whole file whatever key the URI names, then notifies only the fixed
        // "key/type" URI. The method returns 0 in every case.
        if (uriMatcher.match(uri) == 65536) {
            try {
                getPreferences().edit().clear().apply();
                notifyUriChanged(buildContentUri(getContext(), "key", "type"));
            } catch (Throwable e) {
            }
        } else {
            if (Logger.debug()) {
                // In release builds an unmatched URI is ignored without notice.
                throw new IllegalArgumentException("Unsupported uri " + uri);
            }
        }
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values)
    {
        // An empty or null batch writes nothing and sends no notification.
        if (values == null || values.size() <= 0) {
            return null;
        }
        if (uriMatcher.match(uri) == 65536) {
            try {
                SharedPreferences.Editor editor = getPreferences().edit();
                for (Map.Entry<String, Object> entry : values.valueSet()) {
                    Object value = entry.getValue();
                    String key = entry.getKey();
                    // Entries with an empty key are skipped in both passes.
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (Logger.debug()) {
                        Logger.d("MultiProcessShareProvider", "insert key = " + key + " value = " + value);
                    }
                    // A null value removes the key, and the second pass sends no notification for
                    // it.
                    if (value == null) {
                        editor.remove(key);
                    } else if (value instanceof String) {
                        editor.putString(key, (String)value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean)value);
                    } else if (value instanceof Long) {
                        editor.putLong(key, (Long)value);
                    } else if (value instanceof Integer) {
                        editor.putInt(key, (Integer)value);
                    } else if (value instanceof Float) {
                        editor.putFloat(key, (Float)value);
                    } else {
                        if (Logger.debug()) {
                            // This throw happens inside the try, so the catch below takes it. In
                            // debug builds editor.apply and the notifications are then skipped for
                            // the whole batch; in release builds only this entry is skipped.
                            throw new IllegalArgumentException("Unsupported type " + uri);
                        }
                    }
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a query that follows sees the new value.
                editor.apply();
                for (Map.Entry<String, Object> entry : values.valueSet()) {
                    Object value = entry.getValue();
                    String key = entry.getKey();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (Logger.debug()) {
                        Logger.d("MultiProcessShareProvider", "MultiProcessSharedProvider. notify key = " + key);
                    }
                    if (value instanceof String) {
                        notifyUriChanged(buildContentUri(getContext(), key, "string"));
                    } else if (value instanceof Boolean) {
                        notifyUriChanged(buildContentUri(getContext(), key, "boolean"));
                    } else if (value instanceof Long) {
                        notifyUriChanged(buildContentUri(getContext(), key, "long"));
                    } else if (value instanceof Integer) {
                        notifyUriChanged(buildContentUri(getContext(), key, "integer"));
                    } else if (value instanceof Float) {
                        notifyUriChanged(buildContentUri(getContext(), key, "float"));
                    }
                }
            } catch (Throwable e) {
                // Any failure, including a missing context, is printed, and insert still returns
                // null.
                e.printStackTrace();
            }
        } else {
            if (Logger.debug()) {
                throw new IllegalArgumentException("Unsupported uri " + uri);
            }
        }
        return null;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        if (uriMatcher.match(uri) == 65536) {
            try {
                // Segment 0 is the key and segment 1 the type, in the order buildContentUri
                // appends them.
                String key = uri.getPathSegments().get(0);
                String type = uri.getPathSegments().get(1);
                Object value = null;
                SharedPreferences preferences = getPreferences();;
                if (TYPE_INT.equals(type)) {
                    if (preferences.contains(key)) {
                        Object stored = preferences.getAll().get(key);
                        // A stored boolean read as int becomes 1 or 0. Any other non-int stored
                        // value makes getInt throw ClassCastException, which the catch below turns
                        // into a null cursor.
                        value = stored instanceof Boolean ? ((Boolean) stored ? 1 : 0) : preferences.getInt(key, 0);
                    }
                } else if (TYPE_LONG.equals(type)) {
                    if (preferences.contains(key)) {
                        // Non-string types check contains first because their getters need a
                        // fallback, which would hide an absent key. An absent key leaves value
                        // null.
                        value = preferences.getLong(key, 0);
                    }
                } else if (TYPE_FLOAT.equals(type)) {
                    if (preferences.contains(key)) {
                        value = preferences.getFloat(key, 0);
                    }
                } else if (TYPE_BOOLEAN.equals(type)) {
                    if (preferences.contains(key)) {
                        // Booleans are returned as 1 or 0 integers, which readInt can read.
                        value = preferences.getBoolean(key, false) ? 1 : 0;
                    }
                } else if (TYPE_STRING.equals(type)) {
                    // No contains check is needed, since an absent key already yields null. A
                    // stored non-string makes getString throw, and the catch below handles it.
                    value = preferences.getString(key, null);
                } else {
                    if (Logger.debug()) {
                        throw new IllegalArgumentException("unsupport type: " + type);
                    }
                }
                // A null cursor is the "not found" signal that readString and readInt turn into
                // the default.
                if (value == null) {
                    return null;
                } else {
                    // One column named after the key and one row holding the value; the readers
                    // read column 0 by position.
                    MatrixCursor cursor = new MatrixCursor(new String[] {key}, 1);
                    MatrixCursor.RowBuilder builder = cursor.newRow();
                    if (Logger.debug()) {
                        Logger.d("MultiProcessShareProvider", "really get key = " + key + " value = " + value);
                    }
                    builder.add(value);
                    return cursor;
                }
            } catch (Throwable t) {
                // Fall through and return null
            }
        } else {
            if (Logger.debug()) {
                throw new IllegalArgumentException("Unsupported uri " + uri);
            }
        }
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        if (Logger.debug()) {
            // All writes go through insert. Release builds return 0 rows.
            throw new UnsupportedOperationException();
        } else {
            return 0;
        }
    }

    /**
     * A failure while closing is ignored, so it cannot replace the value already read.
     */
    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable e) {
            }
        }
    }

    static String readString(Cursor cursor, String defaultValue)
    {
        if (cursor == null) {
            return defaultValue;
        }
        try {
            if (!cursor.moveToFirst()) {
                return defaultValue;
            } else {
                return cursor.getString(0);
            }
        } catch (Throwable t) {
            // Ignore, value will be set to default
            return defaultValue;
        } finally {
            // The finally block closes the cursor on every path after the null check, including
            // the early default return and the error path.
            closeCursor(cursor);
        }
    }

    static int readInt(Cursor cursor, int defaultValue)
    {
        if (cursor == null) {
            return defaultValue;
        }
        try {
            if (!cursor.moveToFirst()) {
                return defaultValue;
            } else {
                return cursor.getInt(0);
            }
        } catch (Throwable t) {
            // Ignore, value will be set to default
            return defaultValue;
        } finally {
            // Same cursor handling as readString, but the single value is read as an int.
            closeCursor(cursor);
        }
    }
}
