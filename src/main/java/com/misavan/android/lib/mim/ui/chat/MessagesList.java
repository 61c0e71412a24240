package com.misavan.android.lib.mim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.misavan.android.lib.mim.model.message.MimMessage;

public class MessagesList extends RecyclerView {

    public MessagesListStyle messagesListStyle;

    /**
     * This constructor skips parseStyle, so messagesListStyle stays null and setAdapter hands the
     * adapter a null style.
     */
    public MessagesList(Context context) {
        super(context);
    }

    public MessagesList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseStyle(context, attrs);
    }

    public MessagesList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseStyle(context, attrs);
    }

    //============================================================================= Init

    /**
     * Parse the xml attributes and initialise the MessagesListStyle
     *
     * @param context Context passed to get the styled attributes
     * @param attrs   AttributeSet passed to our constructor
     */
    private void parseStyle(Context context, AttributeSet attrs) {
        messagesListStyle = MessagesListStyle.parse(context, attrs);
    }

    //============================================================================= Methods

    /**
     * Set a custom list adapter
     *
     * @param adapter MessagesListAdapter to be set as adapter
     */
    public <MESSAGE extends MimMessage> void setAdapter(MessagesListAdapter<MESSAGE> adapter) {
        this.setAdapter(adapter, false);
    }

    /**
     * Set a custom list adapter
     *
     * @param adapter MessagesListAdapter to be set as adapter
     */
    public <MESSAGE extends MimMessage> void setAdapter(MessagesListAdapter<MESSAGE> adapter, boolean reverse) {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Change animations are off so an updated message is redrawn in place without the default
        // crossfade.
        animator.setSupportsChangeAnimations(false);

        // reverse becomes reverseLayout, so true lays items out from the bottom up.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), VERTICAL, reverse);

        this.setItemAnimator(animator);
        this.setLayoutManager(layoutManager);

        // The adapter gets the same layout manager the list uses, so both read one scroll
        // position.
        adapter.setLayoutManager(layoutManager);
        adapter.setStyle(messagesListStyle);
        // Each call adds a new scroll listener driving load-more on this adapter; earlier
        // listeners are not removed.
        RecyclerScrollMoreListener listener = new RecyclerScrollMoreListener(layoutManager, adapter);
        addOnScrollListener(listener);

        // Calls super directly because this class's plain setAdapter override throws.
        super.setAdapter(adapter);
    }

    /**
     * Adapters must go through the typed overloads so layout, style and load-more listener are
     * wired up.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        throw new IllegalArgumentException("You can't set adapter to MessagesList. Use #setAdapter(MessagesListAdapter) instead.");
    }


}
