/*
 * Chooses a row layout for each detail item. Items with non-null text get the time layout, and all
 * others get the message layout.
 */
package app.chat.detail;

import com.zaltefen.jalratec.R;

import app.chat.detail.model.DetailItem;
import app.ui.recycler.ItemTypeMapper;

public class DetailViewTypeResolver extends ItemTypeMapper<DetailItem> {

    @Override
    public int resolveType(DetailItem item) {
        // An item that has both text and a message still counts as a time row, because text is
        // checked first.
        if (item.getText()!=null) {
            return R.layout.item_detail_time_show;
        }
        return R.layout.item_detail_message;
    }
}
