/*
 * Sealed parent of payment outcomes, so a when can cover each subclass.
 */
package app.address

sealed class PayResult
