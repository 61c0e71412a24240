/*
 * Stand-in for LoadSir (com.kingja.loadsir), which Maven Central does not serve. Written from the
 * app's callers: maps a status to the callback (state) that shows it.
 */
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

public interface Convertor<T> {
    Class<? extends Callback> map(T t);
}
