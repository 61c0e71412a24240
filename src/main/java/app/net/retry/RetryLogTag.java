package app.net.retry;

/**
 * Names the log tag of RetryRequest.
 */
public class RetryLogTag {
}
