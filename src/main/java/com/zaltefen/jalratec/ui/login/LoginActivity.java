package com.zaltefen.jalratec.ui.login;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zaltefen.jalratec.R;

import java.util.HashMap;

import app.core.base.framework.ui.page.BaseActivity;
import app.framework.LoginManager;
import app.jalratec.user.bean.ThirdLoginResult;
import app.ui.LoginViewModel;
import app.wxapi.WxAuthHandler;
import app.wxapi.auth.AuthProvider;
import app.wxapi.auth.AuthResultCallback;
import app.wxapi.auth.WxAuthProvider;

/**
 * The screen the route /app/LoginActivity opens (AppUtils.checkLogin / requireLogin): sign in with
 * WeChat. The WeChat authorization gives a code; LoginViewModel trades it at the backend for a
 * session, which logs the user in. A failed authorization is shown and the user stays logged out.
 */
public class LoginActivity extends BaseActivity implements AuthResultCallback {
    private LoginViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        bindViewModel(this, viewModel);
        viewModel.getUserService().getLiveData().userLoginByThirdAuthorization.observe(this, task -> {
            task.callback.handle(task.token);
            ThirdLoginResult.PlatformLogin login = task.data.userPlatformLogin;
            LoginManager.getInstance().setUserId(login.userId);
            LoginManager.getInstance().setToken(login.loginKey);
            LoginManager.getInstance().notifyLoginSuccess();
            finish();
        });
        findViewById(R.id.wx_login_btn).setOnClickListener(v -> {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("appId", WxAuthHandler.APP_ID);
            new WxAuthProvider().requestAuth(extra, this);
        });
    }

    @Override
    public void onSuccess(AuthProvider provider, String code, String other) {
        viewModel.userLoginByThirdAuthorization(code);
    }

    @Override
    public void onFailure(AuthProvider provider, String msg) {
        showToast(msg);
    }

    @Override
    public String getToolbarTitle() {
        return "登录";
    }
}
