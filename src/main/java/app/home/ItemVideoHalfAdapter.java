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
import d.f.a.c.a.c_2;
import d.f.a.c.a.f_2;

public class ItemVideoHalfAdapter extends EmptyQuickAdapter<ItemSearchResult.SearchItem> {
    /**
     * TAG comes from HomeFragment, not this class. It equals ItemVideoAdapter's TAG, so players
     * from both adapters get the same play tag.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    public int cornerRadius = DensityUtils.dp2px(5.0F);


    public ItemVideoHalfAdapter() {
        super(R.layout.listitem_video_half);
        // Both listeners in this constructor open ItemDetailActivity. Neither checks isActive,
        // unlike the first listener in the selector constructor.
        a(new c_2.k_2() {
            @Override
            public void a(c_2 adapter, View view, int position) {
                ItemSearchResult.SearchItem item = ItemVideoHalfAdapter.this.d(position);
                view.getContext().startActivity(ItemDetailActivity.createIntent(item.id));
            }
        });

        a(new c_2.i_2() {
            @Override
            public void b(c_2 adapter, View view, int position) {
                ItemSearchResult.SearchItem item = ItemVideoHalfAdapter.this.d(position);
                view.getContext().startActivity(ItemDetailActivity.createIntent(item.id));

            }
        });
    }

    @Override
    public void b(f_2 helper, ItemSearchResult.SearchItem item) {
        // Active items only load picUrl into imageView. All the video, text and cover binding
        // below is skipped for them.
        if (item.isActive) {
            ImageLoader2.getInstance().load(item.picUrl).crop(true).placeholder(1000, cornerRadius).into(helper.a(R.id.imageView));
        } else {
            // Both branches set video_item_player and image, always with opposite flags. A row
            // without videoUrl therefore never carries the other setting over.
            if (TextUtils.isEmpty(item.videoUrl)) {
                helper.c(R.id.video_item_player, false);
                helper.c(R.id.image, true);
                ImageLoader2.getInstance().load(item.picUrl).crop(true).placeholder(1001, cornerRadius).into(helper.a(R.id.image));

            } else {
                helper.c(R.id.video_item_player, true);
                helper.c(R.id.image, false);
                ListVideoPlayer player = (ListVideoPlayer) helper.a(R.id.video_item_player);
                player.setCoverUrl(item.picUrl);
                // The video URL is given together with picUrl as the cover.
                player.setUp(item.videoUrl, true, "");
                player.setPlayTag(TAG);
                player.setTag(item);
                player.setPlayPosition(helper.getLayoutPosition());
                player.setLooping(true);
                player.setNeedShowWifiTip(false);
            }

            String str = item.name;
            helper.a(R.id.tv_title, str == null ? "" : str);

            // The tv_special flag is written on both paths. Text is set only when subTitle is
            // non-empty.
            if (TextUtils.isEmpty(item.subTitle)) {
                helper.d(R.id.tv_special, false);
            } else {
                helper.a(R.id.tv_special, item.subTitle);
                helper.d(R.id.tv_special, true);
            }

            str = item.title;
            helper.a(R.id.tv_sub_title, str == null ? "" : str);
            helper.a(R.id.tv_price, ResourceUtils.getString(R.string.RMB) + new Money(item.price).format());
            helper.a(R.id.tv_sales, "销量" + item.salesCount);

            str = item.city;
            helper.a(R.id.tv_city, str == null ? "" : str);
            helper.a(new int[]{R.id.view_cover});
        }

    }

    /**
     * 多布局构造，活动项点击进入活动页
     *
     * @param selector 按数据选择布局
     */
    public ItemVideoHalfAdapter(ItemTypeMapper<ItemSearchResult.SearchItem> selector) {
        super(selector);
        // Row clicks send active items to ActiveActivity and all other items to item detail. The
        // second listener always opens item detail, even for active items.
        a(new c_2.k_2() {
            @Override
            public void a(c_2 adapter, View view, int position) {
                ItemSearchResult.SearchItem item = ItemVideoHalfAdapter.this.d(position);
                if (item.isActive) {
                    ActiveActivity.launch(view.getContext(), item.id);
                } else {
                    view.getContext().startActivity(ItemDetailActivity.createIntent(item.id));
                }
            }
        });
        a(new c_2.i_2() {
            @Override
            public void b(c_2 adapter, View view, int position) {
                ItemSearchResult.SearchItem item = ItemVideoHalfAdapter.this.d(position);
                view.getContext().startActivity(ItemDetailActivity.createIntent(item.id));

            }
        });
    }

}
