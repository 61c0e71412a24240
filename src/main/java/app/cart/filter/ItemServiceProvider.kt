package app.cart.filter

import app.framework.ExternalServiceManager
import com.zaltefen.jalratec.service.api.item.interf.IItemService

object ItemServiceProvider : () -> IItemService {
    override fun invoke(): IItemService {
        // Unchecked cast: throws if the service is unregistered or the wrong type.
        return (ExternalServiceManager.getInstance()
            .getService(IItemService::class.java.name) as IItemService)
            .withDefaults()
    }
}
