package com.zaltefen.jalratec.ui.main.viewmodel

import app.framework.ServiceRegistry
import app.jalratec.user.base.UserBasePresenter
import com.zaltefen.jalratec.service.api.home.interf.IHomeService
import com.zaltefen.jalratec.service.api.user.interf.IUserService

/**
 * The income tab's requests: the user's income and fans overview, and the tab's picture settings.
 */
class IncomeViewModel : UserBasePresenter() {
    val service: IUserService get() = userService
    val homeService: IHomeService =
        (ServiceRegistry.getInstance().getService(IHomeService::class.java.name) as IHomeService).createService()
}
