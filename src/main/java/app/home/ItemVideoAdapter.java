/*
 * A list adapter for products with two layouts: video items get the full-width player row and all
 * others get the half-width image row. Binding either sets up the list video player or loads the
 * picture, then fills the text fields. Each row view is tagged "0" for video, or "2" or "1" by the
 * parity of its index among the non-video items. Clicking a row or its cover opens the item detail
 * page.
 */
package app.home;

import android.text.TextUtils;
import android.view.View;

import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.item.ItemDetailActivity;
import com.zaltefen.jalratec.widget.ListVideoPlayer;

import app.core.android.base.money.Money;
import app.task.image.loader.ImageLoader2;
import app.util.Logger;
import ui.text.DensityUtils;
import app.ui.recycler.EmptyQuickAdapter;
import app.ui.recycler.ItemTypeMapper;
import app.item.model.ItemVideoList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ItemVideoAdapter extends EmptyQuickAdapter<ItemVideoList.VideoItem> {
    /**
     * The player tag is taken from HomeFragment's simple name, so it is the same value
     * ItemVideoHalfAdapter uses.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Converted from 5dp to pixels once, when the adapter is created, and used as the corner
     * radius for every loaded image.
     */
    public int cornerRadius = DensityUtils.dp2px(5.0F);

    public ItemVideoAdapter() {
        super(new ItemTypeMapper<ItemVideoList.VideoItem>() {
            @Override
            public int resolveType(ItemVideoList.VideoItem item) {
                return item.isVideo ? R.layout.listitem_video_full : R.layout.listitem_video_half;
            }
        });
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item is skipped, so the detail page is only started for a position that
                // holds an item.
                ItemVideoList.VideoItem item = ItemVideoAdapter.this.getItem(position);
                if (item != null) {
                    view.getContext().startActivity(ItemDetailActivity.createIntent(item.id));
                }
            }
        });
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ItemVideoList.VideoItem item = ItemVideoAdapter.this.getItem(position);
                if (item != null) {
                    view.getContext().startActivity(ItemDetailActivity.createIntent(item.id));
                }
            }
        });
    }

    /**
     * 获取非视频在整体中的位置
     */
    private int toNonVideoPosition(int position) {
        // Subtracts one for each video item before the given position. Example: with [video,
        // image, video, image], position 3 has two videos before it, so it maps to 1.
        int nonVideoPosition = position;
        for (int i = 0; i < position; i++) {
            ItemVideoList.VideoItem item = (ItemVideoList.VideoItem) getItem(i);
            if (item.isVideo) {
                nonVideoPosition--;
            }
        }
        return nonVideoPosition;
    }


    @Override
    public void convertItem(BaseViewHolder helper, ItemVideoList.VideoItem item) {
        if (item.isVideo) {
            ListVideoPlayer player = (ListVideoPlayer) helper.getView(R.id.video_item_player);
            player.setCoverUrl(item.videoCoverUrl);
            player.setUp(item.videoUrl, true, "");
            player.setPlayTag(TAG);
            player.setTag(item);
            player.setPlayPosition(helper.getLayoutPosition());
            player.setLooping(true);
            player.setNeedShowWifiTip(false);
            // In this helper the setGone flag means visible, so true shows the player and false
            // below hides it.
            helper.setGone(R.id.video_item_player, true);
        } else {
            ImageLoader2.getInstance().load(item.picUrl).crop(true).placeholder(1001, cornerRadius).into(helper.getView(R.id.image));
            helper.setGone(R.id.video_item_player, false);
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
        // Registers the cover view for child clicks, which the constructor also routes to the
        // detail page.
        helper.addOnClickListener(new int[]{R.id.view_cover});

        if (!item.isVideo) {
            int position = helper.getLayoutPosition();
            // An even non-video index tags the row "2" and an odd one tags it "1". In the example,
            // position 1 maps to 0 and gets "2", and position 3 maps to 1 and gets "1".
            if (toNonVideoPosition(position) % 2 == 0) {
                // 偶数位
                helper.itemView.setTag("2");
                Logger.log(TAG, "position为" + position + "的tag是" + 2);
            } else {
                // 奇数位
                helper.itemView.setTag("1");
                Logger.log(TAG, "position为" + position + "的tag是" + 1);
            }
        } else {
            helper.itemView.setTag("0");
        }
    }
}
