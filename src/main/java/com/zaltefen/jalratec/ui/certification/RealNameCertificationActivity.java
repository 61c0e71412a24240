/*
 * Lets the user submit a real name and ID card number. The confirm button is enabled only while
 * both trimmed fields are non-empty. A tap validates both values through InputValidator, then a
 * one-button dialog must be confirmed before completeUserIdentity is sent through the presenter.
 * The userIdentityComplete observer shows a toast, sets RESULT_OK and closes the page.
 */
package com.zaltefen.jalratec.ui.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.user.interf.request.UserIdentityCompleteRequestModel;

import app.core.base.framework.ui.page.BaseActivity;
import ui.dialog.DialogBuilder;
import com.obrorio.android.core.app.toast.ToastUtil;
import app.framework.service.ActivityRequestTask;
import app.framework.service.PayExtensionCouponResponse;
import app.jalratec.user.base.InputValidator;
import app.jalratec.user.base.UserBasePresenter;

/**
 * The route path lets the page also be opened by path, besides through launch.
 */
@Route(path = "/app/RealNameCertificationActivity")
public class RealNameCertificationActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    public EditText nameEdit;
    public EditText idCardEdit;
    public TextView confirmButton;
    public UserBasePresenter viewModel;

    /**
     * Uses plain startActivity, so the RESULT_OK set on success only reaches callers that start
     * this page for a result.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, RealNameCertificationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_activity_real_name_certification);

        // Views are looked up before the observers and listeners are wired, since both use these
        // fields.
        findViews();
        initViewModel();
        bindListeners();
    }

    @Override
    public String getToolbarTitle() {
        return "实名认证";
    }

    public void bindListeners() {
        nameEdit.addTextChangedListener(this);
        idCardEdit.addTextChangedListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void findViews() {
        nameEdit = findViewById(R.id.et_name);
        idCardEdit = findViewById(R.id.et_id_card);
        confirmButton = findViewById(R.id.btn_confirm);
    }

    public void initViewModel() {
        // 初始化viewModel
        viewModel = new ViewModelProvider(this).get(UserBasePresenter.class);
        bindViewModel(this, viewModel);
        // 订阅实名认证结果事件
        viewModel.getUserInfo().userIdentityComplete.observe(this, new Observer<ActivityRequestTask<PayExtensionCouponResponse>>() {
            @Override
            public void onChanged(ActivityRequestTask<PayExtensionCouponResponse> request) {
                // 实名认证成功
                onCertificationSuccess();
                // Hands the request token back through its callback after the success handling.
                request.callback.handle(request.token);
            }
        });
    }

    public void onCertificationSuccess() {
        // 显示提示信息
        ToastUtil.show("实名认证成功");
        // Signals success to a caller waiting for a result before the page closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // 检查真实姓名和身份证号格式
            final String name = nameEdit.getText().toString().trim();
            final String idCard = idCardEdit.getText().toString().trim();
            // Each check returning false stops here, so no dialog appears and nothing is sent.
            if (!InputValidator.checkRealName(this, name)) {
                return;
            }
            if (!InputValidator.checkIdCard(this, idCard)) {
                return;
            }

            // 显示二次确认框
            DialogBuilder.showOneButtonDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 执行实名认证
                    UserIdentityCompleteRequestModel requestModel = new UserIdentityCompleteRequestModel();
                    requestModel.certNo = idCard;
                    requestModel.realName = name;
                    // The result comes back asynchronously through the userIdentityComplete
                    // observer registered in initViewModel.
                    viewModel.getUserService().completeUserIdentity(requestModel).execute(viewModel);
                }
            }, "实名信息提交后不可更改，确定提交吗");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * One watcher serves both fields, so both are rechecked on every edit; e.g. a typed name with
     * a blank ID keeps the button disabled.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 根据已填写的内容设置按钮是否可用
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim()) ||
                TextUtils.isEmpty(idCardEdit.getText().toString().trim())) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
