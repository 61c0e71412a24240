/*
 * Callback for a navigation item selection, flagging whether it changed.
 */
package app.nav.tabs;

import com.android.commonui.weidget.navigation.NavigationItem;

public interface TabChangeListener {
    void onTabChanged(NavigationItem item, boolean changed);
}
