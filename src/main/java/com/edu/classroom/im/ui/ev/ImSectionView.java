/*
 * A chat section layout that holds a message list, a draft label, a gesture hook and call-info
 * counters. The label shows the draft when there is one, and otherwise a prompt chosen by the
 * playback flag, so setIsPlayback and setDraftText depend on the same state. Touches on the list
 * go to a GestureDetector and are not consumed. stopAutoScroll releases the auto-scroll
 * subscription. The other setters only store values for callers to read.
 */
package com.edu.classroom.im.ui.ev;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.common.utility.Logger;
import com.edu.android.daliketang.R;
import com.edu.classroom.im.api.entity.CallInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ImSectionView extends ConstraintLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "ImSectionView";

    @Retention(RetentionPolicy.SOURCE)
    public @interface BAN_IM_TYPE {
    }

    private SectionEventListener eventListener;
    private RecyclerView recyclerView;
    private TextView draftView;

    private long callInfoTimestamp;
    private boolean callInfoJumpCheck;

    private boolean isPlayback;

    private boolean autoScrollActive;
    private Disposable autoScrollDisposable;
    private List<CallInfo> callInfoList;

    /**
     * A plain stored count that is set and read through its accessors with no checks.
     */
    private int callValidCount;

    protected ImSectionView() {
        super(null);
    }

    public void setCallOneContainer(LinearLayout callOneContainer) {
        this.callOneContainer = callOneContainer;
    }

    private LinearLayout callOneContainer;

    /**
     * Adds up the count of each CallInfo in callInfoList; counts of 2, 0 and 3 give 5, and an
     * empty list gives 0. It is synchronized on this view instance.
     */
    private synchronized int getCallInfoCurCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7166);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int totalCount = 0;
        for (CallInfo callInfo : callInfoList) {
            totalCount += callInfo.count;
        }
        return totalCount;
    }

    public void setImSectionEventListener(SectionEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setCallInfoTimestamp(long lastTimestamp) {
        this.callInfoTimestamp = lastTimestamp;
    }

    public void setIsCallInfoJumpCheck(boolean isCheck) {
        this.callInfoJumpCheck = isCheck;
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7182).isSupported) {
            return;
        }
        Logger.d(TAG, "Auto Scroll: Dispose Auto Scroll");
        // The reference is nulled after the first dispose, so later calls only log and reset the
        // flag.
        if (autoScrollDisposable != null) {
            if (!autoScrollDisposable.isDisposed()) {
                autoScrollDisposable.dispose();
            }
            autoScrollDisposable = null;
        }
        autoScrollActive = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setGestureListener(GestureDetector.OnGestureListener gestureListener) {
        if (PatchProxy.proxy(new Object[]{gestureListener}, this, changeQuickRedirect, false, 7185).isSupported) {
            return;
        }
        // Each call makes a new detector and replaces the list's previous touch listener.
        GestureDetector detector = new GestureDetector(getContext(), gestureListener);
        recyclerView.setOnTouchListener((view, motionEvent) -> dispatchTouch(detector, view, motionEvent));
    }

    //把触摸事件交给手势识别，不消费事件
    private static boolean dispatchTouch(GestureDetector gestureDetector, View v,
                                         MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gestureDetector, v, event}, null,
                changeQuickRedirect, true, 7188);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        gestureDetector.onTouchEvent(event);
        // Returning false leaves the event to the RecyclerView's own handling, so it still scrolls
        // while gestures are detected.
        return false;
    }

    public void setDraftText(String draft) {
        if (PatchProxy.proxy(new Object[]{draft}, this, changeQuickRedirect, false, 7186).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats null and "" the same. Either one shows the playback prompt when
        // isPlayback is set, and the default prompt otherwise.
        if (!TextUtils.isEmpty(draft)) {
            draftView.setText(draft);
        } else {
            draftView.setText(isPlayback ? getContext().getString(R.string.im_playback_msg)
                    : getContext().getString(R.string.im_default_msg)
            );
        }
    }

    public void setIsPlayback(boolean isPlayback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPlayback ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 7187).isSupported) {
            return;
        }
        // The flag must be stored first because setDraftText reads it later to pick the
        // empty-draft prompt. The label is overwritten with the prompt here, which replaces any
        // draft shown before.
        this.isPlayback = isPlayback;
        draftView.setText(this.isPlayback ? getContext()
                .getString(R.string.im_playback_msg) : getContext().getString(R.string.im_default_msg));
    }

    public void setCallValidCount(int validCount) {
        this.callValidCount = validCount;
    }

    public int getCallValidCount() {
        return callValidCount;
    }

    public interface SectionEventListener {
    }
}
