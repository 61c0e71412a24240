/*
 * Adds alias, description and category accessors to ServiceInfo.
 */
package app.http.model;

/**
 * @desc 拓展ServiceInfo的接口
 */

public interface ExtendedServiceInfo extends ServiceInfo {
    String getAlias();
    String getDescription();
    String getCategory();
}
