/*
 * ViewPager that makes paging endless. setAdapter wraps the given adapter in LoopPagerAdapter,
 * which adds a copy of the last page before the first and a copy of the first page after the last,
 * and then starts on position 1. A LoopPageChangeListener is always installed: when scrolling
 * settles on one of the copies, it jumps without animation to the matching real page and then
 * passes callbacks on to an optional delegate. The constructors install it with no delegate, so
 * looping works before setPageChangeListener supplies one.
 */
package com.android.commonui.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {
    /**
     * Read by the listener to find the end copies; assigned in setAdapter.
     */
    private LoopPagerAdapter loopAdapter;

    public BannerViewPager(Context context) {
        super(context);
        setPageChangeListener(null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageChangeListener(null);
    }

    /**
     * The given adapter must not be null, because the wrapper registers an observer on it.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = new LoopPagerAdapter(adapter);
        super.setAdapter(loopAdapter);
        setCurrentItem(1);
    }

    /**
     * Replaces any earlier listener through setOnPageChangeListener, always wrapping the delegate
     * so that the end jumps keep working.
     */
    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        setOnPageChangeListener(new LoopPageChangeListener(listener));
    }

    /**
     * Wraps an adapter with an extra page at each end so paging can loop.
     */
    public class LoopPagerAdapter extends PagerAdapter {
        private PagerAdapter wrappedAdapter;
        /**
         * How many more getItemPosition calls answer POSITION_NONE after a data change, so that
         * many pages are rebuilt.
         */
        private int cachedCount;

        public LoopPagerAdapter(PagerAdapter wrappedAdapter) {
            this.wrappedAdapter = wrappedAdapter;
            // Changes in the wrapped adapter are forwarded, so the looped count and pages follow
            // them.
            wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            // Extra pages are added only when there are at least two real ones: 3 real pages give
            // 5, 1 gives 1 and 0 gives 0.
            return wrappedAdapter.getCount() <= 1 ? wrappedAdapter.getCount() : wrappedAdapter.getCount() + 2;
        }

        @Override
        public void notifyDataSetChanged() {
            // Set before super, so the getItemPosition calls made during the change pass see the
            // new value.
            cachedCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return wrappedAdapter.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps looped positions to real ones: with 3 real pages, 0 gives 2, 1..3 give 0..2 and
            // 4 gives 0. A single page passes through unchanged.
            int virtualPosition = position;
            if (wrappedAdapter.getCount() != 1) {
                if (virtualPosition == 0) {
                    virtualPosition = wrappedAdapter.getCount() - 1;
                } else if (virtualPosition == wrappedAdapter.getCount() + 1) {
                    virtualPosition = 0;
                } else {
                    virtualPosition--;
                }
            }
            return wrappedAdapter.instantiateItem(container, virtualPosition);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int virtualPosition = position;
            if (wrappedAdapter.getCount() != 1) {
                // Uses the same mapping as instantiateItem.
                if (virtualPosition == 0) {
                    virtualPosition = wrappedAdapter.getCount() - 1;
                } else if (virtualPosition == wrappedAdapter.getCount() + 1) {
                    virtualPosition = 0;
                } else {
                    virtualPosition--;
                }
            }
            wrappedAdapter.destroyItem(container, virtualPosition, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Counts down from cachedCount; once it reaches 0 the default answer applies.
            if (cachedCount > 0) {
                cachedCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }

    /**
     * Jumps back to the real pages when the scroll settles on an extra end page.
     */
    public class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
        private OnPageChangeListener delegate;
        /**
         * Last looped position selected, 0 until a page is selected.
         */
        private int lastPosition;

        public LoopPageChangeListener(OnPageChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            this.lastPosition = position;
            if (delegate != null) {
                delegate.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Jumps only when idle, so a drag or settle is not interrupted. With 5 looped pages,
            // settling on 4 jumps to 1 and settling on 0 jumps to 3.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (lastPosition == loopAdapter.getCount() - 1) {
                    BannerViewPager.this.setCurrentItem(1, false);
                } else if (lastPosition == 0) {
                    BannerViewPager.this.setCurrentItem(loopAdapter.getCount() - 2, false);
                }
            }
            // The delegate hears the state after any jump has been requested.
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }
        }
    }
}
