package app.setup;

import android.app.Application;

import app.api.config.ApiBaseUrlProvider;
import app.hook.advice.AdviceRegistry;
import app.http.RequestClient;
import app.http.core.HttpProcessorManager;
import app.http.core.OkHttpProcessor;
import app.http.log.LogCallbackRegistry;
import app.keyexchange.KeyExchanger;
import app.net.retry.ApiConfig;
import app.prefs.SharedPrefUtil;
import app.startup.step.StepManager;
import app.util.Logger;

/**
 * Starts the network layer at app start: preferences, the HTTP processor and its log advices, the
 * server's base URL (the DOMAIN already set, else the one of the build step), then the server probe
 * and, once it answers, the key exchange.
 */
public final class NetInit {
    private static final String TAG = "NetInit";

    private NetInit() {
    }

    public static void start(Application app) {
        SharedPrefUtil.init(app, null);
        HttpProcessorManager.getInstance().setProcessor(new OkHttpProcessor());
        if (!AdviceRegistry.getInstance().hasAdvices(RequestClient.ADVICE_POST)) {
            LogCallbackRegistry.register(new LogCallbackRegistry.LogOptions());
        }
        String domain = ConfigStore.getInstance().getDomain();
        ApiConfig.getInstance().setBaseUrl(domain != null ? domain : StepManager.dispatch(new ApiBaseUrlProvider()));
        ServerInit.getInstance().start((success, errMsg) -> {
            if (!success) {
                Logger.error(TAG, "server not reached: " + errMsg);
                return;
            }
            new KeyExchanger(new KeyExchanger.KeyExchangeListener() {
                @Override
                public void onRsaKeyInvalid() {
                    Logger.error(TAG, "server key refused");
                }

                @Override
                public void onSecretKeyUpdated() {
                    Logger.info(TAG, "keys exchanged");
                }

                @Override
                public void onGiveUp() {
                    Logger.error(TAG, "key exchange given up");
                }
            }).startExchange();
        });
    }
}
