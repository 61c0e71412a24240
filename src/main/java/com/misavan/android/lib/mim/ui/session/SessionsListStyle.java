/*
 * Holds the look of one session-list row as pixel sizes and color ints: avatar size, title,
 * content and time text, padding, and the unread-count bubble. parse builds an instance and then
 * sets each field from the SessionsList XML attributes. For each attribute, it falls back to a
 * library dimension or color resource through the inherited Style helpers. Views read the values
 * through the getters, and getUnreadNumDrawable turns the bubble color and radius into a
 * ready-made shape.
 */
package com.misavan.android.lib.mim.ui.session;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import com.misavan.android.lib.mim.R;
import com.misavan.android.lib.mim.ui.commons.Style;

/**
 * 会话列表Item样式
 *
 */
public class SessionsListStyle extends Style {

    /**
     * Every size and color stays 0 until parse fills it, so an instance made only through the
     * constructor keeps these zeros.
     */
    public int avatarSize = 0;
    public int contentTextColor;
    public int contentTextSize = 0;
    public int timeTextColor;

    public int timeTextSize = 0;
    public int titleTextColor;
    public int titleTextSize = 0;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;

    /**
     *通知颜色
     */
    public int noticeColor = 0; //提示颜色

    /**
     *未读条数气泡背景颜色
     */
    public int unreadNumBubbleColor = 0; //未读条数气泡背景颜色
    /**
     * Radius in pixels, applied to all four corners of the bubble in getUnreadNumDrawable.
     */
    public int unreadNumBubbleRadius = 0; //未读条数气泡背景半径
    /**
     * 未读条数文本颜色
     */
    public int unreadNumTextColor = 0;
    public int unreadNumTextSize = 0;// 未读条数文本大小

    /**
     * Keeps nothing of its own; the context and attributes go to Style, whose getDimension and
     * getColor supply the fallbacks used in parse.
     */
    public SessionsListStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the style and fills it from the attributes. noticeColor is not among them, so it
     * keeps 0 unless a caller sets it.
     */
    public static SessionsListStyle parse(Context context, AttributeSet attrs) {

        SessionsListStyle style = new SessionsListStyle(context, attrs);

        // Only the SessionsList styleable is read, so every index constant below must come from
        // that same styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SessionsList);
        if (typedArray != null) {
            // getDimensionPixelSize rounds the dimension to whole pixels, so the stored avatar
            // size is an int in pixels.
            style.avatarSize = typedArray.getDimensionPixelSize(R.styleable.SessionsList_avatarSize, style.getDimension(R.dimen.session_avatar_size));

            style.contentTextColor = typedArray.getColor(R.styleable.SessionsList_contentTextColor, style.getColor(R.color.warm_grey));
            style.contentTextSize = typedArray.getDimensionPixelSize(R.styleable.SessionsList_contentTextSize, style.getDimension(R.dimen.session_content_text_size));

            style.timeTextSize = typedArray.getDimensionPixelSize(R.styleable.SessionsList_timeTextSize, style.getDimension(R.dimen.session_time_text_size));
            style.timeTextColor = typedArray.getColor(R.styleable.SessionsList_timeTextColor, style.getColor(R.color.time_text_color));

            // The title values come from the attributes named nameTextSize and nameTextColor.
            style.titleTextSize = typedArray.getDimensionPixelSize(R.styleable.SessionsList_nameTextSize, style.getDimension(R.dimen.session_title_text_size));
            style.titleTextColor = typedArray.getColor(R.styleable.SessionsList_nameTextColor, style.getColor(R.color.dark_grey_two));

            // The four paddings are read separately, and each falls back to its own dimen
            // resource.
            style.paddingLeft = typedArray.getDimensionPixelSize(R.styleable.SessionsList_sessionPaddingLeft, style.getDimension(R.dimen.session_padding_left));
            style.paddingTop = typedArray.getDimensionPixelSize(R.styleable.SessionsList_sessionPaddingTop, style.getDimension(R.dimen.session_padding_top));
            style.paddingRight = typedArray.getDimensionPixelSize(R.styleable.SessionsList_sessionPaddingRight, style.getDimension(R.dimen.session_padding_right));
            style.paddingBottom = typedArray.getDimensionPixelSize(R.styleable.SessionsList_sessionPaddingBottom, style.getDimension(R.dimen.session_padding_bottom));

            style.unreadNumBubbleColor = typedArray.getColor(R.styleable.SessionsList_sessionUnreadBubbleColor, style.getColor(R.color.unread_bubble_color));
            style.unreadNumBubbleRadius = typedArray.getDimensionPixelSize(R.styleable.SessionsList_sessionUnreadBubbleRadius, style.getDimension(R.dimen.session_unread_bubble_radius));
            style.unreadNumTextColor = typedArray.getColor(R.styleable.SessionsList_sessionUnreadTextColor, style.getColor(R.color.unread_text_color));
            style.unreadNumTextSize = typedArray.getDimensionPixelSize(R.styleable.SessionsList_sessionUnreadTextSize, style.getDimension(R.dimen.session_unread_text_size));
            // Hands the TypedArray back to the framework; it must not be touched after this, which
            // is why every read happens above.
            typedArray.recycle();
        }
        return style;
    }

    public int getAvatarSize() {
        return avatarSize;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public int getContentTextSize() {
        return contentTextSize;
    }

    public int getNoticeColor() {
        return noticeColor;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getTimeTextColor() {
        return timeTextColor;
    }

    public int getTimeTextSize() {
        return timeTextSize;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public int getUnreadNumBubbleColor() {
        return unreadNumBubbleColor;
    }

    public int getUnreadNumBubbleRadius() {
        return unreadNumBubbleRadius;
    }

    /**
     * Builds a new drawable on each call. RoundRectShape takes eight radii, an x and y pair for
     * each corner, and here all of them equal unreadNumBubbleRadius. With a radius of 8 px on a
     * bubble 16 px tall, the ends become half circles. The two nulls mean there is no inner
     * cut-out, so the shape is solid.
     */
    public Drawable getUnreadNumDrawable() {
        ShapeDrawable bubbleDrawable = new ShapeDrawable();
        // The fill color comes from a SRC_ATOP color filter over the drawable's default paint,
        // which draws the shape in unreadNumBubbleColor.
        bubbleDrawable.setColorFilter(unreadNumBubbleColor, PorterDuff.Mode.SRC_ATOP);
        bubbleDrawable.setShape(new RoundRectShape(new float[]{
                unreadNumBubbleRadius,unreadNumBubbleRadius,
                unreadNumBubbleRadius,unreadNumBubbleRadius,
                unreadNumBubbleRadius,unreadNumBubbleRadius,
                unreadNumBubbleRadius,unreadNumBubbleRadius}, null, null));

        return bubbleDrawable;
    }

    public int getUnreadNumTextColor() {
        return unreadNumTextColor;
    }

    public int getUnreadNumTextSize() {
        return unreadNumTextSize;
    }
}
