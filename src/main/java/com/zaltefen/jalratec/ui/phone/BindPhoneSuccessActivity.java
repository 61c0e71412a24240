/*
 * Shows the bound phone number, passed under the "phoneNum" extra, and offers a link to bind a
 * different number. start stores the number under that key; onCreate reads it before initViews
 * puts it on screen. The rebind link opens BindPhoneNumActivity and closes this page.
 */
package com.zaltefen.jalratec.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltefen.jalratec.R;

import app.core.base.framework.ui.page.BaseActivity;

public class BindPhoneSuccessActivity extends BaseActivity {
    public TextView phoneText;
    public TextView changeBindText;

    public String phoneNum;

    private void initViews() {

        phoneText = (TextView) findViewById(R.id.phoneTv);
        // phoneNum must be read before this runs; if the extra is missing it is null, and the text
        // view shows nothing.
        phoneText.setText(phoneNum);

        changeBindText = (TextView) findViewById(R.id.changeBindTv);
        changeBindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindPhoneNumActivity.start(BindPhoneSuccessActivity.this);
                // Finishing this page means backing out of the bind page does not return here.
                BindPhoneSuccessActivity.this.finish();
            }
        });
    }


    /**
     * 起始跳转方法
     * @param activity 启动者
     */
    public static void start(Activity activity,String phoneNum) {
        Intent startIntent = new Intent();
        // The key must match the one read in onCreate.
        startIntent.putExtra("phoneNum",phoneNum);
        startIntent.setClass(activity, BindPhoneSuccessActivity.class);
        activity.startActivity(startIntent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_success);
        phoneNum = getIntent().getStringExtra("phoneNum");
        initViews();
    }

    @Override
    public String getToolbarTitle() {
        return "\u624b\u673a\u53f7\u7ed1\u5b9a";
    }
}
