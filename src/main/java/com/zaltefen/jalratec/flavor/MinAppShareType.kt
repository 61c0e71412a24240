package com.zaltefen.jalratec.flavor

import com.zaltefen.jalratec.R

/**
 * The flavour setting for a mini-program share: the thumbnail picture the share card shows.
 */
class MinAppShareType {
    val thumbResId: Int get() = R.drawable.ic_share_common_img
}
