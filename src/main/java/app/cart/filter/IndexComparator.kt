/*
 * Compares cart entries by where each one sits in the order list.
 */
package app.cart.filter

import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlin.Comparator

class IndexComparator<T>(private val source: List<MultiItemEntity>, private val order: List<MultiItemEntity>) :
    Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        // Entries missing from order get index -1, so they sort before every listed entry.
        return compareValues(order.indexOf(o as MultiItemEntity), order.indexOf(o1 as MultiItemEntity))
    }
}
