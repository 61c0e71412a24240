/*
 * Asks the server for client update information and acts on the update type it returns.
 * queryUpdate sends the request without a loading indicator. onSuccess hands the JSON reply to
 * handleResponse, which reads timestamp, clientVersion and updateType.name under clientUpdate. A
 * hot update only records a new timestamp through PatchManager, forced and iterative updates both
 * start an UpgradeChecker, and failed requests are ignored.
 */
package app.patch;

import app.core.base.framework.http.task.ServiceRequest;
import app.http.RequestCallback;
import app.http.RequestClient;
import app.http.model.ServiceInfo;
import app.http.request.RequestContainer;
import app.util.Logger;
import app.upgrade.UpgradeChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateQueryHelper implements RequestCallback {

    public String logTag = "SophixHttpRequestHelper";

    public RequestClient requester = new RequestClient(this);

    /**
     * A hot update applies only when the server reports exactly this version string.
     */
    public String clientVersion;

    public UpdateQueryHelper(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void queryUpdate() {
        RequestContainer container = new ServiceRequest(QueryType.CLIENT_VERSION_UPDATE_QUERY);
        requester.setShowLoading(false);
        requester.execute(container);
    }

    @Override
    public void onSuccess(RequestContainer container, Object response) throws JSONException {
        // The reply must be a JSONObject; any other type fails this cast.
        JSONObject data = (JSONObject) response;
        handleResponse(data);
    }

    @Override
    public void onFailed(RequestContainer container, JSONObject error, boolean isConnected) throws Exception {

    }

    public enum QueryType implements ServiceInfo {

        CLIENT_VERSION_UPDATE_QUERY("CLIENT_VERSION_UPDATE_QUERY", "/client/service.json");

        public String name;
        public String url;

        QueryType(String name, String url) {
            this.name = name;
            this.url = url;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    private void handleResponse(JSONObject context) {
        if (context == null) {
            return;
        }
        try {
            // A missing key throws JSONException, caught below, so a partial reply only prints a
            // stack trace.
            String timestamp = context.getJSONObject("clientUpdate").getString("timestamp");
            String clientVersion = context.getJSONObject("clientUpdate").getString("clientVersion");
            String updateType = context.getJSONObject("clientUpdate").getJSONObject("updateType").getString("name");
            if ("HOT_UPDATE".equals(updateType)) {
                // this.clientVersion is the field; the local of the same name holds the server's
                // value.
                if (!this.clientVersion.equals(clientVersion)) {
                    return;
                }
                String currentTimeStamp = PatchManager.getTimeStamp();
                // With a saved timestamp of 100, a server value of 101 calls setTimeStamp("101"),
                // while 100 only logs. The new value is saved only once PatchManager sees code 9.
                if (!(timestamp != null && !timestamp.equals(currentTimeStamp))) {
                    Logger.log(logTag, "不需要下载最新更新,当前TimeStamp"+currentTimeStamp);
                } else {
                    PatchManager.setTimeStamp(timestamp);
                }
            } else if ("FORCED_UPDATE".equals(updateType)) {
                UpgradeChecker upgradeChecker = new UpgradeChecker();
                upgradeChecker.startCheck(false);
            } else if ("ITERATIVE_UPDATE".equals(updateType)) {
                UpgradeChecker upgradeChecker = new UpgradeChecker();
                upgradeChecker.startCheck(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
