package com.android.commonui.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * A row whose first child is its content and whose second child is a menu hidden to the right; a
 * swipe to the left slides the menu in. At most one menu is open at a time: the open one is kept in
 * the shared view cache, so a list can close it.
 */
class EasySwipeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false

    private val menuWidth get() = if (childCount > 1) getChildAt(1).measuredWidth else 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val content = getChildAt(0)
        measureChild(content, widthMeasureSpec, heightMeasureSpec)
        val height = content.measuredHeight
        if (childCount > 1) {
            measureChild(getChildAt(1), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        getChildAt(0).layout(0, 0, r - l, b - t)
        if (childCount > 1) getChildAt(1).layout(r - l, 0, r - l + menuWidth, b - t)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
                if (viewCache != null && viewCache != this) viewCache?.closeMenu()
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                scrollTo((scrollX + (lastX - ev.x).toInt()).coerceIn(0, menuWidth), 0)
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (scrollX > menuWidth / 2) openMenu() else closeMenu()
        }
        return true
    }

    fun openMenu() {
        scrollTo(menuWidth, 0)
        viewCache = this
    }

    fun closeMenu() {
        scrollTo(0, 0)
        if (viewCache == this) viewCache = null
    }

    companion object {
        private var viewCache: EasySwipeMenuLayout? = null

        /** The row whose menu is open, or null. */
        @JvmStatic
        fun getViewCache(): EasySwipeMenuLayout? = viewCache

        /** Whether a row's menu is open. */
        @JvmStatic
        fun getStateCache(): State = if (viewCache != null) State.OPEN else State.CLOSE
    }
}

/** A swipe row's menu: open or closed. */
enum class State { OPEN, CLOSE }
