/*
 * Holds the string key "type" as a constant for bundle values.
 */
package app.order.productlist

object BundleKeys {

    const val TYPE_ARG = "type"

}
