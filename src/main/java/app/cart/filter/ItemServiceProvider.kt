/*
 * Supplies the item service from the shared registry, looked up by its interface name.
 */
package app.cart.filter

import app.framework.ServiceRegistry
import com.zaltefen.jalratec.service.api.item.interf.IItemService

object ItemServiceProvider : () -> IItemService {
    override fun invoke(): IItemService {
        // A null or differently typed lookup result makes the cast throw.
        return (ServiceRegistry.getInstance()
            .getService(IItemService::class.java.name) as IItemService)
            .withDefaults()
    }
}
