/*
 * Lists the conversation kinds a MimSession's type field can hold.
 */
package com.misavan.android.lib.mim.model.session;

public enum MimSessionTypeEnum {

    Invalid,

    Sole,
    Group,
    System,
    ChatRoom

}
