package app.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** The settings the app's web pages share: scripts and storage on, the page fitted to the view. */
public final class WebViewUtils {
    private WebViewUtils() {
    }

    public static void configureSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
