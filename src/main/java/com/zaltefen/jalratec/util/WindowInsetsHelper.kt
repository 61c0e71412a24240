package com.zaltefen.jalratec.util

import android.view.View
import androidx.core.view.ViewCompat

object WindowInsetsHelper {

    /** Keeps the view's content clear of the system bars by padding it with their insets. */
    @JvmStatic
    fun setup(view: View) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.setPadding(left + insets.systemWindowInsetLeft, top + insets.systemWindowInsetTop,
                right + insets.systemWindowInsetRight, bottom + insets.systemWindowInsetBottom)
            insets
        }
    }
}
