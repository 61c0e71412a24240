/*
 * Shows a slide-bar index built from a fixed text. Each character of the string becomes one
 * IndexItem whose title is that character. The list goes to the SlideBarLayout together with a
 * binder that writes each item's text into its row. onCreate sets the layout before initViews,
 * because initViews finds the slide bar by id in that layout.
 */
package demo.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obrorio.android.core.view.recyclerview.index.SlideBarLayout;

import app.core.base.framework.ui.page.BaseActivity;
import demo.res.AppResources;
import com.chad.library.adapter.base.BaseViewHolder;

import app.list.contract.ItemBinder;
import app.list.contract.TitleProvider;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends BaseActivity {

	public SlideBarLayout slideBar;

	/**
	 * Wraps one character so the index can read it through getTitle.
	 */
	public class IndexItem implements TitleProvider{

		public String text;

		public IndexItem(String text) {
			this.text = text;
		}
		@Override
		public String getTitle() {
			return text;
		}
	}

	private void initViews() {
		slideBar = (SlideBarLayout) findViewById(AppResources.ResourceIds.indexLayout);

		List<IndexItem> lists = new ArrayList<>();
		String content =
				"\u7531\u4e8e\u5728\u5f00\u53d1Oak\u8bed\u8a00\u65f6\uff0c\u5c1a\u4e14\u4e0d\u5b58\u5728\u8fd0\u884c\u5b57\u8282\u7801\u7684\u786c\u4ef6\u5e73\u53f0\uff0c\u6240\u4ee5\u4e3a\u4e86\u5728\u5f00\u53d1\u65f6\u53ef";
		char[] charArray = content.toCharArray();

		// one index entry per character
		for (int i=0;i<charArray.length;i++){
			// Concatenating with an empty string turns the char into a one-character String, so a
			// character outside the basic plane would give two entries, one per surrogate.
			lists.add(new IndexItem(""+charArray[i]));
		}

		slideBar.setIndexData(lists, AppResources.LayoutIds.item_index, new ItemBinder() {
			@Override
			public void bind(BaseViewHolder viewHolder, Object o) {
				// The binder receives plain Objects; the cast matches the IndexItem list passed to
				// setIndexData.
				IndexItem item = (IndexItem)o;
				viewHolder.setText(AppResources.ResourceIds.tv, item.text);
			}
		});
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutIds.activity_index);
		initViews();
	}

	@Override
	public String getToolbarTitle() {
		return "索引";
	}
}
