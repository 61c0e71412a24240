/*
 * Callback for list reloads: isPullRefresh is true for a pull that restarts at the first page and
 * false for a load-more request.
 */
package app.ui.recycler;

public interface OnRefreshListener
{
    void onRefresh(boolean isPullRefresh);
}
