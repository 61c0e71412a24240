/*
 * Builds one style per list through parse, which reads each value from the library's resources or
 * converts fixed dp sizes to pixels, then serves it through getters that the row binders call for
 * each side. Incoming and outgoing rows share the same padding, text size, text style and link
 * color. Only the bubble drawables and the two text-color fields are kept apart, and parse sets
 * the outgoing text color equal to the incoming one.
 */
package com.misavan.android.lib.mim.ui.chat;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.misavan.android.lib.mim.R;
import com.misavan.android.lib.mim.ui.commons.Style;

/**
 * How the chat list draws its rows: avatar size, bubbles and their paddings, message texts, the
 * date headers and the read mark. MessagesList takes no style attributes from XML, so every value
 * is the library's resource default.
 */
public class MessagesListStyle extends Style {

    /**
     * Pixel size from getDimensionPixelSize; parse copies it into the height, so the avatar is
     * square.
     */
    public int incomingAvatarWidth;
    public int incomingAvatarHeight;
    public Drawable incomingBubbleDrawable;
    public Drawable outcomingBubbleDrawable;
    public int bubblePaddingHorizontal;
    public int bubblePaddingVertical;
    public int incomingTextColor;
    public int outcomingTextColor;
    public int textLinkColor;
    public int textSize;
    /**
     * Typeface style constant shared by incoming, outgoing and date header text; it stays NORMAL
     * unless reassigned.
     */
    public int textStyle = Typeface.NORMAL;
    /**
     * Linkify mask; with WEB_URLS only web addresses in message text become links.
     */
    public int textAutoLinkMask = Linkify.WEB_URLS;
    public int unreadTextSize;
    public int dateHeaderTextColor;
    public int dateHeaderTextSize;
    public int dateHeaderPadding;
    /**
     * Not set by parse, so getDateHeaderFormat returns null unless a caller assigns this field.
     */
    public String dateHeaderFormat;

    /**
     * Private, so instances come only from parse, which fills the fields after the base class has
     * stored the context and attributes.
     */
    private MessagesListStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MessagesListStyle parse(Context context, AttributeSet attrs) {
        MessagesListStyle style = new MessagesListStyle(context, attrs);
        style.incomingAvatarWidth = style.getDimension(R.dimen.session_avatar_size);
        style.incomingAvatarHeight = style.incomingAvatarWidth;
        style.incomingBubbleDrawable = style.getDrawable(R.drawable.mim_bubble_incoming);
        style.outcomingBubbleDrawable = style.getDrawable(R.drawable.mim_bubble_outcoming);
        // Fixed sizes in dp become pixels for the screen density, for example 12 dp at density 2.0
        // gives 24 px.
        style.bubblePaddingHorizontal = style.dp(12);
        style.bubblePaddingVertical = style.dp(8);
        style.incomingTextColor = style.getColor(R.color.dark_grey_two);
        style.outcomingTextColor = style.incomingTextColor;
        style.textLinkColor = style.getColor(R.color.cornflower_blue);
        style.textSize = style.getDimension(R.dimen.session_content_text_size);
        // Unread text and date header text both take the session time size resource.
        style.unreadTextSize = style.getDimension(R.dimen.session_time_text_size);
        style.dateHeaderTextColor = style.getColor(R.color.time_text_color);
        style.dateHeaderTextSize = style.getDimension(R.dimen.session_time_text_size);
        style.dateHeaderPadding = style.dp(8);
        return style;
    }

    /**
     * applyDimension multiplies the value by the display density and the cast truncates toward
     * zero, so 8 dp at density 1.5 gives 12.0 and becomes 12, while 12 dp at density 1.33 gives
     * 15.96 and becomes 15.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public int getIncomingAvatarWidth() {
        return incomingAvatarWidth;
    }

    public int getIncomingAvatarHeight() {
        return incomingAvatarHeight;
    }

    public Drawable getIncomingBubbleDrawable() {
        return incomingBubbleDrawable;
    }

    public Drawable getOutcomingBubbleDrawable() {
        return outcomingBubbleDrawable;
    }

    /** Images, faces and files show without a bubble behind them. */
    public Drawable getIncomingImageOverlayDrawable() {
        return null;
    }

    public Drawable getOutcomingImageOverlayDrawable() {
        return null;
    }

    public Drawable getIncomingFaceOverlayDrawable() {
        return null;
    }

    public Drawable getOutcomingFaceOverlayDrawable() {
        return null;
    }

    /**
     * File rows reuse the plain text bubbles instead of a drawable of their own.
     */
    public Drawable getIncomingFileBubbleDrawable() {
        return incomingBubbleDrawable;
    }

    public Drawable getOutcomingFileBubbleDrawable() {
        return outcomingBubbleDrawable;
    }

    /**
     * The eight padding getters return one of two values: the horizontal one for left and right
     * and the vertical one for top and bottom, on both sides.
     */
    public int getIncomingDefaultBubblePaddingLeft() {
        return bubblePaddingHorizontal;
    }

    public int getIncomingDefaultBubblePaddingTop() {
        return bubblePaddingVertical;
    }

    public int getIncomingDefaultBubblePaddingRight() {
        return bubblePaddingHorizontal;
    }

    public int getIncomingDefaultBubblePaddingBottom() {
        return bubblePaddingVertical;
    }

    public int getOutcomingDefaultBubblePaddingLeft() {
        return bubblePaddingHorizontal;
    }

    public int getOutcomingDefaultBubblePaddingTop() {
        return bubblePaddingVertical;
    }

    public int getOutcomingDefaultBubblePaddingRight() {
        return bubblePaddingHorizontal;
    }

    public int getOutcomingDefaultBubblePaddingBottom() {
        return bubblePaddingVertical;
    }

    public int getIncomingTextColor() {
        return incomingTextColor;
    }

    public int getOutcomingTextColor() {
        return outcomingTextColor;
    }

    /**
     * Both link-color getters return the same color.
     */
    public int getIncomingTextLinkColor() {
        return textLinkColor;
    }

    public int getOutcomingTextLinkColor() {
        return textLinkColor;
    }

    public int getIncomingTextSize() {
        return textSize;
    }

    public int getOutcomingTextSize() {
        return textSize;
    }

    public int getIncomingTextStyle() {
        return textStyle;
    }

    public int getOutcomingTextStyle() {
        return textStyle;
    }

    public int getTextAutoLinkMask() {
        return textAutoLinkMask;
    }

    public int getUnreadTextSize() {
        return unreadTextSize;
    }

    public int getDateHeaderTextColor() {
        return dateHeaderTextColor;
    }

    public int getDateHeaderTextSize() {
        return dateHeaderTextSize;
    }

    /**
     * Date headers reuse the message text style instead of a field of their own.
     */
    public int getDateHeaderTextStyle() {
        return textStyle;
    }

    public int getDateHeaderPadding() {
        return dateHeaderPadding;
    }

    public String getDateHeaderFormat() {
        return dateHeaderFormat;
    }
}
