/*
 * Implements clivia's ViewHolderFactory by wrapping each item view it is given in a new
 * RankItemViewHolder. The empty @Inject constructor lets Dagger build the factory with no
 * dependencies.
 */
package com.edu.classroom.stimulate.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import javax.inject.Inject;

public class RankItemViewHolderFactory implements com.android.clivia.ViewHolderFactory {

  public static ChangeQuickRedirect patchRedirect;

  @Inject
  public RankItemViewHolderFactory() {
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View itemView) {
    // itemView is handed to PatchProxy, so a supported replacement receives the same argument.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemView}, this, patchRedirect, false, 11282);
    if (proxyResult.isSupported) {
      return (RecyclerView.ViewHolder) proxyResult.result;
    }
    return new RankItemViewHolder(itemView);
  }
}
