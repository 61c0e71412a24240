/*
 * Lets the host supply image loading: an avatar string into any view, and a message image into a
 * SimpleImageView for loading or upload, where message and payload may be null.
 */
package com.misavan.android.lib.mim.ui.commons;

import android.view.View;

import androidx.annotation.Nullable;

import com.obrorio.android.core.net.imageloader.base.SimpleImageView;
import com.misavan.android.lib.mim.model.message.MimMessage;

public interface ImageLoader {

  void loadAvatar(View view, String avatar, Object object);

  void loadImage(SimpleImageView photoView, @Nullable MimMessage message, @Nullable Object payload);

  void uploadImage(SimpleImageView photoView, @Nullable MimMessage message, @Nullable Object payload);
}
