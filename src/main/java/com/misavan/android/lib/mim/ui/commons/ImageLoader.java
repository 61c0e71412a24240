package com.misavan.android.lib.mim.ui.commons;

import android.view.View;

import b.b.i0;

import com.obrorio.android.core.net.imageloader.base.SimpleImageView;
import com.misavan.android.lib.mim.model.message.MimMessage;

public interface ImageLoader {

  void loadAvatar(View view, String avatar, Object object);

  void loadImage(SimpleImageView photoView, @i0 MimMessage message, @i0 Object payload);

  void uploadImage(SimpleImageView photoView, @i0 MimMessage message, @i0 Object payload);
}
