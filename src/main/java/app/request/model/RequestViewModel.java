package app.request.model;

import b.s.l0;
import b.s.z;

import app.status.StatusPair;
import app.task.request.RequestCallback;
import app.task.request.RequestHelper;
import app.task.request.container.RequestContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestViewModel extends l0 implements RequestCallback {

    /**
     * Codes for the first value of each StatusPair in progressStates; this class posts only START
     * and FINISH.
     */
    public final static int STATE_START = 1, STATE_SUCCESS = 2, STATE_FINISH = 3, STATE_FAILED = 4;
    public z<FailedRequest> failures = new z<>();
    public z<StatusPair<Integer, Integer>> progressStates = new z<>();
    /**
     * Built with this view model as its callback, so request results arrive in the methods below.
     */
    public RequestHelper requestHelper = new RequestHelper(this);

    @Override
    public void b() {
        super.b();

        // Free the helper along with the view model
        requestHelper.release();
    }

    @Override
    public void onSuccess(RequestContainer view, Object payload) throws JSONException {

    }

    @Override
    public void onFailed(RequestContainer view, JSONObject error, boolean notifyMe) throws Exception {

        // Wrap the failure
        FailedRequest failedReq = new FailedRequest(view, error, notifyMe);

        // Inform the observers
        failures.a(failedReq);
    }

    @Override
    public void onFinishRequest(int requestId) {

        // Inform the observers
        progressStates.a(new StatusPair<>(STATE_FINISH, requestId));
    }

    @Override
    public void onStartRequest() {

        // Inform the observers
        progressStates.a(new StatusPair<>(STATE_START, 0));
    }
}
