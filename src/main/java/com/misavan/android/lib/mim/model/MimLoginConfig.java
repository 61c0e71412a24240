package com.misavan.android.lib.mim.model;

/**
 * What a platform's login is given; the platforms in this app read nothing from it.
 */
public class MimLoginConfig {
}
