/*
 * Splits an address record into its non-blank parts, keyed by level from province (1) to street
 * address (5), and reads slices of them back as ordered lists. Both list methods rebuild the map
 * through addressToMap. Its ascending key order fixes the output order. Parts missing from the
 * record are skipped, not left as gaps.
 */
package app.address

import androidx.annotation.IntRange
import app.jalratec.user.bean.AddressListResult
import java.util.Comparator
import java.util.TreeMap

/**
 * 地址工具类
 */
object AddressUtils {

    // 省
    const val PROVINCE = 1

    // 市
    const val CITY = 2

    // 县、区
    const val DISTRICT = 3

    // 镇
    const val TOWN = 4

    // 具体地址
    const val ADDRESS = 5

    @JvmStatic
    fun AddressListResult.AddressListItem.addressToMap(): Map<Int, String> {
        val addressMap = TreeMap<Int, String>(AddressKeyComparator())
        addToMapIfNotBlank(addressMap, PROVINCE, this.provinceName)
        addToMapIfNotBlank(addressMap, CITY, this.cityName)
        addToMapIfNotBlank(addressMap, DISTRICT, this.districtName)
        addToMapIfNotBlank(addressMap, TOWN, townName)
        addToMapIfNotBlank(addressMap, ADDRESS, address)
        return addressMap
    }

    @JvmStatic
    fun AddressListResult.AddressListItem.addressToListRange(@IntRange(from = 1, to = 5) start: Int, range: Int): List<String>? {
        val addressMap = this.addressToMap()
        val dest = mutableListOf<String>()
        var t = range
        addressMap.forEach { entry ->
            val key = entry.key
            val value = entry.value
            if (key in start..ADDRESS) {
                dest.add(value)
                t--
            }
            // This returns from the whole function, not just the lambda, because forEach is inline
            // here.
            if (t == 0) return dest
        }
        return dest
    }

    @JvmStatic
    fun AddressListResult.AddressListItem.addressToList(@IntRange(from = 1, to = 5) start: Int = 1, @IntRange(from = 1, to = 5) end: Int = 5): List<String> {
        val addressMap = this.addressToMap()
        val dest = mutableListOf<String>()
        addressMap.forEach { entry ->
            val key = entry.key
            val value = entry.value
            if (key in start..end) {
                dest.add(value)
            }
        }
        return dest
    }

    private class AddressKeyComparator : Comparator<Int> {
        override fun compare(o1: Int?, o2: Int?): Int = o1!!.compareTo(o2!!)
    }

    private fun addToMapIfNotBlank(items: TreeMap<Int, String>, key: Int, address: String?) {
        // Null and whitespace-only names are left out, so the map never holds an empty level.
        if (address.isNullOrBlank()) return
        items[key] = address
    }
}
