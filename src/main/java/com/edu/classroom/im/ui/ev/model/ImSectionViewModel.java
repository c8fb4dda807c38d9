/*
 * Observes an Android lifecycle and reacts to its events: start, resume and pause only write a log
 * line, stop halts the section view's auto-scroll, and destroy releases each held asynchronous
 * resource. The callbacks fire only after the instance is registered with a Lifecycle through
 * addObserver. Each method first asks PatchProxy whether its call is redirected, and if so returns
 * without running its own body.
 */
package com.edu.classroom.im.ui.ev.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.common.utility.Logger;
import com.edu.classroom.im.ui.ev.ImSectionView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ExecutorService;

import org.reactivestreams.Subscription;

public class ImSectionViewModel implements LifecycleObserver {

  /**
   * Shared redirect hook passed to each PatchProxy.proxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = "ImSectionViewModel";

  private ImSectionView sectionView;

  private Disposable disposable;

  private ExecutorService executor;

  private CompositeDisposable disposables;

  private Subscription fetcher;

  /**
   * SOURCE retention drops this marker at compile time, so reflection cannot read it at run time.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface CHAT_DATA_TYPE {

  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface ROOM_BAN_STATE {

  }


  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7218).isSupported) {
      return;
    }
    Logger.d(TAG, "TalkViewModel onStart invoked");
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7219).isSupported) {
      return;
    }
    Logger.d(TAG, "TalkViewModel onStop invoked");
    // The view may be absent, so auto-scroll is stopped only when one is set.
    if (sectionView != null) {
      sectionView.stopAutoScroll();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7220).isSupported) {
      return;
    }
    Logger.d(TAG, "TalkViewModel onResume invoked");
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7221).isSupported) {
      return;
    }
    Logger.d(TAG, "TalkViewModel onPause invoked");
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7222).isSupported) {
      return;
    }
    Logger.d(TAG, "TalkViewModel onDestroy invoked");
    stopFetchingTalkSections();
    // Setting the field to null after disposal makes a later onDestroy call skip this block.
    if (disposables != null) {
      if (!disposables.isDisposed()) {
        disposables.dispose();
      }
      disposables = null;
    }

    if (fetcher != null) {
      fetcher.cancel();
    }

    // isDisposed is checked first so a subscription that is already released is left alone.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    // shutdown stops the executor from accepting new tasks but lets already submitted ones finish.
    if (executor != null) {
      executor.shutdown();
    }

  }

  /**
   * Only writes a log line; onDestroy calls it first, before the disposables, subscription and
   * executor are released.
   */
  public void stopFetchingTalkSections() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7225).isSupported) {
      return;
    }
    Logger.d(TAG, "Stop fetching talk-section data");
  }
}
