/*
 * Clears InputMethodManager's private view references when they point into a given context, so the
 * manager stops holding that context's views. For each name in a fixed list it reads the field by
 * reflection and nulls it only when the held view's context is the very same object.
 */
package com.edu.android.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bytedance.common.utility.Logger;

import java.lang.reflect.Field;

public class InputMethodLeakFixer {

    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        Field f = null;
        Object obj_get = null;
        for (String afArr : arr) {
            try {
                // Looked up on the runtime class. A name that class lacks throws
                // NoSuchFieldException, which the catch below logs before moving on to the next
                // name.
                f = imm.getClass().getDeclaredField(afArr);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // This is an identity comparison, so an equal but different context object
                    // does not match.
                    if (v_get.getContext() == destContext) { // check leak context
                        f.set(imm, null);
                    } else {
                        // Held view belongs to another context: stop clearing
                        Logger.i("ActivityLeakFixer", "fixInputMethodManagerLeak break, context is not suitable, get_context="
                                + v_get.getContext() + " dest_context=" + destContext);
                        // This ends the whole loop, so names later in the list are not examined.
                        break;
                    }
                }
            } catch (Throwable t) {
                Logger.e("ActivityLeakFixer", "failed to fix InputMethodManagerLeak, %s", t);
            }
        }
    }
}
