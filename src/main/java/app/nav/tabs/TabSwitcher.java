/*
 * Shows one fragment per navigation bar item inside a single container, hiding the previous
 * fragment instead of replacing it. setup binds the bar, fragment manager and container id, and
 * must run before addTab because it creates the tabs map. addTab registers a TabInfo under an item
 * id, reusing a fragment the manager already holds under the tag or creating one by reflection.
 * Bar selections reach selectTab through TabSelectListener. A fragment's first display adds it
 * under its tag; later displays only show it.
 */
package app.nav.tabs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.commonui.weidget.navigation.NavigationBar;

/**
 * tab切换器
 */
public class TabSwitcher {
    public FragmentManager fragmentManager;
    public NavigationBar navigationBar;
    /**
     * Keyed by navigation item id, not by position.
     */
    public SparseArrayCompat<TabInfo> tabs;
    /**
     * -1 means no container yet, and showTab does nothing until setup provides one.
     */
    public int containerId = -1;
    /**
     * Stores the navigation item id of the tab now shown; it is -1 until the first selection.
     */
    public int currentIndex = -1;

    /**
     * 绑定导航栏、FragmentManager和Fragment容器
     */
    public void setup(NavigationBar bar, FragmentManager fm, @IdRes int id) {
        navigationBar = bar;
        fragmentManager = fm;
        containerId = id;
        tabs = new SparseArrayCompat<>();
        // Bar selections are routed back into this switcher through the inner listener.
        navigationBar.setOnSelectedChangeManagerListener(new TabSelectListener());
    }

    /**
     * 添加Tab
     */
    public void addTab(@IdRes int id, Class clazz, String tag) {
        // Same as the four-argument form with no fragment arguments.
        addTab(id,clazz,tag,null);
    }
    /**
     * 添加Tab，若为当前选中项则立即显示
     */


    public void addTab(@IdRes int id, Class clazz, String tag, Bundle args) {

        TabInfo info = new TabInfo(clazz ,tag,args);
        // A fragment the manager already holds under this tag counts as attached, so showTab will
        // show it rather than add it a second time.
        TabInfo.setFragment(info,  fragmentManager.findFragmentByTag(TabInfo.getTag(info)));
        TabInfo.setAttached(info, TabInfo.getFragment(info) != null);


        // Reflection needs an accessible no-argument constructor. On failure the error is printed,
        // fragment stays null, and showTab tries again later.
        if (TabInfo.getFragment(info) == null) {
            try {
                TabInfo.setFragment(info,
                        (Fragment) TabInfo.getTabClass(info).newInstance());
                if (TabInfo.getArgs(info) != null) {
                    TabInfo.getFragment(info).setArguments(TabInfo.getArgs(info));
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Adding the same id again replaces its earlier TabInfo.
        tabs.put(id, info);
        // A tab whose id the bar already has selected is shown at once, instead of waiting for a
        // selection event.
        if (navigationBar.getSelectedNavigationItemId() == id) {
            selectTab(id);
        }
    }


    private void selectTab(int id) {
        // When currentIndex is -1 or an unknown id, tabs.get returns null and hideTab returns
        // early. Selecting the current id again hides and then re-shows the same fragment.
        hideTab(tabs.get(currentIndex));
        showTab(tabs.get(id));
        currentIndex = id;
    }



    /**
     * 当前显示加载的Tab
     */


    private void showTab(TabInfo info) {

        //根据ID  加载相应得Tab对应得Fragment
        if (containerId == -1 || fragmentManager == null
                || info == null) {
            return;
        }

        //去标签获取Fragment
        if (TabInfo.getFragment(info) == null) {
            // A fragment the manager now holds under this tag is reused before any new instance is
            // made.
            TabInfo.setFragment(info,
                    fragmentManager.findFragmentByTag(TabInfo.getTag(info)));
        }
        //当前的Fragment为空  就去反射新建一个
        if (TabInfo.getFragment(info) == null) {
            try {
                TabInfo.setFragment(
                        info,
                        (Fragment) TabInfo.getTabClass(info).newInstance());
                if (TabInfo.getArgs(info) != null) {
                    TabInfo.getFragment(info).setArguments(TabInfo.getArgs(info));
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        //如果还是空就返回不进行管理了
        if (TabInfo.getFragment(info) == null) {
            // If creation failed again, nothing is shown, but selectTab still records this id as
            // current.
            return;
        }
        //  当前Fragment已经添加过，就直接显示
        if (TabInfo.isAttached(info)) {
            // The first display adds the fragment under its tag; later displays only show it. Its
            // view shows first, so the fragment counts as visible in onHiddenChanged(false).
            View view = TabInfo.getFragment(info).getView();
            if (view != null) view.setVisibility(View.VISIBLE);
            // The show, add and hide transactions are all committed with commit(), which schedules
            // them rather than running them at once.
            fragmentManager.beginTransaction().show(TabInfo.getFragment(info)).commit();
        } else {
            // The tab is marked attached before the add is committed, so a second show of this tab
            // issues show rather than another add.
            TabInfo.setAttached(info, true);
            fragmentManager.beginTransaction()
                    .add(containerId, TabInfo.getFragment(info), TabInfo.getTag(info)).commit();

        }

    }
    //隐藏之前显示的Fragment
    private void hideTab(TabInfo info) {
        if (fragmentManager == null || info == null) {
            return;
        }

        if (TabInfo.getFragment(info) == null) {
            return;
        }
        // A fragment that is already hidden gets no transaction.
        if (!TabInfo.getFragment(info).isHidden()) {
            fragmentManager.beginTransaction().hide(TabInfo.getFragment(info)).commit();
        }
    }


    public <T extends Fragment> T getFragment(@IdRes int id) {
        // Unchecked cast to the caller's type. The id must belong to an added tab, because a
        // missing id gives a null TabInfo that TabInfo.getFragment dereferences; the result can
        // still be null if creation failed.
        return (T) TabInfo.getFragment(tabs.get(id));
    }


    /**
     * Lets code outside the class drive the same path as a bar selection.
     */
    public static void onTabSelected(TabSwitcher switcher, int id) {
        switcher.selectTab(id);
    }


    /**
     * A non-static inner class, so each listener is tied to the TabSwitcher whose setup installed
     * it.
     */
    public class TabSelectListener implements NavigationBar.OnSelectedChangeManagerListener { //选择器监听

        @Override
        public void onSelected(NavigationBar navigationBar, int id) {

            onTabSelected(TabSwitcher.this, id);
        }
    }
    /**
     * tab用来记录数据
     */
    public static class TabInfo {
        public Class clazz;
        public String tag;
        public Bundle args;
        public Fragment fragment;
        /**
         * True once the fragment is known to the fragment manager, either found by tag or added by
         * showTab.
         */
        public boolean attached = false;


        public TabInfo(Class clazz, String tag, Bundle args) {
            this.clazz = clazz;
            this.tag = tag;
            this.args =args;
        }



        /**
         * The static accessors take the TabInfo as an argument; passing null throws
         * NullPointerException.
         */
        public static Fragment getFragment(TabInfo info) {
            return info.fragment;
        }

        public static String getTag(TabInfo info) {
            return info.tag;
        }

        public static Class getTabClass(TabInfo info) {
            return info.clazz;
        }


        public static Bundle getArgs(TabInfo info) {
            return info.args;
        }


        public static boolean isAttached(TabInfo info) {
            return info.attached;
        }

        /**
         * Both setters return the value they stored.
         */
        public static Fragment setFragment(TabInfo info, Fragment fragment) {
            info.fragment = fragment;
            return fragment;
        }

        public static boolean setAttached(TabInfo info, boolean attached) {
            info.attached = attached;
            return attached;
        }

    }


}
