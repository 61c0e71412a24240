package com.misavan.android.lib.mim.model;

/**
 * What a platform's login is given: the chat user to sign in as.
 */
public class MimLoginConfig {

    public String uid;
}
