package calendar.pager;

import androidx.fragment.app.Fragment;

import app.ui.fragment.BaseFragment;

import b.p.b.k_2;
import b.p.b.p_2;

import java.util.List;

/**
 * Wraps a caller-supplied list; the add, remove and clear helpers change that same list, and do
 * nothing while it is null.
 */
public class FragmentListAdapter extends p_2 {

    public List<BaseFragment> fragments;

    public FragmentListAdapter(k_2 fm, List<BaseFragment> fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public Fragment c(int position) {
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
    public int a() {
        // Reports zero when no list was supplied.
        return fragments == null ? 0 : fragments.size();
    }

}
