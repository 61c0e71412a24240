package app.request.api;

/**
 * Told how an executed batch of service requests went; results themselves arrive in the service's
 * holder.
 */
public interface ApiCallback {
    /** Every request of the batch was acknowledged or failed. */
    void onApiRequestFinish(int stateCode);

    /** One request failed: an error answer, or no answer (model.netFailed). */
    void onApiResponseFalse(ApiResponseFalseModel model);

    void onValidateError(ApiValidateErrorModel model);
}
