/*
 * Shows a minus button, a numeric field and a plus button in a row for picking a count held
 * between minCount and maxCount. Clicks go through onOperationClickListener, by default addCount
 * and then setCount. Each text change passes through CountTextWatcher, which clamps out-of-range
 * numbers and refreshes which buttons are enabled. On focus loss FocusChangeListener clamps the
 * text and hands it to onSetCountListener, by default setCount again. Once an activity is bound,
 * hiding the keyboard drops focus.
 */
package com.zaltefen.jalratec.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import com.obrorio.android.core.util.KeyboardUtils as KeyboardHelper
import app.itemdetail.dpToPx
import com.zaltefen.jalratec.R
import kotlin.math.max
import kotlin.math.min

class ShopcartCountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Guards bindActivity so the keyboard listener is registered at most once per view.
     */
    private var activityBound = false

    private val btnMinus: Button
    private val btnPlus: Button
    val etCount: AppCompatEditText
    /**
     * The setter keeps maxCount at or above minCount; the initial values go straight to the
     * fields, so no setter runs before etCount exists.
     */
    var maxCount: Int = 99999999
        set(value) {
            field = max(value, minCount)
            validateButtonEnable()
        }
    var minCount: Int = 1
        set(value) {
            // Clamped so minCount never exceeds maxCount: with maxCount 5, setting 8 stores 5.
            field = min(maxCount, value)
            validateButtonEnable()
        }
    /**
     * The argument is true for plus; the default steps the count by one, and null makes both
     * buttons do nothing.
     */
    var onOperationClickListener: ((plus: Boolean) -> Unit)? = { add -> addCount(if (add) 1 else -1) }
    var onSetCountListener: ((count: Int) -> Unit)? = { countValue -> setCount(countValue) }

    fun getCount(): Int {
        // Empty or non-numeric text, or digits beyond Int range, yields minCount.
        return try {
            etCount.text.toString().toInt()
        } catch (e: Throwable) {
            etCount.clearFocus()
            minCount
        }
    }

    fun setCount(count: Int) {
        // Clamps into range, e.g. 0 with minCount 1 becomes 1; the setText then runs
        // CountTextWatcher, which updates the buttons.
        val correctNum = max(min(count, maxCount), minCount)
        etCount.setText("$correctNum")
    }

    init {
        btnMinus = with(Button(context)) {
            setOnClickListener {
                onOperationClickListener?.invoke(false)
            }
            setBackgroundResource(R.drawable.selector_shopcart_count_minus)
            setupButton(this)
            return@with this
        }
        btnPlus = with(Button(context)) {
            setOnClickListener {
                onOperationClickListener?.invoke(true)
            }
            setBackgroundResource(R.drawable.selector_shopcart_count_plus)
            setupButton(this)
            return@with this
        }
        etCount = with(AppCompatEditText(context)) {
            inputType = InputType.TYPE_CLASS_NUMBER
            imeOptions = EditorInfo.IME_ACTION_DONE
            setBackgroundResource(R.drawable.ic_shopcart_count_input_bg)
            // Attached before any text is set, so every later setText, including those in setCount
            // and validateButtonEnable, is clamped and updates the buttons.
            addTextChangedListener(CountTextWatcher(this, this@ShopcartCountView))
            setPadding(4.dpToPx(), 0, 4.dpToPx(), 0)
            minimumWidth = 32.dpToPx()
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#3B3B3B"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            typeface = Typeface.DEFAULT_BOLD
            onFocusChangeListener = FocusChangeListener(this, this@ShopcartCountView)
            return@with this
        }
        addView(btnMinus)
        addView(etCount)
        addView(btnPlus)

        setPadding(2.5.dpToPx(), 2.5.dpToPx(), 2.5.dpToPx(), 2.5.dpToPx())
        gravity = Gravity.CENTER

        // With any other context, keyboard binding happens only if bindActivity is called
        // directly.
        if (context is Activity) {
            bindActivity(context)
        }
    }

    /**
     * Removes padding and the Button minimum sizes so only the background drawable and content
     * decide the button's size.
     */
    private fun setupButton(btn: Button) {
        btn.setPadding(0, 0, 0, 0)
        btn.minimumWidth = 0
        btn.minWidth = 0
        btn.minHeight = 0
        btn.minimumHeight = 0
    }

    fun addCount(added: Int) {
        val countNow = try {
            etCount.text.toString().toInt()
        } catch (e: Throwable) {
            // An empty field counts as minCount, so minus on it gives minCount minus one, which
            // setCount clamps back up.
            minCount
        }
        val targetCount = countNow + added
        setCount(targetCount)
    }

    fun bindActivity(activity: Activity) {
        if (!activityBound) {
            activityBound = true
            KeyboardHelper.register(activity, object : KeyboardHelper.KeyboardStateListener {

                override fun onKeyboardStateChanged(visible: Boolean, height: Int): Boolean {
                    if (!visible) {
                        // Dropping focus runs FocusChangeListener if the field was focused,
                        // committing the typed count.
                        etCount.clearFocus()
                    }
                    return false
                }
            })
        }
    }

    private fun validateButtonEnable() {
        val countNow = try {
            etCount.text.toString().toInt()
        } catch (e: Throwable) {
            null
        }
        // Unparsable text is replaced by minCount; that setText re-enters CountTextWatcher, which
        // calls this method again with a valid number.
        if (countNow == null) {
            etCount.setText(minCount.toString())
        } else {
            if (countNow <= minCount) {
                btnMinus.isEnabled = false
            } else {
                btnMinus.isEnabled = true
            }
            if (countNow >= maxCount) {
                btnPlus.isEnabled = false
            } else {
                btnPlus.isEnabled = true
            }
        }
    }

    class CountTextWatcher(val text: AppCompatEditText, val countView: ShopcartCountView) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            s?.let {
                // Blank text is left alone so the user can clear the field while typing; it is
                // corrected when focus is lost.
                if (it.isNotBlank()) {
                    var countNum = try {
                        it.toString().toInt()
                    } catch (e: Throwable) {
                        null
                    } ?: countView.minCount
                    var needModify = false
                    if (countNum > countView.maxCount) {
                        needModify = true
                        countNum = countView.maxCount
                    }
                    if (countNum < countView.minCount) {
                        needModify = true
                        countNum = countView.minCount
                    }
                    if (needModify) {
                        // Detached during the rewrite so this setText does not re-enter the
                        // watcher.
                        text.removeTextChangedListener(this)
                        val selection = text.selectionEnd
                        text.setText(countNum.toString())
                        // Keeps the cursor where it was, bounded by the new length: typing 123
                        // with maxCount 99 leaves it at 2, not 3.
                        val correctSelection = min(text.length(), selection)
                        text.setSelection(correctSelection)
                        text.addTextChangedListener(this)
                    }
                    countView.validateButtonEnable()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    class FocusChangeListener(val text: AppCompatEditText, val countView: ShopcartCountView) : View.OnFocusChangeListener {

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                val countNum = try {
                    text.text.toString().toInt()
                } catch (e: Throwable) {
                    countView.minCount
                }
                // 用户可能输入小于minCount或者大于maxCount的值，需要限制修正
                val correctNum = max(min(countNum, countView.maxCount), countView.minCount)
                // Going through the listener lets a replaced onSetCountListener decide what
                // happens to the corrected count; null drops it.
                countView.onSetCountListener?.invoke(correctNum)
            }
        }
    }
}
