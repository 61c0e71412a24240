/*
 * Supplies the shopping cart service for item detail code, looked up by interface name.
 */
package app.item.detail

import app.framework.ServiceRegistry as ExternalServiceManager
import com.zaltefen.jalratec.service.api.shopcart.interf.IShopcartService

object ShopcartServiceProvider : () -> IShopcartService {
    override fun invoke(): IShopcartService {
        // Returns newInstance() on the found service; the cast throws on a null or mismatched
        // lookup.
        return (ExternalServiceManager.getInstance()
            .getService(IShopcartService::class.java.name) as IShopcartService)
            .newInstance()
    }
}
