package com.zaltefen.jalratec.util

import android.text.TextUtils
import android.widget.TextView

object TextEllipsizeHelper {

    /**
     * The text cut with an ending ellipsis to what the view's maxLines hold at the given line
     * width; a view without a line limit, or no width yet, gets the whole text.
     */
    @JvmStatic
    fun ellipsize(view: TextView, text: String, width: Int): CharSequence {
        val lines = view.maxLines
        if (width <= 0 || lines <= 0 || lines == Int.MAX_VALUE) return text
        return TextUtils.ellipsize(text, view.paint, width.toFloat() * lines, TextUtils.TruncateAt.END)
    }
}
