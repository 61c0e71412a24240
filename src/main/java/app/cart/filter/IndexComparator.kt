package app.cart.filter

import d.f.a.c.a.j.c_2
import kotlin.Comparator

class IndexComparator<T>(private val source: List<c_2>, private val order: List<c_2>) :
    Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        // Items absent from order get -1 and sort first. Each compare scans linearly.
        return compareValues(order.indexOf(o as c_2), order.indexOf(o1 as c_2))
    }
}
