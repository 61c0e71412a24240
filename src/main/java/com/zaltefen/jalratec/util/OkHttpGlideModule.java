package com.zaltefen.jalratec.util;

import android.content.Context;

import b.b.h0;

import d.e.a.d_2;
import d.e.a.e_2;
import d.e.a.l_2;
import d.e.a.t.p.g_2;
import d.e.a.v.c_2;

import app.http.core.OkHttpProcessor;

import java.io.InputStream;

public class OkHttpGlideModule implements c_2 {

    /**
     * Nothing is configured on the builder.
     */
    @Override
    public void a(Context context, e_2 builder) {
        // Do nothing
    }

    @Override
    public void a(@h0 Context context, @h0 d_2 glide, @h0 l_2 registry) {
        // Image loads for g_2 models producing InputStream go through OkHttpProcessor.client.
        registry.c(g_2.class, InputStream.class,
                new d.e.a.s.b.c_2.a_2(OkHttpProcessor.client));
    }
}
