/*
 * Helpers that reshape a possibly null string, returning an empty string for null.
 */
package app.colormatch

object TextUtils2 {
    fun removeSpaces(string: String?): String {
        return string?.replace(" ", "") ?: ""

    }

    /**
     * Replaces rather than inserts, so the length is kept: each character at an index divisible by
     * 5 becomes a space. For example, "abcdefg" gives " bcde g".
     */
    fun blankEveryFifth(string: String?) : String{
        return if(string.isNullOrEmpty()) {
            ""
        }else {
            val result: StringBuilder = StringBuilder()
            for (i in string.indices) {
                if (i % 5 == 0) {
                    result.append(" ")
                } else {
                    result.append(string[i])
                }
            }
            return result.toString()
        }
    }
}
