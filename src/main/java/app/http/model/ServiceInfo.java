/*
 * Describes a service: OkHttpProcessor sends its name as the service field and its URL as a
 * header.
 */
package app.http.model;

/**
 * @desc 接口模型
 */

public interface ServiceInfo {
    String getUrl();
    String getName();
}
