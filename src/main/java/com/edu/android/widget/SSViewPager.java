/*
 * ViewPager whose touch handling does not let failures escape. onTouchEvent and dispatchTouchEvent
 * catch any Throwable from the platform pager, print its stack trace and report the event as not
 * consumed. onPageScrolled also hands touch interception back to the parent once the pager rests
 * on the first page.
 */
package com.edu.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SSViewPager extends ViewPager {
    public static ChangeQuickRedirect quickRedirect;

    public SSViewPager(Context context) {
        super(context);
    }

    public SSViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, quickRedirect, false, 4087);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any Throwable, errors included, is printed and the event is reported as unhandled, so
        // the failure ends here instead of propagating up the view hierarchy.
        try {
            return super.onTouchEvent(motionEvent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, quickRedirect, false, 4088);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), new Float(offset), new Integer(offsetPixels)}, this, quickRedirect, false, 4089).isSupported) {
            super.onPageScrolled(position, offset, offsetPixels);
            // Back at the very first position: let the parent intercept touches again
            if (position == 0 && offset == 0.0f && offsetPixels == 0 && getParent() != null) {
                // Only the exact resting state of page 0 qualifies; a partly scrolled first page
                // keeps the parent's current interception setting.
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
    }
}
