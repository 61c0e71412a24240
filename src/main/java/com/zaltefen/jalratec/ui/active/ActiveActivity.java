/*
 * Shows one project activity page: a header with banner, title and countdown above a two-column
 * grid of video items loaded page by page. onCreate reads objectId from the intent, builds the
 * views, subscribes to the presenter's LiveData and then starts the first load, which reaches
 * onRefresh and sends a detail query for the controller's current page. The success observer fills
 * the header only on the first response, guarded by firstLoad, and passes each response's items
 * and paginator to listAdapter. A scroll listener releases the shared video player once its
 * playing position leaves the visible range. The failure observer hides the list when the activity
 * is not found.
 */
package com.zaltefen.jalratec.ui.active;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.obrorio.android.core.view.recyclerview.PullRecyclerView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.activity.interf.request.ProjectActivityDetailQueryRequestModel;
import com.zaltefen.jalratec.ui.main.MainFragment;
import com.zaltefen.jalratec.widget.CountdownTextView;

import app.core.base.framework.ui.page.BaseActivity;
import app.framework.service.ActivityRequestTask;
import app.request.model.FailedRequest;
import app.task.image.loader.ImageCallback;
import app.task.image.loader.ImageLoader2;
import com.obrorio.android.core.util.ScreenUtils;
import app.util.TimeFormatter;
import shared.base.android.core.util.ViewUtils;
import ui.text.DensityUtils;
import app.net.model.ApiResponse;
import app.ui.recycler.OnRefreshListener;
import app.ui.recycler.PullRecyclerController;
import app.video.VideoPlayerManager;
import app.coupon.model.ProjectActivityInfo;
import app.item.model.ItemSearchResult;
import app.jalratec.activity.base.ActivityBasePresenter;
import app.home.ItemVideoHalfAdapter;
import app.address.SpacingDecoration;
import app.address.VideoScrollHelper;
import app.itemdetail.RoundBackgroundSpan;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class ActiveActivity extends BaseActivity implements OnRefreshListener {
    /**
     * Presenter whose activityService sends the detail query and exposes the projectActivityDetail
     * LiveData observed in observeData.
     */
    public ActivityBasePresenter viewModel;
    /**
     * Activity id from the "objectId" extra, sent as projectActivityId on every query.
     */
    public String objectId;
    public PullRecyclerView recyclerView;
    public ItemVideoHalfAdapter headerAdapter;
    /**
     * Wraps recyclerView and headerAdapter; onRefresh reads its current page, and the success
     * observer hands it each loaded page.
     */
    public PullRecyclerController<ItemSearchResult.SearchItem, ItemVideoHalfAdapter> listAdapter;
    public ImageView backgroundImage;
    public TextView titleView;
    public CountdownTextView timerView;
    public ImageView backButton;
    /**
     * Stays true until the first successful response, so banner, title and countdown are set up
     * once while later pages only add list items.
     */
    public boolean firstLoad = true;

    /**
     * Puts the id under the same "objectId" key that onCreate reads back.
     */
    public static void launch(Context context, String objectId) {
        Intent intent = new Intent(context, ActiveActivity.class);
        intent.putExtra("objectId", objectId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_active);
        GSYVideoType.setShowType(4);
        objectId = getIntent().getStringExtra("objectId");
        backButton = findViewById(R.id.backIv);
        ViewUtils.applyStatusBarOffset(backButton);
        recyclerView = findViewById(R.id.recyclerView);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //初始化view model
        viewModel = ViewModelProviders.of(this).get(ActivityBasePresenter.class);

        // initViews creates listAdapter, which onRefresh needs for the page number, so it has to
        // run before autoRefresh below.
        initViews();
        observeData();
        final int height = ScreenUtils.getScreenHeight(context);
        final VideoScrollHelper scrollHelper = new VideoScrollHelper(false, R.id.video_item_player, 0, height);

        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Recomputed on every scroll event and used both by the helper and by the visibility
            // check below.
            public int firstVisible;
            public int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                scrollHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because initViews installs a two-column GridLayoutManager.
                GridLayoutManager gridLayoutManager = (GridLayoutManager) ActiveActivity.this.recyclerView.getRecyclerView().getLayoutManager();
                firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
                lastVisible = gridLayoutManager.findLastVisibleItemPosition();
                // The last argument is the span of visible positions, e.g. first 4 and last 9 give
                // 5.
                scrollHelper.onScrolled(recyclerView, firstVisible, lastVisible, lastVisible - firstVisible);

                // 如果当前播放的不在列表的可视范围内，则停止播放
                if (VideoPlayerManager.getPlayer().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = VideoPlayerManager.getPlayer().getPlayPosition();
                    // A negative play position means nothing is playing. Example: with 4..9
                    // visible, a player at 2 or 11 is released and MainFragment.currentPlayer
                    // cleared, while one at 6 keeps going.
                    if ((position < firstVisible) || (position > lastVisible)) {
                        VideoPlayerManager.release();
                        MainFragment.currentPlayer = null;
                    }
                }
            }
        });
        // Starts the first load only after the views, observers and scroll listener are in place.
        recyclerView.autoRefresh();
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown started by the success observer so it stops writing into timerView
        // once the page is torn down.
        timerView.cancelTimer();

        super.onDestroy();
    }

    @Override
    public void onRefresh(boolean loadMore) {
        // Refresh and load-more send the same query; the page comes from listAdapter, and the
        // result arrives through the projectActivityDetail LiveData, not as a return value.
        ProjectActivityDetailQueryRequestModel requestModel = new ProjectActivityDetailQueryRequestModel();
        requestModel.currentPage = listAdapter.getCurrentPage();
        requestModel.projectActivityId = objectId;
        viewModel.activityService.requestProjectActivityDetailQuery(requestModel).execute(viewModel);
    }

    /**
     * Reports pull-to-refresh as off, matching setRefreshEnable(false) in initViews.
     */
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A one-pixel scroll makes onScrolled run again, so the scroll helper and the visibility
        // check re-evaluate after returning to the page.
        recyclerView.getRecyclerView().smoothScrollBy(0, 1);
    }

    private void initViews() {
        // 设置 item 样式
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Spacing of 7dp between grid cells, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dp2px(context, 7.0F), false, true));

        recyclerView.setRefreshEnable(false);
        // 初始化 adapter
        headerAdapter = new ItemVideoHalfAdapter();

        // Inflated against recyclerView for its layout params but not attached; headerAdapter adds
        // it as the header row.
        View headerView = LayoutInflater.from(context).inflate(R.layout.view_active_header, recyclerView, false);
        backgroundImage = headerView.findViewById(R.id.iv_background);
        titleView = headerView.findViewById(R.id.tv_title);
        timerView = headerView.findViewById(R.id.tv_timer);

        headerAdapter.addHeaderView(headerView);
        // Passing this makes the activity the controller's refresh listener, so the controller's
        // loads end up in onRefresh.
        listAdapter = new PullRecyclerController<>(recyclerView, headerAdapter, this);
        // 设置 empty view
        listAdapter.showEmptyView("暂无内容", R.drawable.ic_content_empty);

    }

    private void observeData() {
        // 观察获取活动详情的数据结果事件
        viewModel.activityService.getActivityApis().projectActivityDetail.observe(this, new Observer<ActivityRequestTask<ProjectActivityInfo>>() {
            @Override
            public void onChanged(ActivityRequestTask<ProjectActivityInfo> request) {
                // 处理请求成功事件
                ProjectActivityInfo activityInfo = request.data;
                if (firstLoad) {
                    firstLoad = false;
                    // The banner is first downloaded to a file so its pixel size can be read
                    // before it is displayed.
                    ImageLoader2.getInstance()
                        .load(activityInfo.topBannerImageUrl)
                        .downloadOnly(true)
                        .into(new ImageCallback<File>() {
                            @Override
                            public void onSuccess(File result) {
                                // The download can finish after the page closed; the views are
                                // only touched while the activity is alive.
                                if (!isFinishing() && !isPageDestroyed() && !isDestroyed()) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Reads only the image dimensions into options without
                                    // decoding the pixels.
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(result.getPath(), options);
                                    int screenWidth = ScreenUtils.getScreenWidth(context);
                                    // Keeps the banner's aspect ratio at full screen width, e.g.
                                    // width 1080 and a 750x500 image give 1080*500/750 = 720.
                                    int height = screenWidth * options.outHeight / options.outWidth;
                                    backgroundImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));

                                    // Loads the same image again, now into the view sized above.
                                    ImageLoader2.getInstance().load(activityInfo.topBannerImageUrl).into(backgroundImage);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                            }

                        });
                    titleView.setText(activityInfo.projectActivityName);
                    try {
                        timerView.setOnCountdownListener(new CountdownTextView.CountdownListener() {
                            @Override
                            public void onTick(long currentRemainingTime) {
                                String s = CountdownTextView.formatTime(currentRemainingTime);
                                SpannableString spannableString = new SpannableString(s);
                                // The spans fit the layout of the onFinish text, four two-digit
                                // groups with one separator each: i from 0 to 3 covers chars 0–1,
                                // 3–4, 6–7 and 9–10.
                                for (int i = 0; i < 4; i++) {
                                    RoundBackgroundSpan span = new RoundBackgroundSpan(Color.BLACK, Color.WHITE);
                                    spannableString.setSpan(span, i * 3, i * 3 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                timerView.setText(spannableString);
                            }

                            @Override
                            public void onFinish() {
                                // Final text once the countdown ends, with every group at zero.
                                SpannableString spannableString = new SpannableString("00：00：00：00");
                                for (int i = 0; i < 4; i++) {
                                    RoundBackgroundSpan span = new RoundBackgroundSpan(Color.BLACK, Color.WHITE);
                                    spannableString.setSpan(span, i * 3, i * 3 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                timerView.setText(spannableString);
                            }
                        });
                        SimpleDateFormat formatter = new SimpleDateFormat(TimeFormatter.DATE_PATTERN, Locale.CHINA);
                        // Remaining time in milliseconds is the parsed end time minus now; if
                        // parsing fails, the catch below leaves the timer unstarted.
                        final long remainingTime = formatter.parse(activityInfo.projectActivityGmtEnd).getTime() - System.currentTimeMillis();
                        // Starts the countdown one second later, but only if the page still exists
                        // at that moment.
                        timerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isPageDestroyed() && !isDestroyed()) {
                                    timerView.startTimer(remainingTime);
                                }
                            }
                        }, 1000);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Runs for every response, not just the first, so each page's items and paginator
                // reach the controller.
                listAdapter.onDataLoaded(activityInfo.parse(), activityInfo.paginator);
                // After new items are laid out, a delayed one-pixel scroll lets the scroll helper
                // see them.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.getRecyclerView().smoothScrollBy(0, 1);
                    }
                }, 500);
                // Hands the request token back through its callback once the data has been
                // applied.
                request.callback.handle(request.token);
            }
        });
        // 观察请求失败事件
        viewModel.failures.observe(this, new Observer<FailedRequest>() {
            @Override
            public void onChanged(@Nullable FailedRequest failedRequest) {
                JSONObject responseJson = failedRequest.response;
                ApiResponse apiResponse = new ApiResponse(responseJson);

                // A missing activity shows the server's message and hides the whole list; any
                // other error goes to showErrorMsg with the raw JSON.
                if (TextUtils.equals(apiResponse.error.name, "PROJECT_ACTIVITY_NOT_FOUND")) {
                    showToast(apiResponse.error.message);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    showErrorMsg(responseJson);
                }
            }
        });
    }
}
