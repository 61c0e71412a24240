/*
 * Lets the user drag a video player around its FrameLayout parent by rewriting its left and top
 * margins. ACTION_DOWN records the offset between the finger and the view's margins. ACTION_MOVE
 * applies that offset to the new raw position and clamps the margins between 0 and the screen
 * size. ACTION_UP consumes the event only when the finger moved at least 5 pixels on either axis,
 * so short taps still reach the view.
 */
package app.player.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 视频窗口拖动
 */
public class DragTouchListener implements View.OnTouchListener {

	/**
	 * Raw screen coordinates of the last ACTION_DOWN, used at ACTION_UP to measure how far the
	 * finger travelled.
	 */
	public int downX;
	public int downY;
	/**
	 * Holds the horizontal distance from the view's left margin to the touch point at ACTION_DOWN;
	 * marginBottom holds the same for the top margin.
	 */
	public int marginRight;
	public int marginBottom;
	public int screenHeight;
	public int screenWidth;
	public GSYBaseVideoPlayer player;

	public DragTouchListener(GSYBaseVideoPlayer player, int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.player = player;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int nowX = (int) event.getRawX();
		int newY = (int) event.getRawY();
		// Masking drops the pointer-index bits, so the multi-touch variants of an action still
		// match these cases by type.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = nowX;
				downY = newY;
				FrameLayout.LayoutParams downParams = (FrameLayout.LayoutParams) player.getLayoutParams();
				// For example, a touch at x=300 with leftMargin 100 stores 200. A later move to
				// x=350 then sets leftMargin to 150, keeping the grab point under the finger.
				marginRight = downX - downParams.leftMargin;
				marginBottom = downY - downParams.topMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				FrameLayout.LayoutParams moveParams = (FrameLayout.LayoutParams) player.getLayoutParams();
				moveParams.leftMargin = nowX-marginRight;
				moveParams.topMargin = newY-marginBottom;

				// The limits are the screen size, not the screen size minus the view size, so the
				// view's left or top edge can reach the screen edge with the rest of the view off
				// screen.
				if(moveParams.leftMargin >= screenWidth) {
					moveParams.leftMargin = screenWidth;
				}
				if(moveParams. topMargin >= screenHeight) {
					moveParams.topMargin = screenHeight;
				}
				if(moveParams.leftMargin <= 0) {
					moveParams.leftMargin = 0;
				}
				if(moveParams. topMargin <= 0) {
					moveParams.topMargin = 0;
				}

				player.setLayoutParams(moveParams);
				break;
			case MotionEvent.ACTION_UP:
				// 移动超过5像素视为拖动，消费事件
				boolean dragged = Math.abs(downY-newY) >= 5 || Math.abs(downX-nowX) >= 5;
				// A tap that moves less than 5 pixels on both axes, such as down at (100,100) and
				// up at (103,102), skips this return and falls through to false.
				if(dragged){
					return true;
				}
				break;
		}
		// DOWN and MOVE also end here, returning false so those events stay available to the view.
		return false;
	}

}
