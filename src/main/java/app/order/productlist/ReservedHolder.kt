/*
 * Declares an internal class with no members or behavior.
 */
package app.order.productlist

internal class ReservedHolder
