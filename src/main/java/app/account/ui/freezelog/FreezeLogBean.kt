/*
 * Response type that adds no members to ResponseData; FreezeLogModel's live data holds it.
 */
package app.account.ui.freezelog

import app.net.model.ResponseData

class FreezeLogBean: ResponseData() {
}
