/*
 * A list adapter for search-result items. It is built either with the single half-width layout or
 * with a layout mapper supplied by the caller. Active items only get their picture loaded. Other
 * items show a video player or a static image, depending on whether a video URL is present, and
 * then get their title, subtitle, price, sales and city. Row clicks open item detail, except that
 * the mapper constructor sends active items to the activity page. Cover clicks open item detail
 * with either constructor.
 */
package app.home;

import android.text.TextUtils;
import android.view.View;

import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.active.ActiveActivity;
import com.zaltefen.jalratec.ui.item.ItemDetailActivity;
import com.zaltefen.jalratec.widget.ListVideoPlayer;

import app.core.android.base.money.Money;
import app.task.image.loader.ImageLoader2;
import ui.text.DensityUtils;
import app.ui.recycler.EmptyQuickAdapter;
import app.ui.recycler.ItemTypeMapper;
import app.item.model.ItemSearchResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ItemVideoHalfAdapter extends EmptyQuickAdapter<ItemSearchResult.SearchItem> {
    /**
     * The player tag is taken from HomeFragment's simple name, so it is the same value
     * ItemVideoAdapter uses.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    public int cornerRadius = DensityUtils.dp2px(5.0F);


    public ItemVideoHalfAdapter() {
        super(R.layout.listitem_video_half);
        // With the single layout, a row click opens item detail even for an active item.
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemSearchResult.SearchItem item = ItemVideoHalfAdapter.this.getItem(position);
                view.getContext().startActivity(ItemDetailActivity.createIntent(item.id));
            }
        });

        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ItemSearchResult.SearchItem item = ItemVideoHalfAdapter.this.getItem(position);
                view.getContext().startActivity(ItemDetailActivity.createIntent(item.id));

            }
        });
    }

    @Override
    public void convertItem(BaseViewHolder helper, ItemSearchResult.SearchItem item) {
        // For active items only the picture is loaded into imageView. Their text fields and the
        // cover click are not bound.
        if (item.isActive) {
            ImageLoader2.getInstance().load(item.picUrl).crop(true).placeholder(1000, cornerRadius).into(helper.getView(R.id.imageView));
        } else {
            // A null or empty videoUrl selects the static image. Because setGone's flag means
            // visible, the player is hidden and the image is shown here, and the reverse happens
            // in the else branch.
            if (TextUtils.isEmpty(item.videoUrl)) {
                helper.setGone(R.id.video_item_player, false);
                helper.setGone(R.id.image, true);
                ImageLoader2.getInstance().load(item.picUrl).crop(true).placeholder(1001, cornerRadius).into(helper.getView(R.id.image));

            } else {
                helper.setGone(R.id.video_item_player, true);
                helper.setGone(R.id.image, false);
                ListVideoPlayer player = (ListVideoPlayer) helper.getView(R.id.video_item_player);
                // The picture URL also serves as the video cover.
                player.setCoverUrl(item.picUrl);
                player.setUp(item.videoUrl, true, "");
                player.setPlayTag(TAG);
                player.setTag(item);
                player.setPlayPosition(helper.getLayoutPosition());
                player.setLooping(true);
                player.setNeedShowWifiTip(false);
            }

            String str = item.name;
            helper.setText(R.id.tv_title, str == null ? "" : str);

            if (TextUtils.isEmpty(item.subTitle)) {
                helper.setVisible(R.id.tv_special, false);
            } else {
                helper.setText(R.id.tv_special, item.subTitle);
                helper.setVisible(R.id.tv_special, true);
            }

            str = item.title;
            helper.setText(R.id.tv_sub_title, str == null ? "" : str);
            helper.setText(R.id.tv_price, ResourceUtils.getString(R.string.RMB) + new Money(item.price).format());
            helper.setText(R.id.tv_sales, "销量" + item.salesCount);

            str = item.city;
            helper.setText(R.id.tv_city, str == null ? "" : str);
            // Cover clicks go to the child-click listener set by whichever constructor built the
            // adapter.
            helper.addOnClickListener(new int[]{R.id.view_cover});
        }

    }

    /**
     * 多布局构造，活动项点击进入活动页
     *
     * @param selector 按数据选择布局
     */
    public ItemVideoHalfAdapter(ItemTypeMapper<ItemSearchResult.SearchItem> selector) {
        // The mapper picks a layout for each item. That layout must contain the views convertItem
        // looks up: imageView for active items, and the player, image and text views for all
        // others.
        super(selector);
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemSearchResult.SearchItem item = ItemVideoHalfAdapter.this.getItem(position);
                if (item.isActive) {
                    ActiveActivity.launch(view.getContext(), item.id);
                } else {
                    view.getContext().startActivity(ItemDetailActivity.createIntent(item.id));
                }
            }
        });
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ItemSearchResult.SearchItem item = ItemVideoHalfAdapter.this.getItem(position);
                view.getContext().startActivity(ItemDetailActivity.createIntent(item.id));

            }
        });
    }

}
