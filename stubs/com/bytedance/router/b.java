/* Stand-in for ByteDance's SmartRouter route builder `b` (obfuscated name, not served): collects extras, then opens the route (a()) or builds its Intent (b()). */
package com.bytedance.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class b {
    final Context context;
    final String url;
    final Intent extras = new Intent();

    b(Context context, String url) {
        this.context = context;
        this.url = url;
        // query parameters of the url become String extras
        try {
            Uri uri = Uri.parse(url == null ? "" : url);
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    extras.putExtra(name, uri.getQueryParameter(name));
                }
            }
        } catch (Exception ignored) {
            // no query
        }
    }

    /** Puts one extra, keeping the value's type. */
    @SuppressWarnings("unchecked")
    public b a(String key, Object value) {
        if (value == null || value instanceof String) extras.putExtra(key, (String) value);
        else if (value instanceof Boolean) extras.putExtra(key, (boolean) (Boolean) value);
        else if (value instanceof Integer) extras.putExtra(key, (int) (Integer) value);
        else if (value instanceof Long) extras.putExtra(key, (long) (Long) value);
        else if (value instanceof Float) extras.putExtra(key, (float) (Float) value);
        else if (value instanceof Double) extras.putExtra(key, (double) (Double) value);
        else if (value instanceof CharSequence) extras.putExtra(key, (CharSequence) value);
        else if (value instanceof String[]) extras.putExtra(key, (String[]) value);
        else if (value instanceof int[]) extras.putExtra(key, (int[]) value);
        else if (value instanceof long[]) extras.putExtra(key, (long[]) value);
        else if (value instanceof Bundle) extras.putExtra(key, (Bundle) value);
        else if (value instanceof Parcelable) extras.putExtra(key, (Parcelable) value);
        else if (value instanceof ArrayList && isAll((ArrayList<?>) value, String.class)) extras.putStringArrayListExtra(key, (ArrayList<String>) value);
        else if (value instanceof Serializable) extras.putExtra(key, (Serializable) value);
        else throw new IllegalArgumentException("unsupported extra " + key + ": " + value.getClass());
        return this;
    }

    private static boolean isAll(ArrayList<?> list, Class<?> cls) {
        for (Object o : list) if (o != null && !cls.isInstance(o)) return false;
        return true;
    }

    /** Opens the route; false when an interceptor stopped it or no Activity is registered for it. */
    public boolean a() {
        return RouteManager.getInstance().open(context, routeIntent());
    }

    /** The Intent that opens the route (its Activity set when the route is registered). */
    public Intent b() {
        b_2 ri = routeIntent();
        Intent intent = new Intent(ri.i());
        Class<?> target = Router.find(ri.route());
        Context ctx = RouteManager.contextOf(context);
        if (target != null && ctx != null) intent.setClass(ctx, target);
        return intent;
    }

    b_2 routeIntent() {
        String[] hp = Router.split(url);
        Intent intent = new Intent(extras);
        return new b_2(url, hp[0], hp[1], intent);
    }
}
