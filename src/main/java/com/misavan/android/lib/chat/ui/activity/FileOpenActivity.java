/*
 * Shows one received file before it is opened. `onCreate` builds a title bar with a back button,
 * fills the name and a formatted size from the injected fields and draws a fixed file icon.
 * Tapping the open button hands the stored path to `FileOpener`.
 */
package com.misavan.android.lib.chat.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.obrorio.android.core.net.imageloader.base.SimpleImageView;

import shared.chat.common.lib.module.R;
import shared.chat.common.lib.module.file.FileOpener;
import app.cache.FileSizeFormatter;
import app.core.base.framework.ui.page.BaseActivity;
import shared.core.base.kit.app.title.TitleBarBuilder;
import app.task.image.loader.ImageLoader2;
import com.obrorio.android.core.util.StatusBarUtil;

public class FileOpenActivity extends BaseActivity {

    /**
     * Filled from the "path" extra by the generated syringe, and null if that extra was never
     * supplied because no default is set.
     */
    @Autowired(name = "path")
    public String filePath;

    @Autowired(name = "name")
    public String fileName;

    /**
     * Byte count from the "size" extra, which stays 0 when the extra is absent.
     */
    @Autowired(name = "size")
    public long fileSize;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_open);
        new TitleBarBuilder("").setBackButton(true, R.drawable.icon_back_blue)
                .setBackgroundColor(R.color.white)
                .attachTo(findViewById(R.id.titleBar));
        StatusBarUtil.setStatusBarColor(this, 0xffcccccc);
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvSize = findViewById(R.id.tv_size);
        SimpleImageView ivIcon = findViewById(R.id.iv_file);
        tvName.setText(fileName);
        // The formatted size is put into a localized template string rather than shown raw.
        tvSize.setText(getString(R.string.ml_chat_file_size_with, FileSizeFormatter.formatSize(fileSize)));
        ImageLoader2.getInstance()
                .load(R.drawable.ml_chat_icon_file_normal)
                .into(ivIcon);
        findViewById(R.id.tv_open).setOnClickListener(v -> openFile());
    }

    /**
     * Opening is handed off entirely, and this activity keeps no record of whether it succeeded.
     */
    private void openFile() {
        FileOpener.open(this, filePath);
    }

}
