package app.core.base.view.mvp.presenter;

/**
 * What a view hands a user's "done" or "retry" to; the presenter carries on from there.
 */
public interface ViewPresenter {
    void onComplete();
}
