/*
 * Relays request client callbacks to LiveData so that observers receive failures and start and
 * finish progress. It owns the RequestClient and cancels it when the ViewModel is cleared. Each
 * callback uses postValue, so it can run off the main thread. If several values are posted before
 * the main thread dispatches them, observers see only the last.
 */
package app.request.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.status.StatusPair;
import app.http.RequestCallback;
import app.http.RequestClient;
import app.http.request.RequestContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestViewModel extends ViewModel implements RequestCallback {

    public final static int STATE_START = 1, STATE_SUCCESS = 2, STATE_FINISH = 3, STATE_FAILED = 4;
    public MutableLiveData<FailedRequest> failures = new MutableLiveData<>();
    /**
     * The first value is a STATE_ constant and the second a request id, which is 0 for start
     * events.
     */
    public MutableLiveData<StatusPair<Integer, Integer>> progressStates = new MutableLiveData<>();
    public RequestClient requestHelper = new RequestClient(this);

    @Override
    public void onCleared() {
        super.onCleared();

        // Free the helper along with the view model
        requestHelper.cancel();
    }

    @Override
    public void onSuccess(RequestContainer view, Object payload) throws JSONException {

    }

    @Override
    public void onFailed(RequestContainer view, JSONObject error, boolean notifyMe) throws Exception {

        // Wrap the failure
        FailedRequest failedReq = new FailedRequest(view, error, notifyMe);

        // Inform the observers
        failures.postValue(failedReq);
    }

    @Override
    public void onFinishRequest(int requestId) {

        // Inform the observers
        progressStates.postValue(new StatusPair<>(STATE_FINISH, requestId));
    }

    @Override
    public void onStartRequest() {

        // Inform the observers
        progressStates.postValue(new StatusPair<>(STATE_START, 0));
    }
}
