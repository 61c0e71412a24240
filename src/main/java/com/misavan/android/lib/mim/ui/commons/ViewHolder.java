/*
 * Base RecyclerView holder whose subclasses fill their item view from one DATA value in onBind.
 */
package com.misavan.android.lib.mim.ui.commons;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {
  public ViewHolder(View itemView) {
    super(itemView);
  }

  public abstract void onBind(DATA data);
}
