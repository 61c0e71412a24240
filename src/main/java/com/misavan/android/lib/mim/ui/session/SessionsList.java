/*
 * RecyclerView for the session list that reads its style from XML attributes in every constructor
 * and accepts only a SessionsListAdapter. Attaching an adapter also installs a vertical
 * LinearLayoutManager and an item animator. It hands that manager and the style to the adapter
 * before the adapter is set.
 */
package com.misavan.android.lib.mim.ui.session;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.misavan.android.lib.mim.model.session.MimSession;

/**
 * 会话列表
 */
public class SessionsList extends RecyclerView {

  public SessionsListStyle sessionsListStyle;

  public SessionsList(Context context) {
    super(context);
    parseStyle(context, null);
  }

  public SessionsList(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    parseStyle(context, attrs);
  }

  public SessionsList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    parseStyle(context, attrs);
  }

  private void parseStyle(Context context, AttributeSet attrs) {
    sessionsListStyle = SessionsListStyle.parse(context, attrs);
  }

  /**
   * 不推荐使用此方法
   */
  @Override
  public void setAdapter(Adapter adapter) {
    // Any plain Adapter is refused; the typed overloads below are the way in.
    throw new IllegalArgumentException("SessionList只支持SessionListAdapter");
  }

  public <SESSION extends MimSession> void setAdapter(SessionsListAdapter<SESSION> adapter) {
    setAdapter(adapter, false);
  }

  public <SESSION extends MimSession> void setAdapter(SessionsListAdapter<SESSION> adapter, boolean stackFromEnd) {

    SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
    itemAnimator.setSupportsChangeAnimations(false); // 防止item 改变的时候闪烁

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    // With true, rows fill from the bottom of the view.
    layoutManager.setStackFromEnd(stackFromEnd);

    setItemAnimator(itemAnimator);
    setLayoutManager(layoutManager);

    // The adapter needs these before attaching: the manager for getViewByPosition and the style
    // for creating holders.
    adapter.setLayoutManager(layoutManager);
    adapter.setStyle(sessionsListStyle);


    // super is called because this class's own setAdapter(Adapter) throws.
    super.setAdapter(adapter);
  }

}
