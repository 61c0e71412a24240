/*
 * Stand-in for playerbase's DataSource (com.kk.taurus.playerbase.entity): what a video view is to
 * play, here only its path or URL.
 */
package com.kk.taurus.playerbase.entity;

public class DataSource {
    private final String data;

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
