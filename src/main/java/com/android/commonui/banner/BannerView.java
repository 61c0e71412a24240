/*
 * Builds an image carousel inside a FrameLayout: a looping BannerViewPager underneath, a
 * PageIndicatorView along the bottom and a title strip on top. The chained setters only store
 * settings, and refresh() then creates the page adapter from the banner items (unless one was
 * supplied), lays out the indicator and title, wires the page listener and starts auto-play.
 * Auto-play posts autoPlayTask every intervalSeconds, and each run makes the handler advance
 * currentPosition through pager positions 1..realCount, because the looped pager adds an extra
 * page at each end. Window focus and detaching start and stop that cycle, and listeners receive
 * 0-based real indices.
 */
package com.android.commonui.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrorio.android.core.net.imageloader.RoundImageView;

import app.task.image.loader.ImageLoader2;
import ui.text.DensityUtils;
import base.ui.common.R;
import ui.pager.Item;
import ui.pager.ItemPagerAdapter;
import ui.pager.ShapeStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Banner
 *
 */
public class BannerView extends FrameLayout {


    /**
     * Kept for building child views and converting dp values to pixels after construction.
     */
    private Context context;
    private BannerViewPager viewPager;
    private PageIndicatorView pageIndicator;
    private TextView titleView;
    private FrameLayout titleContainer;

    private PagerAdapter bannerPageAdapter;
    /**
     * Position in the looped pager, where real pages sit at 1..realCount; pageListener sets it and
     * the handler advances it.
     */
    private int currentPosition;
    /**
     * True only while the user drags the pager, as reported to pageListener.
     */
    private boolean pushing;

    public PagerAdapter getBannerPageAdapter() {
        return bannerPageAdapter;
    }

    public int getCurBannerPagePos() {
        return currentPosition;
    }

    public boolean getPushing() {
        return pushing;
    }

    private List<Item> banners = new ArrayList<Item>();

    /**
     * Number of real pages, set by refresh from the banner list or from the supplied adapter.
     */
    private int realCount;
    private boolean autoPlay = true;
    private int selectedColor = -1;
    private int unselectedColor = 0xFFCCCCCC;
    private int indicatorOffsetX = 6;
    private int indicatorOffsetY;
    private boolean showTitle;
    /**
     * Height of the title strip in dp, converted to pixels when refresh lays it out.
     */
    private int titleHeight = 30;
    // 标题透明度
    private float titleAlpha = 0.75f;

    /**
     * Titles by real page index; a missing or blank entry hides the title strip for that page.
     */
    private List<String> titles = new ArrayList<String>();

    private int titleColor = 0xFFFFFFFF;

    private ShapeStyle indicatorType = ShapeStyle.ROUND;

    /**
     * 轮播间隔时间
     */
    private int intervalSeconds = 7;
    /**
     * 轮播是否显示
     */
    private boolean visible = true;
    private OnBannerItemClickListener itemClickListener;
    private OnBannerPageChangeListener pageChangeListener;
    /**
     * Measured in dp. It sets the indicator's bottom margin (plus 6 dp) in refresh and is also the
     * default padding of each page view built by viewFactory.
     */
    private int indicatorBottomOffset = 8;
    /**
     * Horizontal gravity for the indicator row; refresh combines it with BOTTOM.
     */
    private int indicatorGravity = Gravity.CENTER_HORIZONTAL;
    /**
     * Left and right margin of the indicator in dp, applied in refresh.
     */
    private int indicatorMargin;
    /**
     * Reschedules itself every intervalSeconds while both autoScrolling and autoPlay hold; each
     * run sends an empty message whose handling moves the pager one page on.
     */
    private Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (autoScrolling && autoPlay) {
                handler.obtainMessage().sendToTarget();
                // Delay in milliseconds, read on every run: with the default of 7 the next step
                // comes 7000 ms later, and a changed interval applies from the next post.
                handler.postDelayed(this, intervalSeconds * 1000);
            } else {
                // Ends the chain once autoPlay is off, and clears the flag so a later
                // startAutoPlay can post the task again.
                autoScrolling = false;
            }
        }
    };

    /**
     * Width-to-height text such as "16:9" from the BannerView_ratio attribute; onMeasure derives
     * the height from it.
     */
    private String ratio;

    /**
     * 设置图片内容的内边缘距离
     */
    private int paddingX = -1;

    /**
     * Vertical padding of each page view in dp; -1 falls back to indicatorBottomOffset. Only page
     * views created after this call use it.
     */
    public BannerView setPaddingY(int paddingY) {
        this.paddingY = paddingY;
        return this;
    }

    /**
     * The int is widened into the float field and applied to the whole title strip with setAlpha
     * during refresh.
     */
    public BannerView setTitleAlpha(int titleAlpha) {
        this.titleAlpha = titleAlpha;
        return this;
    }

    public BannerView setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public BannerView setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    /**
     * Read each time autoPlayTask reschedules, so a change applies from the next post.
     */
    public BannerView setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
        return this;
    }

    /**
     * -1 means no explicit vertical item padding, and viewFactory then uses indicatorBottomOffset.
     */
    private int paddingY = -1;

    /**
     * True while an autoPlayTask chain is pending; start and stop check it so a second chain is
     * not started while one is posted.
     */
    private volatile boolean autoScrolling;

    /**
     * Supplies page views to ItemPagerAdapter. When no view is recycled it builds a padded
     * FrameLayout holding a rounded, center-cropped image, and in both cases it then loads the
     * banner URL for the given position into that image.
     */
    private final ItemPagerAdapter.ItemCallback viewFactory = new ItemPagerAdapter.ItemCallback() {
        @Override
        public View createView(Context context, View convertView, int position) {
            ViewGroup item = (ViewGroup) convertView;
            if (item == null) {
                item = new FrameLayout(BannerView.this.context);
                // Both paddings default to indicatorBottomOffset: with the default 8 and neither
                // paddingX nor paddingY set, each side gets 8 dp.
                int paddingPx = DensityUtils.dp2px(BannerView.this.context, indicatorBottomOffset);
                int paddingYPx = DensityUtils.dp2px(BannerView.this.context, indicatorBottomOffset);
                if (paddingX != -1) {
                    paddingPx = DensityUtils.dp2px(BannerView.this.context, paddingX);
                }

                if (paddingY != -1) {
                    paddingYPx = DensityUtils.dp2px(BannerView.this.context, paddingY);
                }

                item.setPadding(paddingPx, paddingYPx,
                        paddingPx, paddingYPx);
                RoundImageView image = new RoundImageView(BannerView.this.context);
                image.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                image.setCornerRadius(18.0F);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                item.addView(image);
            }
            // Child 0 is the image for both new and recycled views, so a recycled view must have
            // been built by this method.
            RoundImageView image = (RoundImageView) item.getChildAt(0);
            // Indexes banners directly with the given position, which must therefore lie within
            // 0..banners.size()-1.
            Item url = banners.get(position);
            ImageLoader2.getInstance().load(url.getUrl()).into(image);
            return item;
        }

        @Override
        public void onItemClick(String type, int pos, View item) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(type, pos, item);
            }
        }
    };

    /**
     * Receives looped pager positions and acts only on 1..realCount, turning them into 0-based
     * real indices for the indicator, the title and the outside listener. With realCount 3, pager
     * positions run 0..4: selecting 2 marks indicator page 1 and shows titles[1], while 0 and 4
     * are ignored until the pager jumps back to a real page.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position > 0 && position <= realCount) {
                currentPosition = position;
                position -= 1;
                pageIndicator.setSelectedPage(position);

                if (position < realCount) {
                    // The title strip is shown only for an index that has a non-blank title;
                    // otherwise it is hidden and emptied.
                    if (position < titles.size() && !titles.get(position).trim().equals("")) {
                        titleContainer.setVisibility(View.VISIBLE);
                        titleView.setText(titles.get(position));
                    } else {
                        titleContainer.setVisibility(View.GONE);
                        titleView.setText("");
                    }
                }

                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Scroll callbacks pass the raw looped positions through, unlike onPageSelected, which
            // passes 0-based real indices.
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }

            // 用户拖动时标记为pushing
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                pushing = true;
            } else {
                pushing = false;
            }
        }
    };

    /**
     * Built on the constructing thread's Looper. Each message moves the pager to the next position
     * and wraps from realCount back to 1; with realCount 3 it goes 1 to 2, 2 to 3 and 3 to 1.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            viewPager.setCurrentItem(
                    currentPosition < realCount
                            ? ++currentPosition : (currentPosition = 1));
            return false;
        }
    });

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the optional ratio attribute when inflated from XML, recycling the TypedArray
     * afterwards, and then builds the child views.
     */
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
            ratio = a.getString(R.styleable.BannerView_ratio);
            a.recycle();
        }

        initViews();
    }

    /**
     * Adds the pager, the indicator and the title container in that order, so the later children
     * draw above the pager.
     */
    private void initViews() {
        viewPager = new BannerViewPager(context);
        addView(viewPager);

        pageIndicator = new PageIndicatorView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Initial 6 dp bottom margin; refresh replaces it with indicatorBottomOffset plus 6 dp.
        params.bottomMargin = DensityUtils.dp2px(context, 6.0F);
        pageIndicator.setLayoutParams(params);
        addView(pageIndicator);

        // 设置标题的容器，FrameLayout
        titleContainer = new FrameLayout(context);
        //设置标题，TextView
        titleView = new TextView(context);
        // The title container gets its size and position only in refresh, and only when titles are
        // shown.
        titleContainer.addView(titleView);
        addView(titleContainer);
    }

    /**
     * Auto-play follows window focus; repeated calls do not stack tasks, because start and stop
     * both check autoScrolling.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * Replaces the stored items with the given list's elements; a null list throws from addAll.
     * Only the stored list changes here, and refresh builds the pages.
     */
    public BannerView setBanners(List<? extends Item> banners) {
        if (this.banners.size() != 0) {
            this.banners.clear();
        }
        this.banners.addAll(banners);
        return this;
    }

    public BannerView setBanners(Item[] banners) {
        return setBanners(new ArrayList(Arrays.asList(banners)));
    }

    /**
     * Replaces the stored items with one item; a single page gets no extra looping pages from
     * LoopPagerAdapter.
     */
    public BannerView setBanner(Item banner) {
        if (this.banners.size() != 0) {
            this.banners.clear();
        }
        this.banners.add(banner);
        return this;
    }

    public BannerView setPaddingX(int paddingX) {
        this.paddingX = paddingX;
        return this;
    }

    public BannerView setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * An adapter set before refresh is used instead of the default ItemPagerAdapter. In that case
     * banners and viewFactory are not used, and realCount comes from the adapter's getCount().
     */
    public BannerView setBannerPageAdapter(PagerAdapter adapter) {
        this.bannerPageAdapter = adapter;
        return this;
    }

    /**
     * 根据图片DOWN数据刷新
     */
    public void refresh() {
        // The default adapter is built only once; on later calls the existing adapter's getCount()
        // gives realCount.
        if (bannerPageAdapter == null) {
            bannerPageAdapter = new ItemPagerAdapter(context, banners, viewFactory);
            realCount = banners.size();
        } else {
            realCount = bannerPageAdapter.getCount();
        }

        // With no pages, the pager gets no adapter and auto-play does not start.
        if (realCount == 0) {
            return;
        }

        pageIndicator
                .setColors(selectedColor, unselectedColor)
                .setShapeStyle(indicatorType)
                .setOffsets(indicatorOffsetX, indicatorOffsetY)
                .setPageCount(realCount);

        FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) pageIndicator.getLayoutParams();
        // The bottom margin is indicatorBottomOffset plus 6, in dp, so the default 8 gives 14 dp.
        indicatorParams.bottomMargin = DensityUtils.dp2px(context, indicatorBottomOffset + 6);
        indicatorParams.width = LayoutParams.WRAP_CONTENT;
        indicatorParams.gravity = indicatorGravity | Gravity.BOTTOM;
        indicatorParams.leftMargin = indicatorParams.rightMargin = DensityUtils.dp2px(context, indicatorMargin);
        pageIndicator.setLayoutParams(indicatorParams);

        // BannerViewPager wraps this adapter in a LoopPagerAdapter and moves to position 1, the
        // first real page.
        viewPager.setAdapter(bannerPageAdapter);
        viewPager.setPageChangeListener(pageListener);

        // The title strip is laid out only when titles are both enabled and present, and it starts
        // with the first title.
        if (showTitle && titles.size() != 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, titleHeight));
            params.gravity = Gravity.BOTTOM;
            titleContainer.setLayoutParams(params);
            titleContainer.setBackgroundColor(0x66000000);
            titleContainer.setAlpha(titleAlpha);

            titleView.setLayoutParams(params);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            // This padding is in raw pixels, not dp.
            titleView.setPadding(20, 0, 0, 0);
            titleView.setTextColor(titleColor);
            titleView.setText(titles.get(0));
            titleView.setBackgroundColor(Color.TRANSPARENT);
        }

        startAutoPlay();
    }

    /**
     * Posts the first step after intervalSeconds; it does nothing when a chain is already pending
     * or autoPlay is off.
     */
    public void startAutoPlay() {
        if (!autoScrolling && autoPlay) {
            handler.postDelayed(autoPlayTask, intervalSeconds * 1000);
            autoScrolling = true;
        }
    }

    public void stopAutoPlay() {
        // Acts only while autoPlay is on; if autoPlay was switched off during a chain, the pending
        // task ends the chain itself on its next run.
        if (autoScrolling && autoPlay) {
            autoScrolling = false;
            handler.removeCallbacks(autoPlayTask);
        }
    }

    /**
     * Reflects show and hide only; calling setVisibility directly does not update visible.
     */
    public boolean isHidden() {
        return !visible;
    }

    public void show() {
        if (!visible) {
            visible = true;
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        if (visible) {
            visible = false;
            setVisibility(GONE);
        }
    }

    /**
     * 设置分页颜色
     */
    public BannerView setIndicatorColors(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        return this;
    }

    /** Where the indicator row sits along the bottom edge: a horizontal Gravity. */
    public BannerView setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    /** The gap in dp between the indicator row and the side edge it sits at. */
    public BannerView setIndicatorMargin(int margin) {
        this.indicatorMargin = margin;
        return this;
    }

    /** The length in dp of the indicator's long grain. */
    public BannerView setIndicatorSize(int size) {
        // Passed straight to the indicator, so unlike the other indicator setters it takes effect
        // without refresh.
        pageIndicator.setBarLength(size);
        return this;
    }

    /**
     * 设置分页X、Y偏移量
     */
    public BannerView setIndicatorOffsets(int x, int y) {
        this.indicatorOffsetX = x;
        this.indicatorOffsetY = y;
        return this;
    }

    /**
     * 设置是否显示标题
     */
    public BannerView setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    /**
     * 与轮播图相关的标题
     */
    public BannerView setTitles(List<String> titles) {
        // Replaces the stored titles and also turns showTitle on; the strip layout is applied in
        // refresh.
        if (this.titles.size() != 0) {
            this.titles.clear();
        }
        this.titles.addAll(titles);

        if (!showTitle) {
            showTitle = true;
        }
        return this;
    }

    public BannerView setTitles(String[] titles) {
        return setTitles(new ArrayList<>(Arrays.asList(titles)));
    }

    /**
     * 轮播图Item视图点击监听
     */
    public BannerView setItemClickListener(OnBannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * 轮播下标页面变化监听
     */
    public BannerView setPageChangeListener(OnBannerPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
        return this;
    }

    /**
     * 轮播分页小圆点类型
     */
    public BannerView setIndicatorType(ShapeStyle indicatorType) {
        this.indicatorType = indicatorType;
        return this;
    }

    /**
     * Measured in dp. It applies to the indicator at the next refresh and, as their default
     * padding, to page views built afterwards.
     */
    public BannerView setIndicatorBottomOffset(int indicatorBottomOffset) {
        this.indicatorBottomOffset = indicatorBottomOffset;
        return this;
    }

    public void notifyDataChanged() {
        // The adapter's change notice reaches LoopPagerAdapter through its observer, which
        // rebuilds the pages; realCount and the indicator's page count stay as the last refresh
        // set them.
        if (bannerPageAdapter != null) {
            bannerPageAdapter.notifyDataSetChanged();
        }
    }

    public interface OnBannerItemClickListener {
        void onItemClick(String type, int pos, View item);
    }

    public interface OnBannerPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending task so that it stops posting once the view leaves the window.
        stopAutoPlay();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // widthMode holds the width size in pixels taken from the spec, not its mode.
        int widthMode = MeasureSpec.getSize(widthMeasureSpec);

        // With a ratio set, the height becomes exact: a ratio of "16:9" and a width of 1080 give
        // 1080 * 9 / 16 = 607 after integer division. A malformed ratio, a missing part or a zero
        // width part throws, is printed, and leaves the height spec unchanged.
        if (ratio != null) {
            try {
                String[] ratioArr = ratio.split(":");
                int childWidth = Integer.parseInt(ratioArr[0]);
                int childHeight = Integer.parseInt(ratioArr[1]);
                //动态自适应
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(widthMode * childHeight / childWidth, MeasureSpec.EXACTLY);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
