/*
 * Builds the bottom navigation tabs from StyleConfig/main_tab.json and ties each tab to a fragment
 * class and a string code. init must run before selectTab, since it fills tabCodes and stores
 * navigationBar. It sets up the TabSwitcher on the activity's fragment manager and container id.
 * Then, for each config entry, it inflates a tab, styles it, adds it to the bar with equal weight,
 * and registers its view id, code and fragment class. Selection changes on the bar are mapped to
 * codes through tabCodes and passed to the listener.
 */
package app.ui.main;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;

import com.android.commonui.weidget.navigation.NavigationBar;
import com.android.commonui.weidget.navigation.NormalItem;
import com.obrorio.android.template.lib.ui.style.data.MainTabData;

import app.nav.tabs.TabSwitcher;
import app.util.assets.StyleLoader;
import app.core.base.framework.ui.page.BaseActivity;
import app.res.AppResources;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class TabController {

    public OnTabChangedListener listener;

    public interface OnTabChangedListener {
        void onTabChanged(String code);
    }

    public HashMap<Integer, String> tabCodes = null;
    public NavigationBar navigationBar;
    public TabSwitcher fragmentSwitcher;

    public void init(BaseActivity activity, NavigationBar navigationBar, @IdRes int resId) {
        this.navigationBar = navigationBar;
        // 1. 配置Fragment切换器
        if (this.fragmentSwitcher == null) {
            this.fragmentSwitcher = new TabSwitcher();
        }
        this.fragmentSwitcher.setup(navigationBar, activity.getSupportFragmentManager(), resId);
        // 2. 读取主界面配置文件
        String jsonString = StyleLoader.readAsset("StyleConfig/main_tab.json");
        MainTabData data = new Gson().fromJson(jsonString, MainTabData.class);
        List<MainTabData.IndexBean> index = data.getIndex();
        // tabCodes maps generated view ids to config codes and is replaced on each init.
        tabCodes = new HashMap<>(index.size());
            // 3. 逐个创建Tab控件
            for (int i = 0; i < index.size(); i++) {
                MainTabData.IndexBean indexBean = index.get(i);
                Class<?> aClass;
                try {
                    // Fragment类名由配置中的包名和类名拼接
                    aClass = Class.forName(data.getPackageName() + "." + indexBean.getFragment());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    // An entry whose fragment class cannot be loaded is skipped entirely, so no
                    // tab, code or switcher entry is added for it.
                    continue;
                }
                NormalItem tab0 = (NormalItem) activity.getLayoutInflater().inflate(AppResources.LayoutIds.layout_main_tab_view, null);
                if (indexBean.getImagePath() != null) {
                    int resource = activity.getResources().getIdentifier(indexBean.getImagePath(), "drawable", data.getPackageName());
                    Drawable icon = null;
                    if (resource != 0) {// 如果图标不存在则icon是null
                        icon = activity.getResources().getDrawable(resource);
                    }
                    if (icon != null) {
                        tab0.setIcon(icon);
                    }
                }
                if (!StringUtils.isEmpty((CharSequence) indexBean.getName())) {
                    tab0.setTitle(indexBean.getName());
                }
                // View.generateViewId gives ids that do not clash with resource ids, and this id
                // keys both tabCodes and the switcher.
                tab0.setId(View.generateViewId());
                int color = activity.getResources().getIdentifier(data.getTabTextColor(), "color", data.getPackageName());
                tab0.setColorTint(activity.getResources().getColorStateList(color));
                navigationBar.addView(tab0);
                // Width 0 with weight 1 splits the bar evenly; with four tabs each gets a quarter.
                // The cast requires the bar to give its children LinearLayout params.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab0.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.weight = 1;
                tab0.setLayoutParams(layoutParams);
                tabCodes.put(tab0.getId(), indexBean.getCode());
                // The switcher tag is the config index as text, such as "0" for the first entry; a
                // skipped entry leaves a gap in the tags.
                fragmentSwitcher.addTab(tab0.getId(), aClass, String.valueOf(i));
                // The listener is set again on every pass, and the last one stays in effect; it
                // reads tabCodes and listener when a selection happens.
                navigationBar.setOnSelectedChangeListener(new NavigationBar.OnSelectedChangeListener() {
                    @Override
                    public void onSelectedChange(NavigationBar navigationBar, int id) {
                        String code = tabCodes.get(id);
                        if (listener != null) {
                            listener.onTabChanged(code);
                        }
                    }
                });
                // Only index 0 is selected initially; if that entry's class failed to load, no tab
                // is selected here.
                if (i == 0) {
                    navigationBar.selectItem(tab0.getId());
                }
            }
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the first tab found whose code equals code, and an unknown code changes nothing. It
     * must follow init, because tabCodes is null until then.
     */
    public void selectTab(String code) {
        Set<Integer> entries = tabCodes.keySet();
        for (Integer id : entries) {
            if (tabCodes.get(id).equals(code)) {
                navigationBar.selectItem(id);
                break;
            }
        }
    }
}
