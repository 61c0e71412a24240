package com.misavan.android.lib.mim.model.message;

/**
 * Where a message stands: being sent, sent, failed to send, or recalled.
 */
public enum MimMessageStatusEnum {

    Sending,

    SendSucc,

    SendFail,

    HasRevoked
}
