package app.ui.fragment;

import app.address.ApiErrorHandler;
import app.core.base.framework.ui.page.BaseActivity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obrorio.android.core.app.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.json.JSONObject;

import app.net.model.ApiResponse;
import app.request.model.RequestViewModel;
import ui.dialog.ProgressDelegate;
import ui.dialog.ProgressDialogDelegate;

/**
 * Base of the app's fragments: inflates getLayoutId() into rootView and then calls the
 * onCreateView() hook, registers with EventBus when bindEvenBus() says so, shows toasts and a
 * progress dialog, and follows a view model's requests.
 */
public abstract class BaseFragment extends LoggingFragment implements View.OnClickListener {

	private static final String NET_ERROR = "网络有问题或服务器开小差了~稍后再试吧";

	/** Log tag: the fragment's class name. */
	public final String TAG = getClass().getSimpleName();
	public FragmentActivity mActivity;
	public View rootView;
	private ProgressDelegate progressDelegate;

	public abstract int getLayoutId();

	/** Clicks of the views this fragment listens to; fragments that listen override it. */
	@Override
	public void onClick(View v) {
	}

	/**
	 * Runs once rootView holds the inflated layout, before it is returned to the framework.
	 */
	public void onCreateView() {
	}

	/**
	 * True to receive EventBus events (@Subscribe methods) from onCreate to onDestroy.
	 */
	public boolean bindEvenBus() {
		return false;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = requireActivity();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (bindEvenBus()) {
			try {
				EventBus.getDefault().register(this);
			} catch (EventBusException noSubscriber) {
				// it asks for events but has no @Subscribe method (SubmitBranchFragment): it hears none
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(getLayoutId(), container, false);
		onCreateView();
		return rootView;
	}

	@Override
	public void onDestroy() {
		hideProgressDialog();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/** Shows a failed request's error message; one that means the user must log in leads to login. */
	public void showErrorMsg(JSONObject json) {
		if (json != null && getActivity() != null) {
			ApiErrorHandler.INSTANCE.operateErrorResponseMessage(getActivity(), json, true);
		}
	}

	public void showToast(String message) {
		if (!TextUtils.isEmpty(message)) {
			ToastUtil.show(mActivity, message);
		}
	}

	public void showProgressDialog(String message) {
		if (progressDelegate == null) {
			progressDelegate = new ProgressDialogDelegate(mActivity);
		}
		progressDelegate.showProgressDialog(message);
	}

	public void hideProgressDialog() {
		if (progressDelegate != null) {
			progressDelegate.hideProgressDialog();
		}
	}

	/** A request of a followed view model has started. */
	public void onStartRequest() {
		showProgressDialog(null);
	}

	/** A request of a followed view model has ended, with its request code. */
	public void onFinishRequest(int requestCode) {
		hideProgressDialog();
	}

	/**
	 * Follows the view model's requests for as long as this fragment lives: a start shows the
	 * progress dialog, the end hides it, and a failure hides it and shows the server's error as
	 * BaseActivity does (ApiErrorHandler), or the network error.
	 */
	public void setHttpErrorAndHttpStatusObservers(RequestViewModel viewModel) {
		viewModel.progressStates.observe(this, status -> {
			if (status.first == RequestViewModel.STATE_START) {
				onStartRequest();
			} else if (status.first == RequestViewModel.STATE_FINISH) {
				onFinishRequest(status.second);
			}
		});
		viewModel.failures.observe(this, failure -> {
			hideProgressDialog();
			String message = NET_ERROR;
			if (failure.response != null) {
				ApiResponse response = new ApiResponse(failure.response);
				if (response.error != null && !TextUtils.isEmpty(response.error.message)) {
					message = response.error.message;
				}
				if (getActivity() instanceof BaseActivity) {
					// as on the screens (ApiErrorHandler): the message, a dialog naming the shops, or the way to login
					ApiErrorHandler.INSTANCE.operateErrorResponseMessage(getActivity(), failure.response, true);
					return;
				}
			}
			showToast(message);
		});
	}

	/**
	 * Pads the view by the status bar's height, for a title bar drawn under a transparent status
	 * bar.
	 */
	public void fitsSystemWindows(View view) {
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
	}
}
