/*
 * Binds each delivery address into a picker row with name, phone and the same space-joined address
 * line as the manager list. The default badge is shown only for the default address, and only the
 * edit view forwards child clicks to the screen.
 */
package app.ui.address

import app.ui.recycler.EmptyQuickAdapter
import com.zaltefen.jalratec.R
import app.jalratec.user.bean.AddressListResult
import com.chad.library.adapter.base.BaseViewHolder

class AddressSelectAdapter :
    EmptyQuickAdapter<AddressListResult.AddressListItem>(R.layout.item_address_select_layout) {

    override fun convertItem(helper: BaseViewHolder, item: AddressListResult.AddressListItem) {
        helper.setText(R.id.user_name_tv, item.name)
        helper.setText(R.id.user_phone_tv, item.cell)
        helper.setText(R.id.user_address_tv,
            listOfNotNull(item.provinceName, item.cityName, item.districtName, item.townName, item.address).joinToString(" "))
        // Non-default rows hide the badge instead of unchecking it.
        helper.setVisible(R.id.default_address_tv, item.defaulted)
        helper.addOnClickListener(R.id.edit_address_tv)
    }
}
