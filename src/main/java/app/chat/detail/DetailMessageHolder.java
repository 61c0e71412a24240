/*
 * Binds each DetailItem to a recycler row. Items that carry text fill the time label. Other items
 * load the sender's logo, cropped to a circle, and show the message content. The row layouts come
 * from the layout id or the type mapper passed to the constructor.
 */
package app.chat.detail;

import com.obrorio.android.core.net.imageloader.base.SimpleImageView;
import com.zaltefen.jalratec.R;

import app.chat.detail.model.DetailItem;
import app.task.image.loader.ImageLoader2;
import app.ui.recycler.EmptyQuickAdapter;
import app.ui.recycler.ItemTypeMapper;
import com.chad.library.adapter.base.BaseViewHolder;

public class DetailMessageHolder extends EmptyQuickAdapter<DetailItem> {

    public DetailMessageHolder(int layoutResId) {
        super(layoutResId);
    }

    public DetailMessageHolder(ItemTypeMapper mapper) {
        super(mapper);
    }

    @Override
    public void convertItem(BaseViewHolder helper, DetailItem item) {
        // This uses the same non-null text test as DetailViewTypeResolver, so each branch sets
        // only the views that belong to the layout chosen for that item.
        if (item.getText()!=null) {
            helper.setText(R.id.timeTv,item.getText());
        } else {
            SimpleImageView logoIv = (SimpleImageView) helper.getView(R.id.logoIv);
            // The logo loads into the view asynchronously, while the message text below is set at
            // once.
            ImageLoader2.getInstance().load(item.getMessage().senderLogoUrl).circle(true).into(logoIv);
            helper.setText(R.id.messageTv, item.getMessage().msgContent);
        }
    }
}
