package com.zaltefen.jalratec.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.hw.ycshareelement.YcShareElement;
import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.home.interf.request.IndexQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserHomeIndexRequestModel;
import com.zaltefen.jalratec.ui.message.MessageActivity;
import com.zaltefen.jalratec.ui.search.SearchActivity;
import com.zaltefen.jalratec.util.AppUtils;
import com.zaltefen.jalratec.widget.CustomTabPagerTitleView;

import app.home.model.HomeData;
import app.jalratec.user.bean.UserProfile;
import app.home.HomeFragment;
import app.home.HomeListPresenter;
import app.home.HomePagerAdapter;
import app.framework.service.ActivityRequestTask;
import app.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 首页标签页
 */
@Keep
public class MainFragment extends BaseFragment {
    /**
     * Static, so every instance shares one player. Null means there is nothing to resume or pause.
     */
    public static GSYBaseVideoPlayer currentPlayer;
    public HomeListPresenter mMainViewModel;
    public HomeData mIndexQueryResponseBean;
    public MagicIndicator mMagicIndicator;
    public ViewPager mViewPager;
    public TextView mTvSearch;
    public View mTvMessageNum;
    public FrameLayout mMessageLayout;
    /**
     * 上一次跳转到的tab
     */
    public String lastTabName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_main;
    }


    /**
     * The unread count is requested only when AppUtils.checkLogin(false) passes. Otherwise the
     * badge keeps its last visibility.
     */
    private void getMessageCount() {
        if (AppUtils.checkLogin(false)) {
            UserHomeIndexRequestModel userHomeIndexRequestModel  = new UserHomeIndexRequestModel();
            mMainViewModel.userService.queryUserHomeIndex(userHomeIndexRequestModel).execute(mMainViewModel);
        }
    }

    @Override
    public void onCreateView() {
        // 通知栏高度
        fitsSystemWindows(rootView.findViewById(R.id.titleLayout));
        mTvSearch = rootView.findViewById(R.id.tv_home_search);
        mMessageLayout = rootView.findViewById(R.id.flyt_home_message);
        mTvMessageNum = rootView.findViewById(R.id.tv_num);
        mMagicIndicator = rootView.findViewById(R.id.magic_indicator);
        mViewPager = rootView.findViewById(R.id.viewPager);
        // The view model and its observers must exist before request() subscribes to them.
        initViewModel();
        initListener();
        request();
    }

    private void initListener() {
        mTvSearch.setOnClickListener(this);
        mMessageLayout.setOnClickListener(this);
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        // Runs again on every home data response and builds a fresh adapter and navigator each
        // time.
        final List<String> titles = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();
        for (int i = 0, size = mIndexQueryResponseBean.channelList.size(); i < size; i++) {
            HomeData.HomeChannel channel = mIndexQueryResponseBean.channelList.get(i);
            titles.add(channel.name);
            // One tab and one HomeFragment per channel, in server order. Only the first channel
            // gets true for the third argument.
            fragments.add(HomeFragment.newInstance(channel.id, null, i == 0, mIndexQueryResponseBean));
        }
        HomePagerAdapter mHomePagerAdapter = new HomePagerAdapter(fragments, titles, getChildFragmentManager());
        mViewPager.setAdapter(mHomePagerAdapter);

        // 缓存数据
        mViewPager.setOffscreenPageLimit(fragments.size());
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CustomTabPagerTitleView simplePagerTitleView = new CustomTabPagerTitleView(context);
                // Unselected titles use white at alpha 0x4a (74 of 255, about 29%). The selected
                // title is opaque white.
                simplePagerTitleView.setNormalColor(0x4affffff);
                simplePagerTitleView.setSelectedColor(0xffffffff);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setSelectTextSize(18);
                simplePagerTitleView.setNotSelectTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Fully transparent, so the line indicator is never visible.
                indicator.setColors(0x00000000);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // Fragment选中监听
        mViewPager.removeOnPageChangeListener(onPageChangeListener);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // Reselects the tab by its title, not its position, so it survives reordering. With no
        // match it stays on page 0; with duplicate titles the last match wins.
        for (int i = 0; i < titles.size(); i++) {
            if (TextUtils.equals(lastTabName, titles.get(i))) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    private void initViewModel() {
        // Scoped to the activity. Both observers use the activity as lifecycle owner, so they live
        // as long as the activity rather than this fragment's view.
        mMainViewModel = ViewModelProviders.of(getActivity()).get(HomeListPresenter.class);
        mMainViewModel.homeService.getLiveData().indexQuery.observe(getActivity(), new Observer<ActivityRequestTask<HomeData>>() {
            @Override
            public void onChanged(ActivityRequestTask<HomeData> task) {
                mIndexQueryResponseBean = task.data;
                initMagicIndicator();
                task.callback.handle(task.token);
            }
        });
        mMainViewModel.userService.getLiveData().userHomeIndex
                .observe(getActivity(), new Observer<ActivityRequestTask<UserProfile>>() {
                    @Override
                    public void onChanged(ActivityRequestTask<UserProfile> t) {
                        // Only the badge visibility changes. The count itself is not displayed.
                        if(t.data.unReadMsgCount > 0){
                            mTvMessageNum.setVisibility(View.VISIBLE);
                        }else {
                            mTvMessageNum.setVisibility(View.GONE);
                        }
                    }
                });
        setHttpErrorAndHttpStatusObservers(mMainViewModel);
    }

    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            HomePagerAdapter myAdapter = (HomePagerAdapter) mViewPager.getAdapter();
            // The title is recorded so that initMagicIndicator can restore this tab after the next
            // data load.
            lastTabName = myAdapter.getPageTitle(position).toString();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    /**
     * 获取首页数据
     */
    public void request() {
        IndexQueryRequestModel model = new IndexQueryRequestModel();
        mMainViewModel.homeService.queryIndex(model).execute(mMainViewModel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_search:
                Intent intent2 = new Intent(mActivity, SearchActivity.class);
                Bundle options2 = YcShareElement.buildOptionsBundle(mActivity, new IShareElements() {
                    @Override
                    public ShareElementInfo[] getShareElements() {
                        return new ShareElementInfo[]{
                                new ShareElementInfo<TextView>(mTvSearch)
                        };
                    }
                });
                ContextCompat.startActivity(mActivity, intent2, options2);
                break;
            case R.id.flyt_home_message:
                if (AppUtils.checkLogin(true)) {
                    startActivity(new Intent(mActivity, MessageActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The video show type is global state. It is set here and reset to 0 in onPause so other
        // screens do not keep it.
        GSYVideoType.setShowType(4);
        if (currentPlayer != null) {
            ((GSYVideoView) currentPlayer).startPlayLogic();
        }
        // The unread badge is refreshed on every resume.
        getMessageCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoType.setShowType(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing the fragment does not pass through onPause or onResume, so the shared
        // player is paused and restarted here.
        if (hidden) {
            if (currentPlayer != null) {
                ((GSYVideoView) currentPlayer).onVideoPause();
            }
        } else {
            if (currentPlayer != null) {
                ((GSYVideoView) currentPlayer).startPlayLogic();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
