/*
 * Supplies an order service for item detail code from the registry, keyed by interface name.
 */
package app.item.detail

import app.framework.ServiceRegistry as ExternalServiceManager
import com.zaltefen.jalratec.service.api.order.interf.IOrderService

object OrderServiceProvider : () -> IOrderService {
    override fun invoke(): IOrderService {
        // Returns newOrder() on the found service; a null or mismatched lookup makes the cast
        // throw.
        return (ExternalServiceManager.getInstance()
            .getService(IOrderService::class.java.name) as IOrderService)
            .newOrder()
    }
}
