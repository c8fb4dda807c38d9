/*
 * Picks an enter and exit animation pair for activity transitions from an integer type and applies
 * it to an activity. applyEnterTransition and applyExitTransition share the type numbers 0 to 4
 * plus a default. Type 3 reads a caller-supplied int array from the activity Intent's
 * "custom_trans_animation" extra. BaseActivity instances receive the pair through
 * superOverridePendingTransition, and other activities through overridePendingTransition. The
 * public static fields hold the resource ids in use; they are read at each call, so reassigning
 * one changes every later transition.
 */
package com.edu.android.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.edu.android.common.activity.BaseActivity;
import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TransitionUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static int slideInLeft = R.anim.slide_in_left;
    public static int slideOutRight = R.anim.slide_out_right;
    public static int slideInRight = R.anim.slide_in_right;
    public static int slideOutLeft = R.anim.slide_out_left;
    public static int slideInFromBottomQuick = R.anim.slide_in_from_bottom_quick;
    public static int halfFadeOut = R.anim.half_fade_out;
    public static int slideOutToBottomQuick = R.anim.slide_out_to_bottom_quick;
    public static int halfFadeIn = R.anim.half_fade_in;
    public static int pageStay = R.anim.page_stay;
    public static int scaleInNormal = R.anim.scale_in_normal;
    public static int scaleOutNormal = R.anim.scale_out_normal;

    /**
     * All four start at 0, which overridePendingTransition treats as no animation. Enter
     * transitions use the zero… pair and exit transitions use the no… pair.
     */
    public static int noEnterAnim = 0;
    public static int noExitAnim = 0;
    public static int zeroEnterAnim = 0;
    public static int zeroExitAnim = 0;

    /**
     * Like overridePendingTransition, this only takes effect when called right after the
     * startActivity or finish it belongs to.
     */
    public static void applyEnterTransition(Activity activity, int animationType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, Integer.valueOf(animationType)}, null, patchRedirect, true, 1553);
        if (patchProxyResult.isSupported) {
            return;
        }

        // Both values stay 0 when type 3 finds no usable array, so the transition then runs
        // without animation.
        int animEnter = 0;
        int animExit = 0;
        if (activity == null) {
            return;
        }

        switch (animationType) {
            case 0:
                animEnter = slideInRight;
                animExit = scaleOutNormal;
                break;
            case 1:
                animEnter = zeroEnterAnim;
                animExit = zeroExitAnim;
                break;
            case 2:
                animEnter = slideInFromBottomQuick;
                animExit = halfFadeOut;
                break;
            case 3:
                Intent intent = activity.getIntent();
                if ((intent != null) && (intent.getIntArrayExtra("custom_trans_animation") != null)) {
                    int[] animResId = intent.getIntArrayExtra("custom_trans_animation");
                    // Only the first two entries are used here. For example, {a, b, c, d} makes a
                    // the enter animation and b the exit animation, and a one-element array is
                    // ignored.
                    if (animResId.length >= 2) {
                        animEnter = animResId[0];
                        animExit = animResId[1];
                    }
                }
                break;
            case 4:
                animEnter = zeroEnterAnim;
                animExit = zeroExitAnim;
                break;
            // Any other type, such as 5 or -1, slides the new screen in from the right and the old
            // one out to the left.
            default:
                animEnter = slideInRight;
                animExit = slideOutLeft;
                break;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).superOverridePendingTransition(animEnter, animExit);
        } else {
            activity.overridePendingTransition(animEnter, animExit);
        }

        return;
    }

    public static void applyExitTransition(Activity activity, int animationType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, Integer.valueOf(animationType)}, null, patchRedirect, true, 1554);
        if (patchProxyResult.isSupported) {
            return;
        }

        int animEnter = 0;
        int animExit = 0;
        if (activity == null) {
            return;
        }

        switch (animationType) {
            case 0:
                animEnter = scaleInNormal;
                animExit = slideOutRight;
                break;
            case 1:
                animEnter = noEnterAnim;
                animExit = noExitAnim;
                break;
            case 2:
                animEnter = halfFadeIn;
                animExit = slideOutToBottomQuick;
                break;
            case 3:
                Intent intent = activity.getIntent();
                if (intent != null) {
                    int[] animResId = intent.getIntArrayExtra("custom_trans_animation");
                    // The exit pair sits in slots 2 and 3 when present. {a, b, c, d} uses c and d,
                    // while {a, b} or {a, b, c} reuse a and b, the same pair as the enter
                    // transition.
                    if (animResId != null) {
                        if (animResId.length >= 4) {
                            animEnter = animResId[2];
                            animExit = animResId[3];
                        } else if (animResId.length >= 2) {
                            animEnter = animResId[0];
                            animExit = animResId[1];
                        }
                    }
                }
                break;
            case 4:
                animEnter = noEnterAnim;
                animExit = noExitAnim;
                break;
            default:
                // Default is the mirror of the enter default: slide in from the left and slide out
                // to the right.
                animEnter = slideInLeft;
                animExit = slideOutRight;
        }

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).superOverridePendingTransition(animEnter, animExit);
        } else {
            activity.overridePendingTransition(animEnter, animExit);
        }
        return;
    }
}
