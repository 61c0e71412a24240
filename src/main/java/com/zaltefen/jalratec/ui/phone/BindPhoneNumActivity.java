/*
 * Binds a phone number through an SMS code. The send button checks the number, shows a progress
 * dialog and asks the service to send a code. The send-ack observer stores smsId, starts the
 * button countdown and sets codeSent. The bind button requires a valid number, a sent code and a
 * valid code, then sends all three for validation; the validate-ack observer stops the timer and
 * closes the page. When opened with isFromRegister set, the back button is hidden and back presses
 * are ignored.
 */
package com.zaltefen.jalratec.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obrorio.android.core.view.widget.EditTextRightClear;
import com.obrorio.android.core.view.widget.TimerCountButton;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.user.interf.request.UserCellBindSendSmsAckRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserCellBindValidateSmsAckRequestModel;

import app.core.base.framework.ui.page.BaseActivity;
import com.obrorio.android.core.view.widget.TitleBar;
import com.obrorio.android.core.app.toast.ToastUtil;
import app.framework.service.ActivityRequestTask;
import app.framework.service.PayExtensionCouponResponse;
import app.status.StatusPair;
import app.jalratec.user.bean.SmsCodeInfo;
import app.jalratec.user.base.UserBasePresenter;
import app.jalratec.user.base.InputValidator;

@Route(path = "/app/BindPhoneNumActivity")
public class BindPhoneNumActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    public static final String KEY_WEIXIN_USER_INFO = "WeixinUserInfo";
    /**
     * Boolean extra read in initViews; when it is true, the back button is hidden and
     * onBackPressed does nothing.
     */
    public static final String KEY_IS_FROM_REGISTER = "isFromRegister";

    public EditTextRightClear mobileEdit;
    public EditTextRightClear verifyCodeEdit;
    public TimerCountButton sendCodeButton;
    public TextView bindButton;


    public boolean isFromRegister;
    public UserBasePresenter bindViewModel;
    /**
     * Set by startCountdown once a send ack arrives; onClick refuses to bind until it is true.
     */
    public boolean codeSent;
    /**
     * Taken from the latest send ack and sent back with the validate request.
     */
    public String smsId;
    /** Set in initViews; onPostCreate applies its back visibility to the title bar BaseActivity adds. */
    public TitleBar titleBar;

    /**
     * This activity is the single listener for both buttons and both fields; onClick picks the
     * action by view id, and onTextChanged rechecks both fields no matter which one changed.
     */
    private void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        mobileEdit.addTextChangedListener(this);
        verifyCodeEdit.addTextChangedListener(this);
    }

    private void initViews() {

        isFromRegister = getIntent().getBooleanExtra(KEY_IS_FROM_REGISTER, false);

        titleBar = new TitleBar("\u7ed1\u5b9a\u624b\u673a\u53f7");
        if (isFromRegister) {
            titleBar.setBackVisible(false);
        } else {
            titleBar.setBackVisible(true);
        }

        mobileEdit = (EditTextRightClear) findViewById(R.id.et_register_mobile);
        verifyCodeEdit = (EditTextRightClear) findViewById(R.id.et_register_verify);
        sendCodeButton = (TimerCountButton) findViewById(R.id.btn_register_verify);
        bindButton = (TextView) findViewById(R.id.btn_bind);

    }

    private void observeBindViewModel() {

        bindViewModel = new ViewModelProvider(this).get(UserBasePresenter.class);
        bindViewModel(this, bindViewModel);

        bindViewModel.getUserInfo().userCellBindSendSmsAck.observe(this, new Observer<ActivityRequestTask<SmsCodeInfo>>() {
            @Override
            public void onChanged(ActivityRequestTask<SmsCodeInfo> result) {

                // smsId is stored before the countdown starts, so the bind step can send it.
                smsId = result.data.smsId;

                // The server's wait value sets the timer; for example, 60 makes the button count
                // down 60 seconds.
                startCountdown(result.data.waitNextPrepareSeconds);

                result.callback.handle(result.token);
            }
        });
        bindViewModel.getUserInfo().userCellBindValidateSmsAck.observe(this, new Observer<ActivityRequestTask<PayExtensionCouponResponse>>() {
            @Override
            public void onChanged(ActivityRequestTask<PayExtensionCouponResponse> result) {

                // A validate ack means the number is bound: the timer is stopped and the page
                // closes.
                onBindSucceeded();

            }
        });

        // Any progress change hides the dialog opened in onClick; the pair's values are not read.
        bindViewModel.progressStates.observe(this, new Observer<StatusPair<Integer, Integer>>() {
            @Override
            public void onChanged(StatusPair<Integer, Integer> statusPair) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public String getToolbarTitle() {
        return "\u624b\u673a\u53f7\u7ed1\u5b9a";
    }

    /**
     * 起始跳转方法
     *
     * @param activity 启动者
     */
    public static void start(Activity activity) {
        Intent startIntent = new Intent();
        startIntent.setClass(activity, BindPhoneNumActivity.class);
        activity.startActivity(startIntent);

    }

    /**
     * Stops and resets the send button first, then finishes with the trimmed number.
     */
    public void onBindSucceeded() {
        resetSendCodeButton();

        finishBinding(mobileEdit.getText().toString().trim());
    }

    public void resetSendCodeButton() {
        sendCodeButton.stopTimer();
        sendCodeButton.resetState();
    }

    public void finishBinding(String phone) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Pages opened from registration cannot be left with the back key.
        if (isFromRegister) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_register_verify:
                String phoneNumStr = mobileEdit.getText().toString().trim();
                if (!InputValidator.checkPhone(this, phoneNumStr)) {
                    return;
                }

                showProgressDialog("\u83b7\u53d6\u9a8c\u8bc1\u7801\u4e2d...");

                UserCellBindSendSmsAckRequestModel model = new UserCellBindSendSmsAckRequestModel();
                model.cell= mobileEdit.getText().toString().trim();
                // The reply arrives through the userCellBindSendSmsAck observer.
                bindViewModel.getUserService().sendUserCellBindSms(model).execute(bindViewModel);

                break;
            case R.id.btn_bind:
                String mobileStr = mobileEdit.getText().toString().trim();
                String verifyStr = verifyCodeEdit.getText().toString().trim();

                if (!InputValidator.checkPhone(this, mobileStr)) {
                    return;
                }
                // The checks run in order: number, then code sent, then code format. A user who
                // never requested a code sees that message even if the code field is also invalid.
                if (!codeSent) {
                    ToastUtil.showToast(this, "\u8bf7\u83b7\u53d6\u9a8c\u8bc1\u7801");
                    return;
                }
                if (!InputValidator.checkVerifyCode(this, verifyStr)) {
                    return;
                }

                UserCellBindValidateSmsAckRequestModel bindModel = new UserCellBindValidateSmsAckRequestModel();
                bindModel.cell = mobileStr;
                // Pairs the typed code with the SMS request that produced it.
                bindModel.smsId = smsId;
                bindModel.validateCode = verifyStr;

                showProgressDialog("\u6570\u636e\u52a0\u8f7d\u4e2d...");

                // The outcome arrives through the userCellBindValidateSmsAck observer.
                bindViewModel.getUserService().validateUserCellBindSms(bindModel).execute(bindViewModel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_activity_bind_phone_number);

        // Observers are registered before initViews finds the views. LiveData delivers only once
        // the activity is started, which is after onCreate, so the view fields are set by then.
        observeBindViewModel();
        initViews();
        bindListeners();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The back button is the first view of the title bar that holds titleView.
        ((ViewGroup) titleView.getParent()).getChildAt(0).setVisibility(titleBar.backVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Bind is enabled only while both fields hold text; a typed number with an empty code
        // leaves it disabled.
        if (TextUtils.isEmpty(mobileEdit.getText()) || TextUtils.isEmpty(verifyCodeEdit.getText())) {
            bindButton.setEnabled(false);
        } else {
            bindButton.setEnabled(true);
        }


        // Each field uses size 13 while it is empty and size 24 once it has text, independently of
        // the other field.
        if (TextUtils.isEmpty(mobileEdit.getText())) {
            mobileEdit.setTextSize(13);
        } else {
            mobileEdit.setTextSize(24);
        }

        if (TextUtils.isEmpty(verifyCodeEdit.getText())) {
            verifyCodeEdit.setTextSize(13);
        } else {
            verifyCodeEdit.setTextSize(24);
        }
    }

    /**
     * 打开绑定手机号页面
     */
    public static void launch(Activity context) {
        // Same as start; neither method sets KEY_IS_FROM_REGISTER, so pages opened this way keep
        // the back button.
        Intent intent = new Intent();
        intent.setClass(context, BindPhoneNumActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void startCountdown(long seconds) { // 短信发送成功后会回调
        // Also moves focus to the code field and sets codeSent, which lets the bind button pass
        // its check.
        sendCodeButton.setTimer(seconds);
        sendCodeButton.startTimer();
        verifyCodeEdit.requestFocus();
        ToastUtil.showToast("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
        codeSent = true;
    }
}
