package app.ui.tabs;

import androidx.fragment.app.Fragment;

import b.p.b.k_2;
import b.p.b.p_2;

import java.util.List;

public class FragmentTabAdapter extends p_2 {
    public String[] titles;
    public List<Fragment> fragments;

    /**
     * Without titles, a(int) returns "" for every position.
     */
    public FragmentTabAdapter(k_2 fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public FragmentTabAdapter(k_2 fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int a() {
        // A null fragment list counts as zero.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment c(int position) {
        return fragments.get(position);
    }

    @Override
    public long d(int position) {
        // An id comes from the fragment's hashCode, so the same instance keeps its id if it moves.
        // Positions past the list use super.d.
        if (fragments != null && position < fragments.size()) {
            return fragments.get(position).hashCode();
        }
        return super.d(position);
    }

    @Override
    public CharSequence a(int position) {
        return titles != null ? titles[position] : "";
    }
}
