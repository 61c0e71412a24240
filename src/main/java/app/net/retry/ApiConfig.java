package app.net.retry;

import app.setup.ConfigStore;

/**
 * The server's base URL as the start-up probe uses it: kept as the app's DOMAIN, with the probe's
 * primary and backup address derived from it.
 */
public class ApiConfig {
    public static String host;
    public static String[] retryUrls = new String[2];

    private static final ApiConfig INSTANCE = new ApiConfig();

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public void setBaseUrl(String baseUrl) {
        ConfigStore.getInstance().setDomain(baseUrl);
        retryUrls = new String[]{getBaseUrl(), getBaseUrl()};
    }

    public String getBaseUrl() {
        return ConfigStore.getInstance().getDomain();
    }
}
