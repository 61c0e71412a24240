/*
 * Supplies the shopping cart service from the registry, looked up by its interface name.
 */
package app.cart.filter

import app.framework.ServiceRegistry
import com.zaltefen.jalratec.service.api.shopcart.interf.IShopcartService

object ShopcartServiceProvider : () -> IShopcartService {
    override fun invoke(): IShopcartService {
        // Returns newInstance() on the found service; a null or mismatched lookup makes the cast
        // throw.
        return (ServiceRegistry.getInstance()
            .getService(IShopcartService::class.java.name) as IShopcartService)
            .newInstance()
    }
}
