package app.core.base.framework.ui.page;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kingja.loadsir.callback.Callback;
import com.obrorio.android.core.app.toast.ToastUtil;

import org.json.JSONObject;

import app.address.ApiErrorHandler;
import app.request.model.RequestViewModel;
import app.request.view.RequestView;
import ui.text.DensityUtils;

/**
 * Base of the app's pages: fills @Autowired fields from the route extras, lays the page out under
 * the status bar as its hooks ask, puts a title bar with a back button over the page when it has a
 * title, and shows request progress, errors and toasts.
 */
public class BaseActivity extends BaseActivity2 implements RequestView, Callback.OnReloadListener {

    public TextView titleView;
    public ProgressDialog progressDialog;
    public boolean pageDestroyed;
    /** This page, as the context its views and helpers take. */
    public Context context = this;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        initStatusBar();
    }

    /** Applies the page's status bar settings: shown or not, translucent, light. */
    public void initStatusBar() {
        if (!showStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isTranslucent()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (isLightColor()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewGroup content = findViewById(android.R.id.content);
        if (content.getChildCount() == 0) {
            return;
        }
        String title = getToolbarTitle();
        if (showTitleBar() && !TextUtils.isEmpty(title)) {
            addTitleBar(content, title);
        }
        if (isTranslucent() && isNeedTopPadding()) {
            View padded = getTopPaddingViewId() != 0 ? findViewById(getTopPaddingViewId()) : content.getChildAt(0);
            padded.setPadding(padded.getPaddingLeft(), padded.getPaddingTop() + statusBarHeight(),
                    padded.getPaddingRight(), padded.getPaddingBottom());
        }
    }

    private void addTitleBar(ViewGroup content, String title) {
        View page = content.getChildAt(0);
        content.removeView(page);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("\u2039");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        back.setPadding(DensityUtils.dp2px(16), 0, DensityUtils.dp2px(16), 0);
        back.setOnClickListener(v -> onBackPressed());
        titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(titleView);
        column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(48)));
        column.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(column);
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : getResources().getDimensionPixelSize(id);
    }

    /** The title bar's text; a page without one shows no title bar. */
    public String getToolbarTitle() {
        return null;
    }

    public boolean showTitleBar() {
        return true;
    }

    public boolean showStatusBar() {
        return true;
    }

    /** The page is laid out under a transparent status bar. */
    public boolean isTranslucent() {
        return true;
    }

    /** Dark status bar icons, for a light page. */
    public boolean isLightColor() {
        return true;
    }

    /** Under a transparent status bar, the page (or the view getTopPaddingViewId names) is padded clear of it. */
    public boolean isNeedTopPadding() {
        return true;
    }

    public int getTopPaddingViewId() {
        return 0;
    }

    /** Swipe-back to close the page; pages that turn it off return false. */
    public boolean isSwipeEnabled() {
        return true;
    }

    /** Called when the user asks to load a failed page again. */
    public void onReload(View view) {
    }

    public boolean isPageDestroyed() {
        return pageDestroyed;
    }

    @Override
    public void onDestroy() {
        pageDestroyed = true;
        hideProgressDialog();
        super.onDestroy();
    }

    /** Shows the error's message; an answer that means the user must log in leads to login (ApiErrorHandler). */
    @Override
    public void showErrorMsg(JSONObject json) {
        if (json == null) {
            return;
        }
        ApiErrorHandler.INSTANCE.operateErrorResponseMessage(this, json, true);
    }

    /**
     * Follows the view model's requests while the owner lives: a start calls onStartRequest, the
     * end onFinishRequest, and each failure is shown through showErrorMsg.
     */
    public void bindViewModel(BaseActivity owner, RequestViewModel viewModel) {
        viewModel.progressStates.observe(owner, status -> {
            if (status.first == RequestViewModel.STATE_START) {
                owner.onStartRequest();
            } else if (status.first == RequestViewModel.STATE_FINISH) {
                owner.onFinishRequest(status.second);
            }
        });
        viewModel.failures.observe(owner, failure -> {
            try {
                owner.onFailed(failure.view, failure.response, failure.silent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /** A bound view model's request failed: the error is shown. */
    public void onFailed(app.http.request.RequestContainer request, JSONObject response, boolean netFailed) throws Exception {
        hideProgressDialog();
        showErrorMsg(response);
    }

    @Override
    public void showProgressDialog(String msg) {
        if (isFinishing() || pageDestroyed) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    /** Pages show their own progress text before they send a request. */
    @Override
    public void onStartRequest() {
    }

    public void onFinishRequest(int requestCode) {
        hideProgressDialog();
    }

}
