package com.misavan.android.lib.mim.ui.chat;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.ui.commons.ImageLoader;
import com.misavan.android.lib.mim.ui.commons.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The chat list's rows, newest first (MessagesList lays it out reversed, so the newest is at the
 * bottom): the messages, a date header above the first message of each day, and a load-more row
 * at the far end while older pages may follow. MessageHolders makes and binds each row; messages
 * sent by senderId show as outgoing.
 */
public class MessagesListAdapter<MESSAGE extends MimMessage> extends RecyclerView.Adapter<ViewHolder> {

    /** Whether rows are being picked for selection; one flag for every list of the process. */
    public static boolean isSelectionModeEnabled;

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface OnMessageViewClickListener<MESSAGE extends MimMessage> {
        void onMessageViewClick(android.view.View view, MESSAGE message);
    }

    public interface OnMessageViewLongClickListener<MESSAGE extends MimMessage> {
        void onMessageViewLongClick(android.view.View view, MESSAGE message);
    }

    public final List<Object> items = new ArrayList<>();
    public final MessageHolders holders;
    public final String senderId;
    public final ImageLoader imageLoader;
    public final SparseArray<OnMessageViewClickListener> viewClickListeners = new SparseArray<>();
    public final SparseArray<OnMessageViewLongClickListener> viewLongClickListeners = new SparseArray<>();
    public LinearLayoutManager layoutManager;
    public MessagesListStyle style;
    public OnLoadMoreListener loadMoreListener;
    public LoadMoreModel loadMore;

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setStyle(MessagesListStyle style) {
        this.style = style;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        holders.setLoadMoreListener(loadMoreListener);
    }

    public void registerViewClickListener(int viewId, OnMessageViewClickListener<MESSAGE> listener) {
        viewClickListeners.append(viewId, listener);
    }

    public void registerViewLongClickListener(int viewId, OnMessageViewLongClickListener<MESSAGE> listener) {
        viewLongClickListeners.append(viewId, listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holders.getHolder(parent, viewType, style);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holders.bind(holder, items.get(position), false, imageLoader, null, null, null,
                viewClickListeners, viewLongClickListeners);
    }

    @Override
    public int getItemViewType(int position) {
        return holders.getViewType(items.get(position), senderId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The messages now in the list, newest first. */
    @SuppressWarnings("unchecked")
    public List<MESSAGE> getMessages() {
        List<MESSAGE> messages = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof MimMessage) messages.add((MESSAGE) item);
        }
        return messages;
    }

    /** A new message below all others; scrolls to it when asked. */
    public void addToStart(MESSAGE message, boolean scroll) {
        List<MESSAGE> messages = getMessages();
        messages.add(0, message);
        rebuild(messages);
        if (scroll && layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /** Older messages above all others, given newest first; more may follow while moreToLoad. */
    public void addToEnd(List<MESSAGE> older, boolean moreToLoad) {
        List<MESSAGE> messages = getMessages();
        messages.addAll(older);
        loadMore = moreToLoad ? new LoadMoreModel() : null;
        rebuild(messages);
    }

    /** Redraws the row of the message with the same id, taking the given copy. */
    public boolean update(MESSAGE message) {
        List<MESSAGE> messages = getMessages();
        int index = messages.indexOf(message);
        if (index < 0) return false;
        messages.set(index, message);
        rebuild(messages);
        return true;
    }

    public void delete(MESSAGE message) {
        List<MESSAGE> messages = getMessages();
        if (messages.remove(message)) rebuild(messages);
    }

    public void clear() {
        loadMore = null;
        rebuild(new ArrayList<>());
    }

    /** Told by the list's scroll listener that the far end came into view. */
    public void onLoadMore(int page, int totalItemsCount) {
        if (loadMoreListener != null && loadMore != null && loadMore.getLoadType() == LoadMoreModel.LoadType.LOAD_MORE) {
            loadMoreListener.onLoadMore(page, totalItemsCount);
        }
    }

    private void rebuild(List<MESSAGE> messages) {
        items.clear();
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE message = messages.get(i);
            items.add(message);
            boolean lastOfDay = i == messages.size() - 1 || !sameDay(message.timestamp, messages.get(i + 1).timestamp);
            if (lastOfDay) items.add(message.timestamp);
        }
        if (loadMore != null) items.add(loadMore);
        notifyDataSetChanged();
    }

    private static boolean sameDay(long a, long b) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(a);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(b);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
