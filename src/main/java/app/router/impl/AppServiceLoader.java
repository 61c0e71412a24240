/*
 * Fills ARouter's service map, keyed by interface name, with a description naming each
 * implementation class. loadServices writes the paired entries of its apis table in a loop, then
 * the remaining entries one by one.
 */
package app.router.impl;

import com.alibaba.android.arouter.facade.model.ServiceDescription;
import com.alibaba.android.arouter.facade.template.ILoadService;

import java.util.Map;

/**
 * The app's service table: each @ServiceImpl class under the name of the service interface that
 * callers look it up by (ServiceRegistry.getService(IXxxService.class.getName())). Classes are
 * named as text, so one that is not in the build can be skipped at start.
 */
public class AppServiceLoader implements ILoadService {
    /**
     * These prefixes are joined to shorter names by plain concatenation, which is why each one
     * ends with a dot.
     */
    private static final String API = "com.zaltefen.jalratec.service.api.";
    private static final String CHAT = "com.misavan.android.lib.chat.service.iml.";
    private static final String COMMON = "com.obrorio.android.common.service.";

    @Override
    public void loadServices(Map<String, ServiceDescription> serviceMap) {
        // The array holds pairs of interface and implementation, both relative to API: each even
        // index is a key and the next index is its class.
        String[] apis = {"home.interf.IHomeService", "home.impl.HomeServiceImpl",
                "user.interf.IUserService", "user.impl.UserServiceImpl",
                "order.interf.IOrderService", "order.impl.OrderServiceImpl",
                "item.interf.IItemService", "item.impl.ItemServiceImpl",
                "shopcart.interf.IShopcartService", "shopcart.impl.ShopcartServiceImpl",
                "account.interf.IAccountService", "account.impl.AccountServiceImpl",
                "activity.interf.IActivityService", "activity.impl.ActivityServiceImpl",
                "evaluate.interf.IEvaluateService", "evaluate.impl.EvaluateServiceImpl"};
        // The loop steps through the pairs by two: for i = 0 it maps API +
        // "home.interf.IHomeService" to API + "home.impl.HomeServiceImpl". The array must keep an
        // even length, or apis[i + 1] runs past its end.
        for (int i = 0; i < apis.length; i += 2) {
            serviceMap.put(API + apis[i], new ServiceDescription(API + apis[i + 1], false));
        }
        // Map.put replaces any earlier value, so an interface name that appears twice keeps only
        // its last implementation.
        serviceMap.put(COMMON + "appupdate.IAppUpdateService",
                new ServiceDescription("com.obrorio.androd.upgrade.impl.AppUpdateServiceImpl", false));
        serviceMap.put(COMMON + "player.IVideoPlayerService",
                new ServiceDescription("com.player.base.service.VideoPlayerService", false));
        serviceMap.put(COMMON + "area_time.CitySelectService",
                new ServiceDescription("com.android.commonui.weidget.picker.CitySelectServiceImpl", false));
        serviceMap.put(COMMON + "area_time.TimePickerService",
                new ServiceDescription("com.android.commonui.weidget.picker.time_picker.TimePickerServiceImpl", false));
        serviceMap.put("com.obrorio.android.lib.socalshare.umeng.IShareService",
                new ServiceDescription("com.obrorio.android.lib.socalshare.umeng.ShareServiceImpl", false));
        serviceMap.put("com.obrorio.android.lib.account.service.AccountUiService",
                new ServiceDescription("com.obrorio.android.lib.account.service.AccountUiServiceImpl", false));
        // The two chat services are the only entries given true as the second ServiceDescription
        // argument.
        serviceMap.put(CHAT + "message.MessageService",
                new ServiceDescription(CHAT + "message.MessageServiceImpl", true));
        serviceMap.put(CHAT + "upload.FileUploadAndDownloadService",
                new ServiceDescription(CHAT + "upload.FileUploadAndDownloadServiceImpl", true));
    }
}
