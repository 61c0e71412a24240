/*
 * Wraps a two-argument function as a Comparator, returning its result unchanged.
 */
package app.item.detail

/**
 * 以二元函数的返回值作为比较结果
 */
class FunctionComparator(private val function: (o1: Any?, o2: Any?) -> Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return function.invoke(o1, o2)
    }
}
