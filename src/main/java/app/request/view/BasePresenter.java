package app.request.view;

import org.json.JSONObject;

import app.http.RequestCallback;
import app.http.request.RequestContainer;

/**
 * Base of the presenters that drive one screen and hear its requests: the screen is held until
 * execute() ends the presenter's work, after which results no longer reach it. A failed request's
 * error is shown on the screen.
 */
public abstract class BasePresenter<V extends RequestView> implements NamedTask, RequestCallback {

    public V view;
    public RequestView requestView;

    public BasePresenter(V view) {
        this.view = view;
        this.requestView = view;
    }

    @Override
    public void execute() {
        onDetach();
    }

    /** The screen is let go: what the presenter registered for it is undone here. */
    public void onDetach() {
        view = null;
        requestView = null;
    }

    @Override
    public void onSuccess(RequestContainer container, Object data) {
    }

    @Override
    public void onFailed(RequestContainer container, JSONObject error, boolean netFailed) {
        if (view != null) {
            view.showErrorMsg(error);
        }
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
