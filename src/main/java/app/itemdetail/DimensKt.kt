package app.itemdetail

import ui.text.DensityUtils

/** Convert number to px based on Device Density (integer result). */
fun Number.dp(): Int = DensityUtils.dp2px(this.toFloat())
