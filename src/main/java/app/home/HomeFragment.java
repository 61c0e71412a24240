/*
 * Shows one tab of a feed as a two-column pull-to-refresh grid. On the home page it mixes video
 * and normal items under a header built from the HomeData passed in the arguments. On a channel
 * page it interleaves the channel's items with project activity cards under a banner header. The
 * grid is built once, when the fragment first becomes visible; after that, each time the tab is
 * shown again the data is reloaded. request() picks the query from isHomePage and from whether
 * activityItems has been fetched. The LiveData observers reshape each result, hand it to
 * listHelper, and then acknowledge the task by passing its token to its callback.
 */
package app.home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.android.commonui.banner.BannerView;
import com.obrorio.android.core.view.recyclerview.PullRecyclerView;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.activity.interf.request.BannerQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.ProjectActivityQueryRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.ItemOfChannelPageQueryRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.ItemRecommendRequestModel;
import com.zaltefen.jalratec.ui.active.ActiveActivity;
import com.zaltefen.jalratec.ui.item.ItemDetailActivity;
import com.zaltefen.jalratec.ui.main.MainFragment;
import com.zaltefen.jalratec.util.AppUtils;

import app.ui.fragment.BaseFragment;
import app.ui.recycler.EmptyQuickAdapter;
import app.ui.recycler.ItemTypeMapper;
import app.ui.recycler.OnRefreshListener;
import app.ui.recycler.PullRecyclerController;
import ui.text.DensityUtils;
import app.net.model.PageInfo;
import app.coupon.model.BannerResult;
import app.coupon.model.ProjectActivityList;
import app.item.model.ItemSearchResult;
import app.item.model.ItemVideoList;
import app.home.model.HomeData;
import app.address.SpacingDecoration;
import app.address.VideoScrollHelper;
import ui.pager.Item;
import ui.pager.ShapeStyle;
import app.framework.service.ActivityRequestTask;
import app.task.image.loader.ImageLoader2;
import app.common.FastClickUtils;
import app.util.Logger;
import com.obrorio.android.core.util.ScreenUtils;
import app.video.VideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed as the refresh listener to the PullRecyclerController built in initRecyclerView.
 */
public class HomeFragment extends BaseFragment implements OnRefreshListener {

	public PullRecyclerView recyclerView;

	/**
	 * Read from the "id" argument; used as the channel id and as the object id of the activity and
	 * banner queries.
	 */
	public String objectId;
	public String objectType;

	/**
	 * Starts true so that a visibility callback arriving before onCreateView does nothing;
	 * onCreateView sets it false and back to true once initRecyclerView has run.
	 */
	public boolean dataReady = true;
	public boolean pendingReload;

	/**
	 * Set true together with the first initRecyclerView call, so that each later time the tab
	 * becomes visible, reloadData runs instead of a rebuild.
	 */
	public boolean pendingInit = false;
	/**
	 * Home page content; bindHeaderView reads its bannerList and advInfo.
	 */
	public HomeData indexBean;
	public ActivityListPresenter viewModel;
	/**
	 * Chooses the adapter, the header, the span lookup and the query used by request().
	 */
	public boolean isHomePage;
	public EmptyQuickAdapter adapter;

	/**
	 * Owns paging: request() reads its current page, reloadData resets it, and the observers pass
	 * results to it.
	 */
	public PullRecyclerController listHelper;

	/**
	 * The bundle keys must match the ones onCreateView reads; putSerializable means HomeData has
	 * to be Serializable.
	 */
	public static HomeFragment newInstance(String objectId, String objectType,
										   boolean isHomePage, HomeData indexBean) {
		HomeFragment fragment = new HomeFragment();
		Bundle args = new Bundle();
		args.putString("id", objectId);
		args.putString("objectType", objectType);
		args.putBoolean("isHomePage", isHomePage);
		args.putSerializable("IndexQueryResponseBean", indexBean);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	public void onCreateView() {
		objectId = getArguments().getString("id");
		objectType = getArguments().getString("objectType");
		isHomePage = getArguments().getBoolean("isHomePage");
		indexBean = (HomeData) getArguments().getSerializable("IndexQueryResponseBean");
		recyclerView = (PullRecyclerView) rootView.findViewById(R.id.recyclerView);

		dataReady = false;
		if (getUserVisibleHint()) {
			dataReady = true;
			pendingInit = true;
			initRecyclerView();
		}
	}

	@Override
	public void onRefresh(boolean first) {
		if (first) {
			MainFragment mainFragment = (MainFragment) getParentFragment();
			if (mainFragment != null) {
				mainFragment.request();
			}
		} else {
			request();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			if (pendingInit) {
				reloadData();
			}
			if (!dataReady) {
				dataReady = true;
				pendingInit = true;
				initRecyclerView();
			}
		}
		// objectId is only set in onCreateView, so before that, hiding the tab leaves the shared
		// video player alone.
		if (objectId != null && !isVisibleToUser) {
			VideoPlayerManager.release();
		}
	}

	/**
	 * Shared with the delayed runnables, which start auto play on whichever banner was built last.
	 */
	public BannerView bannerView;
	public View headerView;

	/**
	 * Fills the home page header from indexBean; the header is inflated and added to the adapter
	 * only once, and later calls rebind it in place.
	 */
	private void bindHeaderView() {
		if (headerView == null) {
			headerView = LayoutInflater.from(mActivity).inflate(R.layout.view_home_header, recyclerView, false);
			adapter.addHeaderView(headerView);
		}
		bannerView = (BannerView) headerView.findViewById(R.id.bannerView);
		LinearLayout mLlytChihuo = (LinearLayout) headerView.findViewById(R.id.llyt_chihuo);
		ImageView mIvGuide1 = (ImageView) headerView.findViewById(R.id.iv_guide1);
		ImageView mIvGuide2 = (ImageView) headerView.findViewById(R.id.iv_guide2);
		ImageView mIvGuide3 = (ImageView) headerView.findViewById(R.id.iv_guide3);
		LinearLayout mLlytCity = (LinearLayout) headerView.findViewById(R.id.llyt_city);
		LinearLayout mLlytRecommend = (LinearLayout) headerView.findViewById(R.id.llyt_recommend);


		List<Item> banners = new ArrayList<>();
		// With no banners the banner view is hidden rather than left empty.
		if (indexBean.bannerList != null && indexBean.bannerList.size() > 0) {
			for (final HomeData.HomeBanner homeBanner : indexBean.bannerList) {
				Logger.debug("主页所有的beanner：" + homeBanner.bannerImageUrl);
				banners.add(new Item() {
					@Override
					public String getUrl() {
						return homeBanner.bannerImageUrl;
					}
				});
			}

			bannerView.setBanners(banners)
					.setIndicatorGravity(3)
					.setIndicatorSize(15)
					.setIndicatorMargin(10)
					.setIndicatorType(ShapeStyle.LONGGRAIN)
					.setIndicatorColors(Color.WHITE, 0x57FFFFFF)
					.setItemClickListener((title, itemPosition, itemView) -> {
						//如果是快速点击
						if (FastClickUtils.isFastClick()) {
							return;
						}
						// itemPosition indexes indexBean.bannerList directly, because exactly one
						// Item was added per entry, in the same order.
						HomeData.HomeBanner banner = indexBean.bannerList.get(itemPosition);
						// An activityId link parameter wins over goodId; for example, a link
						// carrying both opens ActiveActivity, and a link carrying neither does
						// nothing.
						String activityId = AppUtils.getUrlParam(banner.linkUrl, "activityId");
						if (!TextUtils.isEmpty(activityId)) {

							ActiveActivity.launch(mActivity, activityId);
							return;
						}

						String goodId = AppUtils.getUrlParam(banner.linkUrl, "goodId");
						if (!TextUtils.isEmpty(goodId)) {
							startActivity(ItemDetailActivity.createIntent(goodId));
						}
					})
					.refresh();
		} else {
			bannerView.setVisibility(View.GONE);
		}

		HomeData.HomeLocalList advInfo = indexBean.advInfo;

		// Without advInfo, the titles and bodies of all three sections are hidden and the rest of
		// the binding is skipped.
		if (advInfo == null) {
			headerView.findViewById(R.id.chihuoxuangouzhinan).setVisibility(View.GONE);
			mLlytChihuo.setVisibility(View.GONE);
			headerView.findViewById(R.id.chengshiteseguan).setVisibility(View.GONE);
			headerView.findViewById(R.id.horizontalScrollView_city).setVisibility(View.GONE);
			headerView.findViewById(R.id.zhenhuichi).setVisibility(View.GONE);
			headerView.findViewById(R.id.horizontalScrollView_recommend).setVisibility(View.GONE);
			return;
		}
		List<HomeData.HomeLink> mLinkBeen = advInfo.guideList;
		if (mLinkBeen != null && mLinkBeen.size() > 0) {

			headerView.findViewById(R.id.chihuoxuangouzhinan).setVisibility(View.VISIBLE);
			mLlytChihuo.setVisibility(View.VISIBLE);
			// Slots are filled by count: with two guides, guide1 and guide2 show and guide3 turns
			// INVISIBLE, so it keeps its space in the row instead of collapsing like GONE would.
			if (mLinkBeen.size() >= 3) {
				Logger.debug("mIvGuide3：" + mLinkBeen.get(2).backgroundUrl);
				mIvGuide3.setVisibility(View.VISIBLE);
				ImageLoader2.getInstance()
						.load(mLinkBeen.get(2).backgroundUrl)
						.setCacheEnabled(true)
						.error(R.drawable.ic_image_error)
						.into(mIvGuide3);
				mIvGuide3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActiveActivity.launch(mActivity, mLinkBeen.get(2).redirectObjectId);
					}
				});
			} else {
				mIvGuide3.setVisibility(View.INVISIBLE);
			}
			if (mLinkBeen.size() >= 2) {
				Logger.debug("mIvGuide2：" + mLinkBeen.get(1).backgroundUrl);
				mIvGuide2.setVisibility(View.VISIBLE);
				ImageLoader2.getInstance()
						.load(mLinkBeen.get(1).backgroundUrl)
						.setCacheEnabled(true)
						.error(R.drawable.ic_image_error)
						.into(mIvGuide2);
				mIvGuide2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActiveActivity.launch(mActivity, mLinkBeen.get(1).redirectObjectId);
					}
				});
			} else {
				mIvGuide2.setVisibility(View.INVISIBLE);
			}
			if (mLinkBeen.size() >= 1) {
				Logger.debug("mIvGuide1：" + mLinkBeen.get(0).backgroundUrl);

				mIvGuide1.setVisibility(View.VISIBLE);
				ImageLoader2.getInstance()
						.load(mLinkBeen.get(0).backgroundUrl)
						.setCacheEnabled(true)
						.error(R.drawable.ic_image_error)
						.into(mIvGuide1);
				mIvGuide1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActiveActivity.launch(mActivity, mLinkBeen.get(0).redirectObjectId);
					}
				});
			} else {
				mIvGuide1.setVisibility(View.INVISIBLE);
			}
		} else {
			headerView.findViewById(R.id.chihuoxuangouzhinan).setVisibility(View.GONE);
			mLlytChihuo.setVisibility(View.GONE);

		}
		List<HomeData.HomeLink> cityHomeBeen = indexBean.advInfo.cityLocalList;
		if (cityHomeBeen != null && cityHomeBeen.size() > 0) {
			headerView.findViewById(R.id.chengshiteseguan).setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.horizontalScrollView_city).setVisibility(View.VISIBLE);
			// Clearing first keeps a rebind from adding the city images twice.
			mLlytCity.removeAllViews();
			for (final HomeData.HomeLink cityHome : cityHomeBeen) {
				Logger.debug("所有的城市特色馆：" + cityHome.backgroundUrl);
				ImageView imageView = new ImageView(mActivity);
				// Every city image is 127 by 98 dp; the count check before addView gives the 8 dp
				// left margin to every image but the first.
				int widthPixels = DensityUtils.dpToPx(mActivity, 127);
				int heightPixels = DensityUtils.dpToPx(mActivity, 98);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPixels, heightPixels);
				if (mLlytCity.getChildCount() != 0) {
					layoutParams.leftMargin = DensityUtils.dpToPx(mActivity, 8);
				}
				imageView.setLayoutParams(layoutParams);

				ImageLoader2.getInstance()
						.load(cityHome.backgroundUrl)
						.setCacheEnabled(true)
						.roundedCorners(DensityUtils.dpToPx(mActivity, 5))
						.error(R.drawable.ic_image_error)
						.into(imageView);

				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActiveActivity.launch(mActivity, cityHome.redirectObjectId);
					}
				});
				mLlytCity.addView(imageView);
			}

		} else {
			headerView.findViewById(R.id.chengshiteseguan).setVisibility(View.GONE);
			headerView.findViewById(R.id.horizontalScrollView_city).setVisibility(View.GONE);
		}
		List<HomeData.HomeLink> yuanAtHomeList = indexBean.advInfo.recommendList;
		if (yuanAtHomeList != null && yuanAtHomeList.size() > 0) {
			headerView.findViewById(R.id.zhenhuichi).setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.horizontalScrollView_recommend).setVisibility(View.VISIBLE);

			// Cleared for the same reason as the city row; card sizes are computed once, outside
			// the loop.
			mLlytRecommend.removeAllViews();
			int withPixels = DensityUtils.dpToPx(mActivity, 230);
			int heightPixels = DensityUtils.dpToPx(mActivity, 135);
			int titleMargin = DensityUtils.dpToPx(mActivity, 8);
			for (final HomeData.HomeLink yuanHome : yuanAtHomeList) {
				Logger.debug("所有的甄会吃：" + yuanHome.backgroundUrl);
				LinearLayout ll = new LinearLayout(mActivity);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				if (mLlytRecommend.getChildCount() != 0) {
					layoutParams.leftMargin = DensityUtils.dpToPx(mActivity, 8);
				}

				ll.setLayoutParams(layoutParams);
				ll.setOrientation(LinearLayout.VERTICAL);
				ImageView imageView = new ImageView(mActivity);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(withPixels, heightPixels));

				ImageLoader2.getInstance()
						.load(yuanHome.backgroundUrl)
						.setCacheEnabled(true)
						.transform(1001, DensityUtils.dpToPx(mActivity, 5))
						.error(R.drawable.ic_image_error)
						.into(imageView);
				ll.addView(imageView);

				TextView textTitle = new TextView(mActivity);
				textTitle.setText(yuanHome.title);
				LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(withPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
				tp.topMargin = titleMargin;
				textTitle.setLayoutParams(tp);
				textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				textTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTextG4));
				textTitle.setLines(1);
				textTitle.setEllipsize(TextUtils.TruncateAt.END);
				textTitle.setIncludeFontPadding(false);
				ll.addView(textTitle);

				TextView textLitterTitle = new TextView(mActivity);
				textLitterTitle.setText(yuanHome.subTitle);
				LinearLayout.LayoutParams ltp = new LinearLayout.LayoutParams(withPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The subtitle sits half as far below the title (4 dp) as the title sits below the
				// image (8 dp).
				ltp.topMargin = titleMargin / 2;
				textLitterTitle.setLayoutParams(ltp);
				textLitterTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textLitterTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTextG2));
				textLitterTitle.setLines(1);
				textLitterTitle.setEllipsize(TextUtils.TruncateAt.END);
				textLitterTitle.setIncludeFontPadding(false);
				ll.addView(textLitterTitle);
				ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActiveActivity.launch(mActivity, yuanHome.redirectObjectId);
					}
				});
				mLlytRecommend.addView(ll);

			}
		} else {
			headerView.findViewById(R.id.zhenhuichi).setVisibility(View.GONE);
			headerView.findViewById(R.id.horizontalScrollView_recommend).setVisibility(View.GONE);
		}
	}

	/**
	 * Clearing activityItems sends a channel page back through the activity and banner query, so
	 * the activity cards are fetched again; the reset is skipped when the grid was never built.
	 */
	private void reloadData() {
		if (listHelper != null) {
			listHelper.resetPage();
			activityItems = null;
		}
		request();
	}

	/**
	 * Null means the activities have not been fetched yet; the item observer removes entries from
	 * the front as it places them.
	 */
	public List<ItemSearchResult.SearchItem> activityItems;

	private void initViewModel() {
		// The view model is scoped to this fragment, while the observers follow the view
		// lifecycle, so they stop with the view.
		viewModel = ViewModelProviders.of(this).get(ActivityListPresenter.class);

		viewModel.activityService.getActivityApis().projectActivityList.observe(getViewLifecycleOwner(), new Observer<ActivityRequestTask<ProjectActivityList>>() {
			@Override
			public void onChanged(@Nullable ActivityRequestTask<ProjectActivityList> responseBean) {
				// Each activity becomes a SearchItem flagged isActive, so the channel adapter's
				// type mapper gives it the active layout.
				ProjectActivityList activityListResponseBean = responseBean.data;
				activityItems = new ArrayList<>();
				if (activityListResponseBean.projectActivityList != null) {
					for (ProjectActivityList.ProjectActivityEntry info : activityListResponseBean.projectActivityList) {
						ItemSearchResult itemResult = new ItemSearchResult();
						ItemSearchResult.SearchItem item = itemResult.new SearchItem();
						item.picUrl = info.bannerImageUrl;
						item.id = info.id;
						item.isActive = true;
						activityItems.add(item);
					}
				}
				// activityItems is assigned before this call, so request() now takes the channel
				// item branch instead of asking for activities again.
				request();
				responseBean.callback.handle(responseBean.token);
			}
		});
		viewModel.activityService.getActivityApis().bannerList.observe(getViewLifecycleOwner(), new Observer<ActivityRequestTask<BannerResult>>() {
			@Override
			public void onChanged(@Nullable ActivityRequestTask<BannerResult> responseBean) {
				BannerResult bannerResponse = responseBean.data;
				// With banners, the first decoration is swapped for one whose last flag is true,
				// and a banner header is added if the adapter has none.
				if (bannerResponse.bannerList != null && bannerResponse.bannerList.size() > 0) {
					if (recyclerView.getRecyclerView().getItemDecorationCount() > 0) {
						recyclerView.getRecyclerView().removeItemDecorationAt(0);
					}
					recyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dpToPx(mActivity, 7), false, true));
					if (adapter.getHeaderLayoutCount() == 0) {
						final FrameLayout bannerHeader = new FrameLayout(mActivity);
						bannerHeader.setLayoutParams(new RecyclerView.LayoutParams
								(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						ImageView ivHeader = new ImageView(mActivity);
						ivHeader.setImageResource(R.drawable.ic_home_oval);
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT);
						params.width = ScreenUtils.getScreenWidth(mActivity);
						// The oval background scales with the screen: a 1080 px wide screen gives
						// 1080 * 270 / 1125 = 259 px (integer division); the banner gets 1080 * 36
						// / 75 = 518 px.
						params.height = params.width * 270 / 1125;
						ivHeader.setLayoutParams(params);
						ivHeader.setScaleType(ImageView.ScaleType.CENTER_CROP);

						bannerHeader.addView(ivHeader);

						bannerView = new BannerView(mActivity, null);
						bannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ScreenUtils.getScreenWidth(mActivity) * 36 / 75));
						bannerHeader.addView(bannerView);

						adapter.addHeaderView(bannerHeader);
					}

					List<Item> banners = new ArrayList<>();
					//循环添加banner的每一项
					for (final BannerResult.BannerItem bannerItem : bannerResponse.bannerList) {
						Logger.debug("频道所有的beanner：" + bannerItem.bannerImageUrl);
						banners.add(new Item() {
							@Override
							public String getUrl() {
								return bannerItem.bannerImageUrl;
							}
						});
					}

					//initialize bannerView
					bannerView.setBanners(banners)
							.setIndicatorGravity(3)
							.setIndicatorSize(15)
							.setIndicatorMargin(10)
							.setIndicatorType(ShapeStyle.LONGGRAIN)
							.setIndicatorColors(Color.WHITE, 0x57FFFFFF)
							.setItemClickListener((title, position, itemView) -> {
								//如果是快速点击
								if (FastClickUtils.isFastClick()) {
									return;
								}
								// The position indexes this response's bannerList, which holds one
								// Item per entry in the same order.
								BannerResult.BannerItem banner = bannerResponse.bannerList.get(position);
								String activityId = AppUtils.getUrlParam(banner.linkUrl, "activityId");
								if (!TextUtils.isEmpty(activityId)) {

									ActiveActivity.launch(mActivity, activityId);
									return;
								}

								String goodId = AppUtils.getUrlParam(banner.linkUrl, "goodId");
								if (!TextUtils.isEmpty(goodId)) {
									startActivity(ItemDetailActivity.createIntent(goodId));

								}

							})
							.refresh();

				} else {
					// Without banners, the headers are removed and the spacing decoration is added
					// with its last flag false.
					if (recyclerView.getRecyclerView().getItemDecorationCount() > 0) {
						recyclerView.getRecyclerView().removeItemDecorationAt(0);
					}
					adapter.removeAllHeaderView();
					recyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dpToPx(mActivity, 7), false, false));
				}
				responseBean.callback.handle(responseBean.token);
			}
		});

		viewModel.itemService.getLiveData().listData.observe(getViewLifecycleOwner(), new Observer<ActivityRequestTask<ItemSearchResult>>() {
			@Override
			public void onChanged(@Nullable ActivityRequestTask<ItemSearchResult> responseBean) {
				ItemSearchResult searchResponse = responseBean.data;
				List<ItemSearchResult.SearchItem> formatItems = new ArrayList<>();
				if (searchResponse.list != null) {
					// allRank is the number of groups of five, rounded up: 12 items give 3 groups,
					// and one activity card follows each group, so 12 items and 4 activities give
					// 5, A1, 5, A2, 2, A3.
					int allRank = searchResponse.list.size() % 5 == 0 ? (searchResponse.list.size() / 5) : (searchResponse.list.size() / 5 + 1);
					for (int i = 0; i < allRank; i++) {
						for (int j = 0; j < 5; j++) {
							int index = i * 5 + j;
							if (index < searchResponse.list.size()) {
								formatItems.add(searchResponse.list.get(index));
							}
						}
						if (!activityItems.isEmpty()) {
							ItemSearchResult.SearchItem searchItem = activityItems.get(0);
							formatItems.add(searchItem);
							activityItems.remove(searchItem);
						}
					}
				}
				//如果还有活跃度就会添加在末尾
				PageInfo pageInfo = searchResponse.paginator;
				// On the last page, or when there is no paginator, the activities still left are
				// appended; in the example above, A4 ends the list.
				if (pageInfo == null || pageInfo.getPage() >= searchResponse.paginator.getPages()) {
					if (activityItems.size() > 0) {
						formatItems.addAll(activityItems);
					}
				}

				listHelper.onDataLoaded(formatItems, searchResponse.paginator);
				// After 500 ms the banner starts auto play, and a 1 px scroll fires the scroll
				// listener so the video helper checks the newly laid-out items without waiting for
				// a user scroll.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (bannerView != null) {
							bannerView.startAutoPlay();
						}
						recyclerView.getRecyclerView().smoothScrollBy(0, 1);
					}
				}, 500);
				responseBean.callback.handle(responseBean.token);
			}
		});

		viewModel.itemService.getLiveData().videoData.observe(getViewLifecycleOwner(), new Observer<ActivityRequestTask<ItemVideoList>>() {
			@Override
			public void onChanged(@Nullable ActivityRequestTask<ItemVideoList> responseBean) {

				ItemVideoList videoList = responseBean.data;

				// Flagging videos lets the home span lookup give them the full row width.
				for (ItemVideoList.VideoItem videoItem : videoList.videoItems) {
					videoItem.isVideo = true;
				}
				Logger.info(TAG, "videoItems:" + videoList.videoItems.size());
				Logger.info(TAG, "normalItems:" + videoList.normalItems.size());
				List<ItemVideoList.VideoItem> formatItems = new ArrayList<>();

				// Each row is one video followed by up to two normal items. With 2 videos and 5
				// normals, 4 <= 5 gives 5 / 2 + 1 = 3 rows: V1 N1 N2, V2 N3 N4, N5. With 3 videos
				// and 2 normals, the count is 3 rows: V1 N1 N2, V2, V3.
				int allRank = videoList.videoItems.size() * 2 <= videoList.normalItems.size() ? (videoList.normalItems.size() / 2 + 1) : (videoList.videoItems.size());

				for (int i = 0; i < allRank; i++) {

					if (i < videoList.videoItems.size()) {
						formatItems.add(videoList.videoItems.get(i));
					}
					if (i * 2 < videoList.normalItems.size()) {
						formatItems.add(videoList.normalItems.get(i * 2));
					}
					if (i * 2 + 1 < videoList.normalItems.size()) {
						formatItems.add(videoList.normalItems.get(i * 2 + 1));
					}
				}

				listHelper.onDataLoaded(formatItems, videoList.paginator);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (bannerView != null) {
							bannerView.startAutoPlay();
						}
						recyclerView.getRecyclerView().smoothScrollBy(0, 1);
					}
				}, 500);
				responseBean.callback.handle(responseBean.token);
			}
		});

		setHttpErrorAndHttpStatusObservers(viewModel);
	}

	private void request() {
		// Three paths: home recommend items; channel items once activityItems exists; otherwise
		// the first round, with the activity query and banner query sent in one chained execute.
		if (isHomePage) {
			Logger.info(TAG, "请求zhuye");
			ItemRecommendRequestModel requestModel = new ItemRecommendRequestModel();
			requestModel.currentPage = listHelper.getCurrentPage();
			viewModel.itemService.withItemRecommend(requestModel).execute(viewModel);
		} else {
			if (activityItems != null) {
				Logger.info(TAG, "请求栏目:" + objectId);
				ItemOfChannelPageQueryRequestModel requestModel = new ItemOfChannelPageQueryRequestModel();
				requestModel.currentPage = listHelper.getCurrentPage();
				requestModel.id = objectId;
				viewModel.itemService.withItemOfChannelPageQuery(requestModel).execute(viewModel);
			} else {
				Logger.info(TAG, "请求专题活动:" + objectId);
				ProjectActivityQueryRequestModel requestModel = new ProjectActivityQueryRequestModel();
				requestModel.objectId = objectId;

				Logger.info(TAG, "请求banner:" + objectId);
				BannerQueryRequestModel request_banner = new BannerQueryRequestModel();
				request_banner.objectId = objectId;
				viewModel.activityService.requestProjectActivityQuery(requestModel).requestBannerQuery(request_banner).execute(viewModel);

			}
		}
	}


	/**
	 * Must run once, after the view exists; the adapter is created before listHelper, and
	 * listHelper before request(), which reads its current page.
	 */
	public void initRecyclerView() {
		final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
		if (isHomePage) {
			adapter = new ItemVideoAdapter();
			// The home page gets its spacing decoration here; a channel page gets its decoration
			// from the banner observer.
			recyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dpToPx(mActivity, 7), true, true));
			bindHeaderView();
		} else {
			adapter = new ItemVideoHalfAdapter(new ItemTypeMapper<ItemSearchResult.SearchItem>() {
				@Override
				public int resolveType(ItemSearchResult.SearchItem item) {
					// Activity cards and ordinary items use different item layouts.
					return item.isActive ? R.layout.listitem_product_active : R.layout.listitem_video_half;
				}
			});
		}
		recyclerView.setLayoutManager(layoutManager);

		int screenHeight = ScreenUtils.getScreenHeight(mActivity);
		final VideoScrollHelper videoScrollHelper = new VideoScrollHelper(true, R.id.video_item_player, 0, screenHeight);


		recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
			public int firstVisible; // 第一个可见的item
			public int lastVisible; // 最后一个可见的item

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				videoScrollHelper.onScrollStateChanged(recyclerView, newState);

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				firstVisible = layoutManager.findFirstVisibleItemPosition();
				lastVisible = layoutManager.findLastVisibleItemPosition();
				// If the item that is playing scrolls outside the visible range, the shared player
				// is released and MainFragment's current player is cleared.
				videoScrollHelper.onScrolled(recyclerView, firstVisible, lastVisible, lastVisible - firstVisible);
				//播放后的处理
				if (VideoPlayerManager.getPlayer().getPlayPosition() >= 0) {
					//当前播放的位置
					int position = VideoPlayerManager.getPlayer().getPlayPosition();
					//不可见的时候
					if (position < firstVisible || position > lastVisible) {
						VideoPlayerManager.release();
						MainFragment.currentPlayer = null;
					}
				}
			}
		});

		listHelper = new PullRecyclerController<>(recyclerView, adapter, this);
		// Sets the text and image shown when the list has no content.
		listHelper.showEmptyView("暂无内容", R.drawable.ic_content_empty);
		if (isHomePage) {
			layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// Position 0 is the single header and positions past the data are full width;
					// other positions shift by one for the header, so position 3 reads adapter
					// item 2, and videos take both columns while normal items take one.
					if (position == 0 || position > adapter.getData().size()) {
						return 2;
					}
					ItemVideoList.VideoItem mItemVideoBean = (ItemVideoList.VideoItem) adapter.getItem(position - 1);
					if (!mItemVideoBean.isVideo) {
						return 1;
					} else {
						return 2;
					}

				}
			});
		}
		// Observers are registered before the first request, so its result is received.
		initViewModel();
		request();
	}
}
