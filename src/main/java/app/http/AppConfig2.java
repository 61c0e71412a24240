package app.http;

/**
 * Global switches of the HTTP layer.
 */
public class AppConfig2 {
    /**
     * Whether each request also names its endpoint in the Web-Exterface-RequestPath header. Off:
     * the gateway reads the endpoint from the "service" field, which every body carries, and
     * requests without an endpoint (uploads) must not get the header.
     */
    public static boolean sendRequestPath = false;
}
