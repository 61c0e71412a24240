/*
 * Registers up to three logging advices with AdviceRegistry, one for each enabled option. Each
 * advice is keyed by a string naming the hooked request, failure or success method.
 */
package app.http.log;

import app.hook.advice.AdviceRegistry;

/**
 * @desc 日志回调设置
 */

public class LogCallbackRegistry {
    /**
     * An option set to false simply skips its advice; nothing is removed for it.
     */
    public static void register(LogOptions options) {
        if (options.getLogPost()) {
            AdviceRegistry.getInstance()
                    .addAdvice("HttpRequestHelper_Post(RequestContainer request)", new ServiceLogCallback());
        }
        if (options.getLogFailure()) {
            AdviceRegistry.getInstance()
                    .addAdvice("HttpRequestHelper_responseFalse(RequestContainer request, JSONObject jo)", new FailureLogCallback());
        }
        if (options.getLogSuccess()) {
            AdviceRegistry.getInstance()
                    .addAdvice("HttpRequestHelper_responseSuccess(RequestContainer request, JSONObject jo)", new SuccessLogCallback());
        }
    }
    /**
     * All three options default to true. The setters return this, so new
     * LogOptions().setLogPost(false) registers only the failure and success advices.
     */
    public static class LogOptions {
        public boolean logPost  = true;
        public boolean logSuccess = true;
        public boolean logFailure = true;
        public boolean getLogPost() {
            return logPost;
        }
        public boolean getLogSuccess() {
            return logSuccess;
        }
        public boolean getLogFailure() {
            return logFailure;
        }
        public LogOptions setLogPost(boolean logPost) {
            this.logPost = logPost;
            return this;
        }
        public LogOptions setLogSuccess(boolean logSuccess) {
            this.logSuccess = logSuccess;
            return this;
        }
        public LogOptions setLogFailure(boolean logFailure) {
            this.logFailure = logFailure;
            return this;
        }
    }
}
