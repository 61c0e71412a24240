/*
 * Callback contract that receives each non-empty batch of items before any of them is built.
 */
package app.notify2;

import java.util.List;

/**
 * @Description:通知的监听者
 */
public interface NotifyListener {

    void onNotify(List<NotifyItem> items);
}
