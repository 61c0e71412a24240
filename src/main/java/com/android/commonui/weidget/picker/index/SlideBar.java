/*
 * Draws an evenly spaced vertical column of index labels, A to Z unless addHotItem or
 * setLetterList changes them, and turns touches into a label choice. Touch handling maps the
 * finger's height to a slot in letterList and stores it in selectedIndex. It reports the label to
 * the listener and shows it in the hint TextView, and onDraw then paints that slot darker and
 * bold. Lifting or cancelling the touch clears the selection and hides the hint.
 */
package com.android.commonui.weidget.picker.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ui.text.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlideBar extends View {
	public String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	public int selectedIndex = -1;
	public TextView hintView;
	public OnTouchingLetterChangedListener listener;
	public List<String> letterList;
	public Paint paint = new Paint();
	public static final int normalColor = 0xff999999;
	public static final int selectedColor = 0xff333333;
	public Context context;
	public boolean hotItemAdded;//是否热点item被添加

	public SlideBar(Context context) {
		this(context, null);
		this.context = context;
	}

	public SlideBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initLetters();
	}

	private void initLetters() {
		letterList = new ArrayList<>(Arrays.asList(LETTERS));

	}

	/**
	 * Each call inserts the entry at index 0 and sets the flag read by isHotItemAdded, so every
	 * letter moves down one slot.
	 */
	public void addHotItem() {
		hotItemAdded = true;
		letterList.add(0, "热门");

	}

	public boolean isHotItemAdded() {
		return hotItemAdded;
	}

	/**
	 * 重写这个方法
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelected = selectedIndex;
		final OnTouchingLetterChangedListener listener = this.listener;
		// Maps the touch height to a slot. For a 520px bar with 26 entries and y = 130, 130 / 520
		// * 26 = 6.5, which truncates to 6 (G); heights above or below the bar give indices
		// outside 0..size-1.
		final int c = (int) (y / getHeight() * letterList.size());
		switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				selectedIndex = -1;
				invalidate();
				if (hintView != null) {
					hintView.setVisibility(INVISIBLE);
				}
				break;

			default:
				// Only a change of slot notifies, so moving within one label fires once;
				// out-of-range slots keep the previous selection and hint.
				if (oldSelected != c) {
					if (c >= 0 && c < letterList.size()) {
						if (listener != null) {
							listener.onTouchingLetterChanged(letterList.get(c));
						}
						if (hintView != null) {
							hintView.setText(letterList.get(c));
							hintView.setVisibility(View.VISIBLE);
						}

						selectedIndex = c;
						invalidate();
					}
				}
				break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view after
		// ACTION_DOWN.
		return true;
	}

	/**
	 * 重写onDraw方法
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 获取控件的高度
		int height = getHeight();
		// 获取控件的宽度
		int width = getWidth();
		// 根据字母的长度对控件的高度进行平均
		int singleHeight = height / letterList.size();
		// Integer division gives each label height / size pixels, e.g. 520 / 26 = 20.
		for (int i = 0; i < letterList.size(); i++) {
			// Style is set on every pass because reset at the end of the loop clears color,
			// anti-alias, size and fake bold, which keeps bold on the selected label only.
			paint.setColor(normalColor);
			paint.setAntiAlias(true);
			paint.setTextSize(DensityUtils.dp2px(context, 12));
			if (i == selectedIndex) {
				paint.setColor(selectedColor);
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letterList.get(i)) / 2;
			// The baseline sits at the bottom of slot i, e.g. i = 6 with 20px slots draws at y =
			// 140.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letterList.get(i), xPos, yPos, paint);
			paint.reset();
		}
	}

	public void setLetterList(List<String> letterList) {
		this.letterList = letterList;
	}

	/**
	 * 向外公开的方法
	 */
	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.listener = onTouchingLetterChangedListener;
	}

	/**
	 * 字母有变动的接口
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	/**
	 * 设置焦点显示的TextView
	 */
	public void setTextView(TextView textView) {
		this.hintView = textView;
	}
}
