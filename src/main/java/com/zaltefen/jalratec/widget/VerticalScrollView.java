/*
 * Two-view text switcher that cycles through a list of messages, sliding each new one up from
 * below while the old one leaves above. makeView supplies the styled TextViews. scrollRunnable
 * shows the message at displayIndex and reschedules itself every scrollDuration milliseconds. The
 * add methods start that loop when firstMessage is true, and an empty list at tick time fades the
 * view out and sets firstMessage back, so the next add restarts scrolling.
 */
package com.zaltefen.jalratec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.resources.values.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollView extends ViewSwitcher implements ViewSwitcher.ViewFactory, View.OnClickListener {

    public Animation inAnimation;
    public Animation outAnimation;
    public List<String> messages = new ArrayList<String>();
    public ItemClickListener<String> itemClickListener;
    /**
     * Index of the next message to show. Once a tick has run, it is one past the message on
     * screen.
     */
    public int displayIndex;
    public Context context;
    public long scrollDuration = 4000;
    public long animationDuration = 400;
    public float textSize;
    public int maxLines;
    public int textColor;
    /**
     * True while no scroll loop has been started by an add call.
     */
    public boolean firstMessage = true;
    public VerticalScrollView(Context context) {
        this(context, null);
    }

    public Runnable scrollRunnable = new Runnable() { //滚动run
        @Override
        public void run() {
            if (messages == null || messages.size() == 0) {
                firstMessage = true;
                hideWithFade();
                return;
            }
            // Wraps to the start after the last message, so three messages show as 0, 1, 2, 0 and
            // so on.
            if (displayIndex >= messages.size()) {
                displayIndex = 0;
            }
            setData(messages.get(displayIndex));
            displayIndex++;
            postDelayed(this, scrollDuration);
        }
    };

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.autoScroll);
        // The default size is 12sp converted to pixels, matching the pixel unit used in makeView.
        textSize = attributes.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f,
                context.getResources().getDisplayMetrics()));
        maxLines = attributes.getInt(0, 1);
        textColor = attributes.getColor(2, Color.WHITE);
        attributes.recycle();
        this.context = context;
        setOnClickListener(this);
        initAnimations();
    }

    /**
     * 初始化动画支持
     */
    private void initAnimations() {
        setFactory(this);
        outAnimation = createAnimation(true);
        inAnimation = createAnimation(false);
        outAnimation.setFillAfter(false);
        setOutAnimation(outAnimation);
        setInAnimation(inAnimation);
    }

    public boolean isVisibleState() {
        return getVisibility() == View.VISIBLE;
    }

    public void stopScroll() {
        displayIndex = 0;
        // Resetting the flag as well as the index lets the next add call start the loop again.
        firstMessage = true;
        removeCallbacks(scrollRunnable);
    }

    public void startScroll() {
        displayIndex = 0;
        removeCallbacks(scrollRunnable);
        // Removing any pending tick first keeps only one tick scheduled at a time. The 50ms delay
        // shows the first message almost at once.
        postDelayed(scrollRunnable, 50);
    }

    public void hideWithFade() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        setAnimation(animation);
        // When the fade ends, both the displayed child and this view are GONE; setData makes the
        // view visible again.
        startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getChildAt(getDisplayedChild()).setVisibility(GONE);
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void clearMessages() {
        messages.clear();
    }

    public void addMessages(List<String> messages) {
        if (messages != null && messages.size() != 0) {
            for (String message : messages) {
                // Strings already in the list, compared by equals, are skipped, so repeated
                // batches append only new messages.
                if (!this.messages.contains(message)) {
                    this.messages.add(message);
                }
            }
            if (firstMessage) {
                startScroll();
                setVisibility(VISIBLE);
            }
            firstMessage = false;
        }
    }

    public void addMessage(String message) {
        // Replaces the whole list with this one message, whereas addMessages appends.
        messages.clear();
        messages.add(message);
        if (firstMessage) {
            startScroll();
            setVisibility(VISIBLE);
        }
        firstMessage = false;
    }

    private AnimationSet createAnimation(boolean isOut) {
        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation translateAnimation;
        // Offsets are fractions of the parent. The out view moves from 0 to -1 parent height while
        // fading from 1 to 0; the in view moves from +1 to 0 while fading from 0 to 1.
        translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, isOut ? 0 : 1.0f,
                Animation.RELATIVE_TO_PARENT, isOut ? -1.0f : 0);
        AlphaAnimation alphaAnimation;
        alphaAnimation = new AlphaAnimation(isOut ? 1.0f : 0, isOut ? 0 : 1.0f);
        if (!isOut) {
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // The duration is read here once, so later changes to animationDuration do not reach these
        // sets.
        animationSet.setDuration(animationDuration);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    public static interface TextProvider {
        CharSequence getText();
    }

    public static interface ItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(context);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        t.setTextColor(textColor);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setMaxLines(maxLines);
        t.setEllipsize(TextUtils.TruncateAt.END);
        return t;
    }

    @Override
    public void onClick(View v) {
        // displayIndex minus one is the message on screen. After the first tick displayIndex is 1
        // and position 0 is reported; before any tick displayIndex is 0 and the click is ignored.
        if (messages.size() >= displayIndex && displayIndex != 0 && itemClickListener != null) {
            itemClickListener.onItemClick(v, displayIndex - 1, messages.get(displayIndex - 1));
        }
    }

    public void setData(CharSequence text) {
        ((TextView) getNextView()).setText(Html.fromHtml((String) text));
        if (!isVisibleState()) {
            setVisibility(VISIBLE);
        }
        // Forces full opacity in case the view's alpha was changed elsewhere.
        if (getAlpha() != 1.0f) {
            setAlpha(1.0f);
        }
        if (messages.size() >= 1) {
            showNext();
        }
    }

    public void setOnMyClickListener(ItemClickListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Delay in milliseconds between messages. It is read on each tick, so a new value applies from
     * the next reschedule.
     */
    public void setScrollSpeed(long scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public int getMsgSize() {
        return messages.size();
    }
}
