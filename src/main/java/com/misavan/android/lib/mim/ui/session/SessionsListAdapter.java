/*
 * Keeps sessions as Wrapper entries in list, identifying each by its peer. Holder creation and
 * binding go to sessionHolders along with the image loader, style and every click listener. Rows
 * change one at a time through update and the delete methods, which find the row by a linear peer
 * search. They can also change all at once through refresh, which diffs the new list against list
 * and then replaces it. SessionsList supplies the layout manager and style before the adapter is
 * attached.
 */
package com.misavan.android.lib.mim.ui.session;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.misavan.android.lib.mim.model.session.MimSession;
import com.misavan.android.lib.mim.ui.commons.ImageLoader;
import com.misavan.android.lib.mim.ui.commons.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * SessionList数据适配器
 */
public class SessionsListAdapter<SESSION extends MimSession> extends RecyclerView.Adapter<ViewHolder> {

  public ImageLoader imageLoader;
  public SessionHolders sessionHolders;
  public OnSessionClickListener onSessionClickListener;
  public OnSessionLongClickListener onSessionLongClickListener;
  /**
   * Keyed by the int given to registerViewClickListener; registering the same key again replaces
   * the listener.
   */
  public SparseArray<OnSessionViewClickListener> onSessionViewClickListeners = new SparseArray<>();
  public SparseArray<OnSessionViewLongClickListener> onSessionViewLongClickListeners = new SparseArray<>();

  public SessionsListStyle sessionsListStyle;

  /**
   * Each update and refresh creates new wrappers around the sessions.
   */
  public class Wrapper<DATA> {
    public DATA item;

    public Wrapper(DATA item) {
      this.item = item;
    }
  }

  /**
   * 20 is only the starting capacity.
   */
  public List<SessionsListAdapter<SESSION>.Wrapper<SESSION>> list = new ArrayList<>(20);
  public LinearLayoutManager layoutManager;

  public SessionsListAdapter(ImageLoader imageLoader) {
    this(imageLoader, new SessionHolders());
  }

  public SessionsListAdapter(ImageLoader imageLoader, SessionHolders sessionHolders) {
    this.sessionHolders = sessionHolders;
    this.imageLoader = imageLoader;
  }

  private void clear() {
    list.clear();
    notifyDataSetChanged();
  }

  /**
   * Only the peer of data is used; if no row has it, nothing changes.
   */
  public void delete(SESSION data) {
    String peer = data.getPeer();
    int position = getPositionByPeer(peer);
    if (position >= 0) {
      list.remove(position);
      notifyItemRemoved(position);
    }
  }

  public void deleteByPeer(String peer) {
    int position = getPositionByPeer(peer);
    if (position >= 0) {
      list.remove(position);
      notifyItemRemoved(position);
    }
  }

  /**
   * A position at or past the end returns null.
   */
  public SESSION getItemByPosision(final int posision) {


    if (posision < list.size()) {
      return list.get(posision).item;
    }

    return null;
  }

  @Override
  public int getItemCount() {
    return list == null ? 0 : list.size();
  }

  /**
   * Returns the first index whose session peer equals peer, or -1 when peer is null or not found;
   * the scan is linear in the list size.
   */
  public int getPositionByPeer(String peer) {

    if (peer == null) {
      return -1;
    }

    for (int i = 0; i < list.size(); i++) {
      if (peer.equals(list.get(i).item.getPeer())) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Null until SessionsList sets the manager, and also when that row has no laid-out view, e.g. it
   * is scrolled away.
   */
  public View getViewByPosition(int position) {

    if (layoutManager != null) {
      return layoutManager.findViewByPosition(position);
    }

    return null;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    Wrapper<SESSION> wrapper = list.get(position);

    sessionHolders.bind(holder, wrapper.item, imageLoader, onSessionClickListener, onSessionLongClickListener
            , onSessionViewClickListeners, onSessionViewLongClickListeners
    );
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    // getItemViewType is not overridden, so viewType is the default 0 here.
    return sessionHolders.getViewHolder(parent, viewType, sessionsListStyle);
  }

  /**
   * 差分刷新
   */
  public void refresh(final List<SESSION> newlist) {

    // The callback reads list as the old data, so it must run before list is replaced below.
    DiffUtil.Callback callback = new DiffUtil.Callback() {

      @Override
      public int getOldListSize() {
        return list.size();
      }

      @Override
      public int getNewListSize() {
        return newlist.size();
      }

      @Override
      public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        Wrapper<SESSION> oldItem = list.get(oldItemPosition);
        MimSession newItem = newlist.get(newItemPosition);

        // Rows are the same session when peers match; two null peers also count as a match.
        return TextUtils.equals(oldItem.item.getPeer(), newItem.getPeer());
      }

      @Override
      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MimSession oldItem = list.get(oldItemPosition).item;
        MimSession newItem = newlist.get(newItemPosition);

        if (!TextUtils.equals(newItem.getPeer(), oldItem.getPeer())) {
          return false;
        }
        if (!TextUtils.equals(newItem.getAvatar(), oldItem.getAvatar())) {
          return false;
        }
        if (!TextUtils.equals(newItem.getName(), oldItem.getName())) {
          return false;
        }
        if (newItem.getUnreadNum() != oldItem.getUnreadNum()) {
          return false;
        }
        if (newItem.getType() != oldItem.getType()) {
          return false;
        }
        if (newItem.isTop() != oldItem.isTop()) {
          return false;
        }
        // The last message is compared by reference, so an equal but new message object still
        // marks the row changed.
        if (newItem.getLastMessage() != oldItem.getLastMessage()) {
          return false;
        }
        return true;
      }
    };

    // Moves are detected, so with old A,B,C and new C,A,B one move of C to the top is dispatched
    // rather than a removal and insertion.
    DiffUtil.calculateDiff(callback, true).dispatchUpdatesTo(this);

    list.clear();

    // Fresh wrappers are built, so list never holds the caller's list itself.
    for (SESSION item : newlist) {
      Wrapper<SESSION> wrapper = new Wrapper<>(item);
      list.add(wrapper);
    }
  }

  /**
   * Stored under the layout key and passed to sessionHolders on every bind.
   */
  public void registerViewClickListener(final int layout, final OnSessionViewClickListener<SESSION> viewClickListener) {

    onSessionViewClickListeners.append(layout, viewClickListener);
  }

  public void registerViewLongClickListener(final int layout, final OnSessionViewLongClickListener<SESSION> onSessionViewLongClickListener) {

    onSessionViewLongClickListeners.append(layout, onSessionViewLongClickListener);
  }

  public void setLayoutManager(LinearLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  public void setOnSessionClickListener(OnSessionClickListener onSessionClickListener) {
    this.onSessionClickListener = onSessionClickListener;
  }

  public void setOnSessionLongClickListener(OnSessionLongClickListener onSessionLongClickListener) {
    this.onSessionLongClickListener = onSessionLongClickListener;
  }

  public void setStyle(SessionsListStyle sessionsListStyle) {
    this.sessionsListStyle = sessionsListStyle;
  }

  /**
   * An unknown peer is ignored; the session is not inserted.
   */
  public void update(SESSION data) {
    int position = getPositionByPeer(data.getPeer());
    if (position >= 0) {
      list.set(position, new Wrapper<>(data));
      notifyItemChanged(position);
    }
  }

  public interface OnSessionClickListener<SESSION extends MimSession> {
    void onSessionClick(SESSION session);
  }

  public interface OnSessionLongClickListener<SESSION extends MimSession> {
    void onSessionLongClick(SESSION session);
  }

  public interface OnSessionViewClickListener<SESSION extends MimSession> {
    void onSessionViewClick(View anchor, SESSION session);
  }

  public interface OnSessionViewLongClickListener<SESSION extends MimSession> {
    void onSessionViewLongClick(View anchor, SESSION session);
  }
}
