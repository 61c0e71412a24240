package app.ui.address

import app.ui.recycler.EmptyQuickAdapter
import com.zaltefen.jalratec.R
import app.jalratec.user.bean.AddressListResult
import d.f.a.c.a.f_2

class AddressSelectAdapter :
    EmptyQuickAdapter<AddressListResult.AddressListItem>(R.layout.item_address_select_layout) {

    override fun convertItem(helper: f_2, item: AddressListResult.AddressListItem) {
        helper.a(R.id.user_name_tv, item.name)
        helper.a(R.id.user_phone_tv, item.cell)
        // Same layout as the manager list: province, city, district, town and street line, joined
        // by single spaces in that order.
        helper.a(R.id.user_address_tv,
            listOf(item.provinceName, item.cityName, item.districtName, item.townName, item.address).joinToString(" "))
        helper.d(R.id.default_address_tv, item.defaulted)
        helper.a(R.id.edit_address_tv)
    }
}
