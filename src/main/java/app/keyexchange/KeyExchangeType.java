/*
 * Names the two key-exchange requests, pairing each with a name and a JSON file name that it
 * reports through the ServiceInfo getters.
 */
package app.keyexchange;

import app.http.model.ServiceInfo;

public enum KeyExchangeType implements ServiceInfo {

    CLIENT_KEY_DOWNLOAD("CLIENT_KEY_DOWNLOAD", "clientKeyDownload.json"),

    AES_SERCRET_KEY_UPDATE("AES_SERCRET_KEY_UPDATE", "aesSecretKeyUpdate.json");

    public String name;
    public String url;

    KeyExchangeType(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
