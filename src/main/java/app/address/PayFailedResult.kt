/*
 * The failure case of PayResult, carrying only a text reason.
 */
package app.address

class PayFailedResult(val reason: String) : PayResult()
