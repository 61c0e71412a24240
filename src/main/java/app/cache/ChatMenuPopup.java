/*
 * Shows a fixed-width pop-up list of strings placed just above an anchor view. The constructor
 * builds everything once: the window, the RecyclerView, the adapter with the caller's click
 * listener, and the divider. showWithItems then swaps in new rows and places the window, and
 * dismiss hides it. One instance can be shown again and again, because each show call only
 * replaces the adapter data and does not rebuild views.
 */
package app.cache;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.chat.ResourceIds;
import app.ui.recycler.DividerItemDecoration;
import app.ui.recycler.EmptyQuickAdapter;
import ui.text.DensityUtils;

public class ChatMenuPopup {

	public Context context;
	public PopupWindow popup;
	public View view;
	public RecyclerView list;
	public MenuAdapter adapter;
	
	public ChatMenuPopup(Context context, com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener binder) {
		this.context = context;
		view = View.inflate(context, ResourceIds.LayoutRes.ml_chat_work_dialog_account_chat_menu, null);
		// Width is fixed at 110dp converted to pixels. Height wraps the list content, and
		// showAbove measures that content before placing the window.
		popup = new PopupWindow(view, DensityUtils.dp2px(context, 110.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
		list = view.findViewById(ResourceIds.IdRes.recyclerView);

		adapter = new MenuAdapter(ResourceIds.LayoutRes.com_item_pop_window);
		adapter.setOnItemClickListener(binder);
		list.setAdapter(adapter);
		list.setLayoutManager(new LinearLayoutManager(context));
		DividerItemDecoration itemDecoration = new DividerItemDecoration(context, ResourceIds.GroupDefaults.divider_horizontal_line);
		// Insets each divider 12dp from both edges, so lines do not span the full row width.
		itemDecoration.setStartOffset(DensityUtils.dp2px(12.0F));
		itemDecoration.setEndOffset(DensityUtils.dp2px(12.0F));
		list.addItemDecoration(itemDecoration);

		popup.setOutsideTouchable(true);
		// A transparent background, together with outside-touchable, lets a tap outside the popup
		// dismiss it without drawing any frame.
		popup.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void showWithItems(View anchor, List<String> items) {
		adapter.setNewData(items);
		showAbove(anchor);
	}

	/**
	 * Works from the anchor's top-left corner on screen. For an anchor at y=500 and a measured
	 * content height of 300, the popup goes to y=200, so its bottom meets the anchor's top. The x
	 * position is shifted 10 pixels right of the anchor.
	 */
	private void showAbove(final View anchor) {
		int[] outLocation = new int[2];
		anchor.getLocationOnScreen(outLocation);
		int x = outLocation[0];
		int y = outLocation[1];

		// measure contentView , get contentView's width and height
		popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		// compute popupwindow's x and y
		int popupWindowY = y - popup.getContentView().getMeasuredHeight();
		// Clamps to the top of the screen. An anchor at y=100 with a 300px popup gives -200, which
		// is clamped to 0, so the popup then overlaps the anchor.
		if (popupWindowY < 0) {
			popupWindowY = 0;
		}

		// show above the anchor
		popup.showAtLocation(anchor, Gravity.START | Gravity.TOP, x + 10, popupWindowY);
	}
	
	public void dismiss() {
		popup.dismiss();
	}

	public static class MenuAdapter extends EmptyQuickAdapter<String> {
		public MenuAdapter(int contentViewId) {
			super(contentViewId);
		}

		@Override
		public void convertItem(com.chad.library.adapter.base.BaseViewHolder helper, String item) {
			((TextView) helper.getView(ResourceIds.IdRes.text1)).setTextColor(ContextCompat.getColor(mContext, ResourceIds.ColorRes.text_color_black));
			helper.setText(ResourceIds.IdRes.text1, item);
			// Stores the row string as the view tag, so click handling can read the item text
			// straight from the row view.
			helper.itemView.setTag(item);

		}
	}
}
