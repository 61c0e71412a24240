package app.cart.filter

import app.framework.ExternalServiceManager
import com.zaltefen.jalratec.service.api.order.interf.IOrderService

object OrderServiceProvider : () -> IOrderService {
    override fun invoke(): IOrderService {
        // Unchecked cast: throws if the service is unregistered or the wrong type.
        return (ExternalServiceManager.getInstance()
            .getService(IOrderService::class.java.name) as IOrderService)
            .newOrder()
    }
}
