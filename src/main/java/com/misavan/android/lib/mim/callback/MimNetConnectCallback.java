/*
 * Network state listener: onConnected receives the connection type, onDisconnected receives
 * nothing; registered through MimManager.
 */
package com.misavan.android.lib.mim.callback;

import com.misavan.android.lib.mim.model.MimNetConnectTypeEnum;

public interface MimNetConnectCallback {
    /**
     * 网络连接成功
     *
     * @param type
     */
    void onConnected(MimNetConnectTypeEnum type);

    /**
     * 网络连接中断
     */
    void onDisconnected();

}
