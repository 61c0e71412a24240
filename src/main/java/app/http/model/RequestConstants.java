/*
 * Holds a single shared integer constant, DEFAULT_CODE, set to 100.
 */
package app.http.model;

/**
 * @desc 请求相关常量
 */

public class RequestConstants {
    public static final int DEFAULT_CODE = 100;
}
