/*
 * Supplies an order service from the registry, looked up by its interface name.
 */
package app.cart.filter

import app.framework.ServiceRegistry
import com.zaltefen.jalratec.service.api.order.interf.IOrderService

object OrderServiceProvider : () -> IOrderService {
    override fun invoke(): IOrderService {
        // Returns newOrder() on the found service; a null or mismatched lookup makes the cast
        // throw.
        return (ServiceRegistry.getInstance()
            .getService(IOrderService::class.java.name) as IOrderService)
            .newOrder()
    }
}
