/*
 * Supplies the user service for item detail code from the registry, keyed by interface name.
 */
package app.item.detail

import app.framework.ServiceRegistry as ExternalServiceManager
import com.zaltefen.jalratec.service.api.user.interf.IUserService

object UserServiceProvider : () -> IUserService {
    override fun invoke(): IUserService {
        // Returns newRequest() on the found service; a null or mismatched lookup makes the cast
        // throw.
        return (ExternalServiceManager.getInstance()
            .getService(IUserService::class.java.name) as IUserService)
            .newRequest()
    }
}
