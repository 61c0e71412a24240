/*
 * Extends the default API error handling. Two supplier errors show the error message followed by
 * the names in the response's "supplierNames" array, one per line, in a scrollable dialog, and
 * every other error goes to the inherited handling. Sending the user to login also clears the
 * session and opens login, and "LOGIN_EXPIRED" counts as logged out on top of the base rules.
 */
package app.address

import android.app.Activity
import app.core.base.framework.ui.page.BaseActivity
import app.base.activity.error.DefaultError
import app.net.model.ApiResponse
import app.session.SessionManager
import app.ui.dialog2.ScrollableContentAlertDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaltefen.jalratec.util.AppUtils
import org.json.JSONObject

object ApiErrorHandler : DefaultError() {

    override fun operateErrorResponseMessage(activity: Activity, respJsonData: JSONObject, popMesssage: Boolean) {
        val r = ApiResponse(respJsonData)
        when (r.error?.name) {
            "ORDER_SUPPLIER_MCH_LINK_INVALID", "ORDER_SUPPLIER_SKU_NUMBER_BEYOND_LIMIT" -> {
                val array = respJsonData.optJSONArray("supplierNames")
                val types = object : TypeToken<List<String>>() {}.type
                val types1: List<String> = Gson().fromJson(array.toString(), types)
                // Message "X" with names ["A","B"] gives "X\nA\nB".
                val xxindex = r.error?.message + "\n" + types1.joinToString("\n")
                ScrollableContentAlertDialog.showSimpleMessageDialog(
                    activity,
                    positiveMsg = "确定",
                    message = xxindex
                )
            }
            else -> {
                super.operateErrorResponseMessage(activity, respJsonData, popMesssage)
            }
        }
    }

    override fun toLogin(activity: Activity) {
        // Inherited handling runs before the session is cleared.
        super.toLogin(activity)
        SessionManager.getInstance().clear()
        // The cast fails for any Activity that is not a BaseActivity.
        AppUtils.requireLogin(activity as BaseActivity, null)
    }

    override fun isNotLogin(errorCode: String?): Boolean {
        return "LOGIN_EXPIRED" == errorCode || super.isNotLogin(errorCode)
    }
}
