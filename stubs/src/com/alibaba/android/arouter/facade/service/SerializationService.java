package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.lang.reflect.Type;

/**
 * Stand-in for ARouter's serialization service (arouter-api): the app provides it by route, and
 * Postcard.withObject uses it to put an object into the extras as JSON.
 */
public interface SerializationService extends IProvider {
    <T> T json2Object(String input, Class<T> clazz);

    String object2Json(Object instance);

    <T> T parseObject(String input, Type clazz);
}
