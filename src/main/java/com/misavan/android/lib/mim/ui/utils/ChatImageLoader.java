/*
 * Loads chat avatars and message images into SimpleImageView targets through ImageLoader2
 * requests. Avatars are cropped to a circle, with errorRes used as both placeholder and error
 * image. Image messages are requested at the width and height stored in the message.
 */
package com.misavan.android.lib.mim.ui.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.obrorio.android.core.net.imageloader.base.SimpleImageView;
import com.misavan.android.lib.mim.R;
import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.iml.MimImageMessage;
import com.misavan.android.lib.mim.ui.commons.ImageLoader;

import app.task.image.loader.ImageLoader2;
import app.task.image.loader.ImageRequest;

import java.io.File;

/**
 * 聊天头像与图片加载
 */
public class ChatImageLoader implements ImageLoader {
    /**
     * Resource shown while an avatar loads and when the load fails.
     */
    public int errorRes;
    public Activity activity;
    
    /**
     * Keeps the activity and uses R.color.alpha_gray as errorRes; the int constructor leaves
     * activity null.
     */
    @Deprecated
    public ChatImageLoader(Activity activity) {
        this.activity=activity;
        errorRes = R.color.alpha_gray;
    }

    public ChatImageLoader(int errorRes) {
        this.errorRes = errorRes;
    }

    @Override
    public void loadAvatar(View view, String url, Object extras) {
        // The view must be a SimpleImageView, or this cast throws ClassCastException.
        SimpleImageView imageView = (SimpleImageView) view;
        ImageLoader2.getInstance()
                .load(url)
                .circle(true)
                .placeholder(errorRes)
                .error(errorRes)
                .into(imageView);
    }

    @Override
    public void loadImage(SimpleImageView imageView, @Nullable MimMessage message, @Nullable Object extras) {
        // A null or non-image message fails instanceof, so nothing is loaded.
        if (message instanceof MimImageMessage) {
            MimImageMessage mimImageMessage = (MimImageMessage) message;
            String path = mimImageMessage.getPath();

            // 优先使用缩略图
            if(TextUtils.isEmpty(mimImageMessage.getThumPath())){
                path = mimImageMessage.getPath();
            }else{
                path = mimImageMessage.getThumPath();
            }
            // The requested size is the message's width and height even when the thumbnail path
            // was chosen.
            ImageLoader2.getInstance()
                    .load(path)
                    .size(mimImageMessage.getWidth(), mimImageMessage.getHeight())
                    .into(imageView);

        }

    }

    @Override
    public void uploadImage(SimpleImageView imageView, @Nullable MimMessage message, @Nullable Object extras) {
        if (message instanceof MimImageMessage) {
            MimImageMessage mimImageMessage = (MimImageMessage) message;
            // Unlike loadImage, this always uses the full path from getPath and never the
            // thumbnail; passing it through File normalizes the path string.
            ImageRequest request = ImageLoader2.getInstance().load(new File(mimImageMessage.getPath()).getPath());
            request.size(mimImageMessage.getWidth(), mimImageMessage.getHeight());
            request.into(imageView);
        }
    }


}
