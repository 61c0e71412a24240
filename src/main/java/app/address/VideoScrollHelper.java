/*
 * Auto-plays list videos once scrolling stops. onScrolled records how many children are visible.
 * At idle, onScrollStateChanged scans the children for the first player view that is fully shown
 * and in state 0, then schedules that player to start after 400 ms. The delayed task checks again
 * that the player's vertical centre lies between screenTop and screenBottom before starting it.
 * Only one pending start is kept at a time. The Handler is bound to the looper of the thread that
 * builds the helper, normally the main thread.
 */
package app.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.main.MainFragment;

import app.util.Logger;

public class VideoScrollHelper {

	/**
	 * screenTop and screenBottom are screen y coordinates, compared against the player centre from
	 * getLocationOnScreen.
	 */
	public int screenTop;
	public int screenBottom;
	public boolean autoPlayEnabled; //是否设为MainFragment的当前播放器
	public int playerViewId;// 播放器的构件Id

	public int firstVisible = -1;
	public int lastVisible = -1;
	/**
	 * The -1 defaults make the scan loop run zero times, so nothing plays before the first
	 * onScrolled call.
	 */
	public int visibleCount = -1;

	public Handler handler = new Handler();
	public PlayRunnable playRunnable;

	/**
	 * @param autoPlayEnabled 是否设为MainFragment的当前播放器
	 * @param playerViewId    播放器构件的id
	 * @param screenTop       播放器的显示区域距离屏幕顶部top
	 * @param screenBottom    播放器的显示区域距离屏幕底部bottom
	 */
	public VideoScrollHelper(boolean autoPlayEnabled, int playerViewId, int screenTop, int screenBottom) {
		this.autoPlayEnabled = autoPlayEnabled;
		this.playerViewId = playerViewId;
		this.screenTop = screenTop;
		this.screenBottom = screenBottom;
	}

	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		//newState=0：完全停下
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			playVisibleVideo(recyclerView);
		}
	}

	public void onScrolled(RecyclerView recyclerView, int first, int last, int count) {
		// If first and last are unchanged, the call returns early and a change in count alone is
		// not stored.
		if (firstVisible == first && lastVisible == last) {
			return;
		}
		firstVisible = first;
		lastVisible = last;
		visibleCount = count;
		Logger.log("onScroll", "firstVisible:" + firstVisible + "--lastVisible:" + lastVisible + "--visibleCount" + visibleCount);
	}

	/**
	 * 不立即播放
	 */
	public class PlayRunnable implements Runnable {
		public GSYBaseVideoPlayer player;

		public PlayRunnable(GSYBaseVideoPlayer player) {
			this.player = player;
		}

		@Override
		public void run() {
			// Example: with screenTop 200 and screenBottom 1600, a player at y 1500 with height
			// 400 has its centre at 1700 and is not started.
			if (player != null) {
				//获取播放器所在坐标
				int[] loc = new int[2];
				//获取播放器在屏幕上的位置
				player.getLocationOnScreen(loc);
				//获取播放器高度
				int videoHeight = player.getHeight();
				//获取播放器中心点位置
				int playerCenter = loc[1] + videoHeight / 2;
				//判断是否「出播放区」（中心点在[一个开头、一个结尾]区间之外）
				if (playerCenter < screenTop || playerCenter > screenBottom) {
					//取消播放
					return;
				}
				startPlay(player, player.getContext());
			}
		}
	}


	/**
	 * 自动播放
	 */
	private void playVisibleVideo(RecyclerView recyclerView) {

		if (recyclerView == null)
			return;

		//获取守护屏幕滚动事件的管理者
		GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
		//声明播放器对象
		GSYBaseVideoPlayer player = null;
		//判断是否要播放
		boolean shouldPlay = false;
		//for结束循环点
		int lastLoop = visibleCount;
		// The bound is inclusive, so visibleCount 3 checks children 0 to 3. An index past the
		// child count gives null and is skipped.
		for (int i = 0; i <= lastLoop; i++) {
			//判断是否有播放器子元素
			if (layoutManager.getChildAt(i) == null || layoutManager.getChildAt(i).findViewById(playerViewId) == null) {
				continue;
			}
			//根据id标记找到播放器控件
			player = layoutManager.getChildAt(i).findViewById(playerViewId);
			//当找到播放器是可见的时候
			if (player.getVisibility() == View.VISIBLE) {
				//相对容器的边界、还有多长的矩形才可以给播放器使用
				Rect playerRect = new Rect();
				//播放器的高度
				int videoHeight = player.getHeight();
				//获取播放器可见高度
				player.getLocalVisibleRect(playerRect);
				// Only a player whose local visible rect spans its full height counts. The loop
				// stops at the first such player even when its state is not 0, and in that case
				// nothing is scheduled.
				if (playerRect.top == 0 && playerRect.bottom == videoHeight) {
					//最后判断播放器是否处于停止播放状态
					if (player.getCurrentPlayer().getCurrentState() == 0) {
						shouldPlay = true;
					}
					break;
				}
			}
		}

		//播放！
		if (player != null && shouldPlay) {
			// A start still pending from an earlier idle is cancelled, so only the most recent
			// player is started.
			if (playRunnable != null) {
				GSYBaseVideoPlayer orgVideoPlayer = playRunnable.player;
				handler.removeCallbacks(playRunnable);
				playRunnable = null;
			}
			playRunnable = new PlayRunnable(player);
			// Position is rechecked when the task runs, so a player scrolled out of the zone
			// during the 400 ms is not started.
			handler.postDelayed(playRunnable, 400);
		}
	}

	private void startPlay(final GSYBaseVideoPlayer player, Context context) {
		player.startPlayLogic();
		if (autoPlayEnabled) {
			// currentPlayer is a static field of MainFragment. Only helpers built with
			// autoPlayEnabled overwrite it.
			MainFragment.currentPlayer = player;
		}
	}

	private void showWifiDialog(final GSYBaseVideoPlayer player, Context context) {

		// With no network, a toast is shown and the player is left alone. Otherwise the player
		// starts only when the positive button is pressed.
		if (!NetworkUtils.isAvailable(context)) {
			Toast.makeText(context, context.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getResources().getString(R.string.tips_not_wifi));
		builder.setPositiveButton(context.getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				player.startPlayLogic();
			}
		});
		builder.setNegativeButton(context.getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
