package com.obrorio.android.core.framework.flavor

import com.zaltefen.jalratec.flavor.MinAppShareType

/**
 * Answers the settings that differ between the app's flavours; this build has one flavour.
 */
object FlavorsManager {
    @JvmStatic
    fun getFlavor(type: MinAppShareType): Int = type.thumbResId
}
