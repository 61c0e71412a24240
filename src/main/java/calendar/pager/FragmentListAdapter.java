/*
 * Pager adapter whose pages come straight from a caller-supplied fragment list: getItem and
 * getCount read the list, and the add, remove and clear helpers change it only when it is
 * non-null. None of these helpers notify the pager, so callers do that after a change.
 */
package calendar.pager;

import androidx.fragment.app.Fragment;

import app.ui.fragment.BaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    /**
     * The constructor stores the caller's list itself, so changes made through either reference
     * affect the pages.
     */
    public List<BaseFragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(BaseFragment fragment) {
        if (fragments != null) {
            fragments.add(fragment);
        }
    }

    public void removeFragment(BaseFragment fragment) {
        if (fragments != null) {
            fragments.remove(fragment);
        }
    }

    public void clearFragments() {
        if (fragments != null) {
            fragments.clear();
        }
    }

    public void addFragments(List<BaseFragment> list) {
        if (fragments != null) {
            fragments.addAll(list);
        }
    }

    @Override
    public int getCount() {
        // A null list shows zero pages.
        return fragments == null ? 0 : fragments.size();
    }

}
