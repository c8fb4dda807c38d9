/*
 * Builds the RecyclerView holder for unfolded avatar items: createViewHolder wraps the given item
 * view in a new UnfoldAvatarViewHolder, unless the patch hook returns a holder first.
 */
package com.edu.classroom.signin.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import javax.inject.Inject;

public class CounterViewHolderFactory implements com.android.clivia.ViewHolderFactory {
  public static ChangeQuickRedirect changeRedirect;

  /**
   * Takes no dependencies, so Dagger can build it directly through this constructor.
   */
  @Inject
  public CounterViewHolderFactory() {
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View view) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 10948);
    if (proxy.isSupported) {
      return (RecyclerView.ViewHolder) proxy.result;
    }
    return new UnfoldAvatarViewHolder(view);
  }
}
