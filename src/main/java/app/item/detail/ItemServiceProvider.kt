/*
 * Supplies the item service for item detail code through the aliased registry, keyed by interface
 * name.
 */
package app.item.detail

import app.framework.ServiceRegistry as ExternalServiceManager
import com.zaltefen.jalratec.service.api.item.interf.IItemService

object ItemServiceProvider : () -> IItemService {
    override fun invoke(): IItemService {
        // withDefaults() runs after the cast, which throws on a null or mismatched lookup.
        return (ExternalServiceManager.getInstance()
            .getService(IItemService::class.java.name) as IItemService)
            .withDefaults()
    }
}
