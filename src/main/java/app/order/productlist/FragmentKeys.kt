/*
 * Key under which newInstance stores the list type and onCreate reads it back.
 */
package app.order.productlist

object FragmentKeys {

    const val TYPE_ARG = "type"

}
