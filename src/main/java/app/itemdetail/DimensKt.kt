package app.itemdetail

import ui.text.DensityUtils

/** Convert number to px based on Device Density (integer result). */
fun Number.dp(): Int = DensityUtils.dp2px(this.toFloat())

/** The same conversion under the name most callers use. */
fun Number.dpToPx(): Int = dp()

/** The same conversion called as a plain function, as in dpToPx(2). */
@JvmName("numberDpToPx")
fun dpToPx(number: Number): Int = number.dp()
