/*
 * Binds each string item to a cell's fansLogoIv image: a null or empty item shows the add-fans
 * icon, and any other value loads as a URL into a circular avatar with the default user logo as
 * placeholder.
 */
package com.zaltefen.jalratec.ui.main

import android.text.TextUtils
import app.task.image.loader.ImageLoader2
import app.ui.recycler.EmptyQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaltefen.jalratec.R

class FansAdapter(layoutId: Int) : EmptyQuickAdapter<String>(layoutId) {

    override fun convertItem(holder: BaseViewHolder?, item: String?) {
        if (TextUtils.isEmpty(item)) {
            ImageLoader2.getInstance().load(R.drawable.ic_fans_add)
                .into(holder!!.getView(R.id.fansLogoIv))
        } else {
            ImageLoader2.getInstance().load(item).setCircle(true)
                .placeholder(R.drawable.ic_user_default_logo)
                .into(holder!!.getView(R.id.fansLogoIv))
        }
    }
}
