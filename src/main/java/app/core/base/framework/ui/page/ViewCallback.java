package app.core.base.framework.ui.page;

import android.view.View;

import app.request.view.RequestView;

/**
 * View contract that adds messages, refresh and view binding to RequestView.
 */
public interface ViewCallback extends RequestView {
    void showMessage(String message);
    void refresh();
    void bindView(View view);
}
