/*
 * A fragment pager adapter whose list of pages can be replaced at runtime. It records the tag of
 * each fragment the pager attaches. setData uses those tags to remove the old fragments from the
 * FragmentManager before it installs the new list. Returning POSITION_NONE then makes the pager
 * rebuild every page. Item ids come from fragment hash codes, so a new fragment instance gets a
 * new id.
 */
package app.home;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {
    /**
     * Fragment数据
     */
    public List<Fragment> fragments;
    /**
     * 标题数据
     */
    public List<String> titles;
    /**
     * Manager
     */
    public FragmentManager fragmentManager;
    /**
     * 这个fragmentTags是把每个fragment的tag缓存起来
     */
    public List<String> fragmentTags;

    public HomePagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.fragmentTags = new ArrayList<>();
    }

    public HomePagerAdapter(List<Fragment> fragments, List<String> tlt, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = tlt;
        this.fragmentManager = fm;
        this.fragmentTags = new ArrayList<>();
    }

    /**
     * Builds a tag in the format FragmentPagerAdapter uses. For example, resId 7 and position 0
     * give "android:switcher:7:0".
     */
    public static String makeFragmentTag(int resId, long position) {
        return "android:switcher:" + resId + ":" + position;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        String tag = ((Fragment) item).getTag();
        // Each tag is recorded only once, because instantiateItem runs again whenever a page is
        // attached again.
        if (fragmentTags != null && tag != null && !fragmentTags.contains(tag)) {
            fragmentTags.add(tag);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        super.getItemId(position);
        // A position past the end of the list falls back to the default id, which is the position
        // itself.
        return (fragments == null || position >= fragments.size()) ? super.getItemId(position) : (long) fragments.get(position).hashCode();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles.get(position) : "";
    }

    /**
     * 更新Fragment数据的方法
     */
    public void setData(List<Fragment> fragments, List<String> tlt) {
        if (fragmentTags != null) {
            // Every tracked fragment is removed, and the removal runs at once. This stops the
            // superclass from finding and reusing a stale fragment under the same tag when the new
            // pages are instantiated.
            FragmentTransaction trans = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentTags.size(); i++) {
                Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags.get(i));
                trans.remove(fragment);
            }
            trans.commit();
            fragmentManager.executePendingTransactions();
            fragmentTags.clear();
        }
        this.fragments = fragments;
        this.titles = tlt;
        notifyDataSetChanged();
    }

    /**
     * 返回-2(POSITION_NONE)，刷新时重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
