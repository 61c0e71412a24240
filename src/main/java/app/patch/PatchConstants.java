/*
 * Static fields, null until assigned, for app id, app secret and channel.
 */
package app.patch;

public class PatchConstants {

    public static String appId;
    public static String appSecret;
    public static String channel;

}
