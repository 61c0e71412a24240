/*
 * Logs a successful response when the hooked success method runs, tagged with the service name.
 */
package app.http.log;

import androidx.annotation.Nullable;

import app.hook.advice.Advice;

import app.http.model.ServiceInfo;
import app.http.request.RequestContainer;
import app.util.Logger;

import org.json.JSONObject;

/**
 * @desc 请求成功日志打印
 * @call {@link HttpRequestHelper#responseSuccess(RequestContainer, JSONObject)}
 */

public class SuccessLogCallback implements Advice {
    @Override
    public void invoke(@Nullable Object hookObject, @Nullable Object[] args) {
        try {
            RequestContainer container = (RequestContainer) args[0];
            ServiceInfo info = container.getServiceInfo();
            JSONObject data = (JSONObject) args[1];
            String serviceName = null;
            if (info != null) {
                serviceName = info.getName();
            } else {
                serviceName = "服务名为空";
            }
            if (data == null) {
                Logger.log(serviceName, "没有返回数据！！！");
            } else {
                String json = data.toString();
                Logger.log(serviceName, json);
            }
        } catch (Exception ignore) {
        }
    }
}
