package app.itemdetail

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.lang.reflect.Field

// ViewPager2's private RecyclerView field, made accessible once
val RecyclerViewField: Field by lazy {
    // This runs on first use. A missing field throws NoSuchFieldException, and lazy retries on the
    // next access.
    ViewPager2::class.java.getDeclaredField("mRecyclerView").apply { isAccessible = true }
}

/**
 * Can get ViewPage2's child RecyclerView via reflection.
 */
@Throws(IllegalAccessException::class)
fun ViewPager2.getRecyclerView(): RecyclerView =
    RecyclerViewField.get(this) as RecyclerView
