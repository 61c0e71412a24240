/*
 * Glide module that sends image downloads through the client held by OkHttpProcessor instead of
 * Glide's default network loader, leaving all other Glide options at their defaults.
 */
package com.zaltefen.jalratec.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import app.http.core.OkHttpProcessor;

import java.io.InputStream;

public class OkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Do nothing
    }

    /**
     * Uses replace rather than append, so the default loader no longer handles these loads.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Image loads for GlideUrl models producing InputStream go through OkHttpProcessor.client.
        registry.replace(GlideUrl.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(OkHttpProcessor.client));
    }
}
