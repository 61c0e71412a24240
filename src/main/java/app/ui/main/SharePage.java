/*
 * Builds the share menu and configures the share service from the "shareStyle" asset config. The
 * constructor looks up an IShareService in ServiceRegistry by the interface's class name.
 * setupShare parses the config and fills a ShareMenu with the items of the lib named "common". It
 * then initializes the service with that lib's app id, and passes each other lib's credentials to
 * the platform config for every channel name that lib lists. The menu is kept in shareHelper and
 * also returned.
 */
package app.ui.main;

import com.obrorio.android.lib.socalshare.umeng.IShareService;
import com.obrorio.android.template.lib.ui.style.data.ShareJsonData;

import app.framework.ServiceRegistry;
import app.share2.ShareMenu;
import app.share2.ShareResultListener;
import app.share2.SharePlatform;
import app.util.assets.StyleLoader;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SharePage extends ConfigPage {
    public ShareMenu shareHelper = null;
    public IShareService shareService;

    public SharePage() {
        shareService = (IShareService) ServiceRegistry.getInstance().getService(IShareService.class.getName());
    }

    public IShareService getShareService() {
        return shareService;
    }

    public ShareMenu setupShare(ShareResultListener listener) {
        String shareJsonString = StyleLoader.loadStyleConfig("shareStyle");
        ShareJsonData shareData = new Gson().fromJson(shareJsonString, ShareJsonData.class);
        // A missing asset parses to null, and that or a config without libs returns the current
        // shareHelper unchanged, which is null if no earlier call completed.
        if (shareData == null || shareData.getLibs() == null) {
            return shareHelper;
        }
        List<ShareJsonData.LibsBean> libs = shareData.getLibs();
        List<SharePlatform> platformsToRequest = new ArrayList<>();
        List<ShareJsonData.LibsBean.ResArrayBean> itemList = new ArrayList<>();
        String commonAppId = null;
        // 1. 添加菜单
        for (ShareJsonData.LibsBean lib : libs) {
            // If several libs are named "common", the last one's app id wins, and its item list
            // replaces earlier ones only when non-null.
            if (lib.getLibName().equals("common")) {
                commonAppId = lib.getAppId();
                if (lib.getResArray() != null) {
                    itemList = lib.getResArray();
                }
            }
        }
        SharePlatform[] shareChannelItems = new SharePlatform[platformsToRequest.size()];
        platformsToRequest.toArray(shareChannelItems);
        shareHelper = new ShareMenu(shareChannelItems);
        for (ShareJsonData.LibsBean.ResArrayBean items : itemList) {
            // Icons are resolved by reflection on the config package's R.drawable class; an
            // unresolved name yields id 0 and the item is still added.
            int iconId = getResourceId(items.getDrawable_xxhdpi(), "drawable", shareData.getPackageName());
            shareHelper.addItem(items.getName(), iconId, items.getCode());
        }
        shareHelper.setListener(listener);
        // 2. 分享初始化
        shareService.init(commonAppId);
        // 3. 配置分享参数
        for (ShareJsonData.LibsBean lib : libs) {
            // The common lib was already used for the menu items and for init, so only the other
            // libs feed platform configuration.
            if (lib.getLibName().equals("common")) {
                continue;
            }
            List<String> channel = lib.getChannel();
            if (channel == null) {
                continue;
            }
            for (String name : channel) {
                // Channel names for which fromName returns null are skipped and configure nothing.
                SharePlatform shareChannel = SharePlatform.fromName(name);
                if (shareChannel != null) {
                    platformsToRequest.add(shareChannel);
                    configurePlatform(shareChannel, lib);
                }
            }
        }
        return shareHelper;
    }

    // 通过反射从 R 类中读取资源 id，找不到时返回0
    private int getResourceId(String res, String folder, String packageName) {
        // Loads the nested class packageName.R$folder and reads its field named res; R fields are
        // static, so the object passed to get is ignored.
        try {
            Class aClass = Class.forName(packageName + ".R$" + folder);
            Field field = aClass.getDeclaredField(res);
            return (int) field.get(aClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Alipay needs only an app id, while QQ, Weixin and Sina need both id and secret; Sina also
     * passes the redirect URL, which is not checked for null. QQ and QZONE share one setter, as do
     * the three Weixin channels, so a lib listing several of them sets the same values more than
     * once.
     */
    private void configurePlatform(SharePlatform channel, ShareJsonData.LibsBean data) {
        switch (channel) {
            case ALIPAY:
                if (data.getAppId() != null) {
                    shareService.getPlatformConfig().setAlipay(data.getAppId());
                }
                break;
            case QQ:
            case QZONE:
                if (data.getAppId() != null && data.getAppSecret() != null) {
                    shareService.getPlatformConfig().setQQ(data.getAppId(), data.getAppSecret());
                }
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
            case WEIXIN_FAVORITE:
                if (data.getAppId() != null && data.getAppSecret() != null) {
                    shareService.getPlatformConfig().setWeixin(data.getAppId(), data.getAppSecret());
                }
                break;
            case SINA:
                if (data.getAppId() != null && data.getAppSecret() != null) {
                    shareService.getPlatformConfig().setSina(data.getAppId(), data.getAppSecret(), data.getRedirectUrl());
                }
                break;
            default:
                break;
        }
    }
}
