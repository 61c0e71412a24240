package com.lib.withdraw.ui.filter

import android.text.InputFilter
import android.text.Spanned

/** Keeps what a branch name holds: letters (Chinese too), digits and brackets; drops the rest. */
class BranchNameFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = source.subSequence(start, end).filter { Character.isLetterOrDigit(it) || it in "()（）" }
        return if (kept.length == end - start) null else kept
    }
}
