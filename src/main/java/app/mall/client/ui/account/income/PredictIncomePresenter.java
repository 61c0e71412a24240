/*
 * A view model whose refresh and onSuccess have no body, so calling refresh starts no request and
 * successful results are discarded.
 */
package app.mall.client.ui.account.income;

import app.request.model.RequestViewModel;
import app.http.request.RequestContainer;

import org.json.JSONException;

public class PredictIncomePresenter extends RequestViewModel {

    public void refresh() {
    }

    @Override
    public void onSuccess(RequestContainer requestContainer, Object data) throws JSONException {

    }

}
