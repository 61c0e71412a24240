/*
 * Binds each saved delivery address into a manager row: name, phone, one address line, and a
 * checked state for the default flag. Clicks on the default toggle, delete and modify views are
 * registered so the owning screen's item-child click listener can act on the row.
 */
package app.ui.address

import app.ui.recycler.EmptyQuickAdapter
import com.zaltefen.jalratec.R
import app.jalratec.user.bean.AddressListResult
import com.chad.library.adapter.base.BaseViewHolder

class AddressManagerAdapter :
    EmptyQuickAdapter<AddressListResult.AddressListItem>(R.layout.item_address_manager_layout) {

    override fun convertItem(helper: BaseViewHolder, item: AddressListResult.AddressListItem) {
        helper.setText(R.id.user_name_tv, item.name)
        helper.setText(R.id.user_phone_tv, item.cell)
        helper.setText(R.id.user_address_tv,
            listOfNotNull(item.provinceName, item.cityName, item.districtName, item.townName, item.address).joinToString(" "))
        helper.setChecked(R.id.default_address_tv, item.defaulted)
        helper.addOnClickListener(R.id.default_address_tv)
        helper.addOnClickListener(R.id.delete_address_iv)
        helper.addOnClickListener(R.id.modify_address_iv)
    }
}
