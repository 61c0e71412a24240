/*
 * Collects the text sent as the request's wechatNo and submits it through the user service of a
 * UserBasePresenter. The input field, which may be prefilled from the launching intent's "wxNo"
 * extra, enables the confirm button whenever it holds text. The button trims the text, runs the
 * request with the presenter and shows a progress dialog. The presenter's LiveData closes the
 * flow: a userWechatNoBind emission hides the dialog, toasts and finishes, while a failures
 * emission only hides the dialog so the user can try again.
 */
package com.zaltefen.jalratec.ui.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.obrorio.android.core.view.widget.EditTextRightClear;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.user.interf.request.UserWechatNoBindRequestModel;

import app.jalratec.user.base.UserBasePresenter;
import app.request.model.FailedRequest;
import app.framework.service.ActivityRequestTask;
import app.framework.service.PayExtensionCouponResponse;
import app.core.base.framework.ui.page.BaseActivity;
import com.obrorio.android.core.app.toast.ToastUtil;

public class BindWxActivity extends BaseActivity implements TextWatcher {

    public EditTextRightClear wxInput;

    public TextView okButton;

    public UserBasePresenter viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bind_wx_layout);

        initViews();

        observeData();
    }

    private void initViews() {
        wxInput = findViewById(R.id.wxEt);
        // The watcher is attached before the prefill below, so setting that text also runs
        // onTextChanged and enables the button.
        wxInput.addTextChangedListener(this);
        okButton = findViewById(R.id.okTv);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BindWxActivity.onOkClick(BindWxActivity.this);
            }
        });
        // Null when the launcher did not pass the extra or passed null; the field then stays
        // empty.
        String wxNo = getIntent().getStringExtra("wxNo");
        if (wxNo != null) {
            wxInput.setText(wxNo);
        }
    }

    private void observeData() {
        // Scoped to this activity, so the same presenter instance survives configuration changes.
        viewModel = new ViewModelProvider(this).get(UserBasePresenter.class);
        // Any emission counts as success; the value itself is never read.
        viewModel.getUserInfo().userWechatNoBind.observe(this, new Observer<ActivityRequestTask<PayExtensionCouponResponse>>() {
            @Override
            public void onChanged(ActivityRequestTask<PayExtensionCouponResponse> value) {
                hideProgressDialog();
                ToastUtil.show("绑定成功");
                finish();
            }
        });
        viewModel.failures.observe(this, new Observer<FailedRequest>() {
            @Override
            public void onChanged(FailedRequest value) {
                hideProgressDialog();
            }
        });
        bindViewModel(this, viewModel);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Spaces count as text here, so a field of only spaces enables the button even though
        // submitBind trims them away.
        if (TextUtils.isEmpty(wxInput.getText()) || TextUtils.isEmpty(wxInput.getText())) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public String getToolbarTitle() {
        return "微信号绑定";
    }


    public static void onOkClick(BindWxActivity context) {
        context.submitBind();
    }

    private void submitBind() {

        // Trimmed, so surrounding spaces are not sent.
        String wechatNo = this.wxInput.getText().toString().trim();

        UserWechatNoBindRequestModel req = new UserWechatNoBindRequestModel();
        req.wechatNo = wechatNo;

        viewModel.getUserService().unbindUserWechat(req).execute(viewModel);

        // The dialog is hidden again by whichever observer above receives the outcome.
        showProgressDialog("正在加载中...");
    }

    /**
     * The wxNo passed here is the extra read back in initViews.
     */
    public static void start(Activity activity, String wxNo) {
        Intent intent = new Intent();
        intent.setClass(activity, BindWxActivity.class);
        intent.putExtra("wxNo", wxNo);
        activity.startActivity(intent);
    }

}
