/*
 * Binds map-shaped menu items into simple_menu_list_item rows, reading the text and the image
 * resource under the keys textKey and iconKey.
 */
package app.ui.list;

import android.content.Context;

import app.host.res.R;
import app.ui.dialog.DialogViewHolder;
import app.ui.adapter.ViewHolderAdapter;

import java.util.List;
import java.util.Map;

public class MenuListAdapter extends ViewHolderAdapter<Map<Integer, Object>> {

	public MenuListAdapter(Context context,
	                       List data) {
		super(context, data, R.layout.simple_menu_list_item);
	}

	// Map keys under which an item stores its text and its image resource
	public static int textKey = 0;
	/**
	 * Static and non-final, so changing a key affects every MenuListAdapter instance at once.
	 */
	public static int iconKey = 1;

	@Override
	public void convert(DialogViewHolder holder, Map<Integer, Object> item,
	                    int position) {

		Object text = item.get(textKey);
		Object icon = item.get(iconKey);
		// An absent key or a value of another type skips that binding step.
		if (text != null && text instanceof CharSequence) {
			holder.setText(R.id.textView, (CharSequence) text);
		}
		if (icon != null && icon instanceof Integer) {
			holder.setImageResource(R.id.textView, (int) icon);
		}

	}

}
