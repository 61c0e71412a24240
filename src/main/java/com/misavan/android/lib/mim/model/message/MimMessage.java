/*
 * Shared state of a chat message: identity, session, sender, timing, read and send status, and raw
 * and extra data. Each concrete message kind extends it with its own payload and display text. A
 * nested generic builder creates the subclass instance, tags its type up front, and stamps time
 * and direction in build(). equals and hashCode rest on msgId alone, while compareTo orders by
 * timestamp, newest first. The copy constructor lets a subclass rebuild itself from any message;
 * it shares object fields by reference.
 */
package com.misavan.android.lib.mim.model.message;

import com.misavan.android.lib.mim.model.MimUser;
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum;

import java.util.UUID;

public abstract class MimMessage implements Comparable<MimMessage> {

    /**
     * Each instance gets a fresh random UUID, so a new message is unique by default; the copy
     * constructor and setMsgId overwrite it to carry an identity over.
     */
    public String msgId = UUID.randomUUID().toString();    //消息ID

    public String seq;                                     //消息同步序列号

    public MimSessionTypeEnum peerType;                    //会话类型

    public String peer;                                    //会话参与者

    public MimUser sender;                                 //发送者信息

    /**
     * Stays 0 until build() stamps the current epoch milliseconds, or a setter or a copy supplies
     * a value.
     */
    public long timestamp = 0;                             //发送时间戳

    public boolean read;                                   //是否已读

    /**
     * Defaults to true; getContentText in the subclasses uses the self wording when this is true
     * and otherwise reads the sender's name.
     */
    public boolean self = true;                            //消息方向

    public Object rawData;                                 //原始数据

    /**
     * New messages start as Sending; subclasses show revoke wording only when this is HasRevoked.
     */
    public MimMessageStatusEnum status = MimMessageStatusEnum.Sending;     //消息状态

    public MimMessageTypeEnum type;   //消息类型

    public byte[] extra;                                   //扩展字段

    public String peerName;                                //会话名称

    public boolean peerRead;                               //对方是否已读

    public MimMessage() {
    }

    /**
     * @desc: 消息构造者
     * @param: <T>
     */
    public abstract static class BaseMimMessageBuilder<T extends MimMessage> {

        public T message;

        /**
         * Calls the abstract createMessage and getMessageType from the constructor, so a subclass
         * builder's own fields are not yet set when they run; implementations must only create and
         * return values. The message therefore exists and is typed before any builder setter runs.
         */
        public BaseMimMessageBuilder() {
            message = createMessage();
            message.setType(getMessageType());
        }

        public abstract MimMessageTypeEnum getMessageType();

        public abstract T createMessage();

        /**
         * Returns the same instance on every call and stamps it at build time, so a second build
         * moves the timestamp forward. self is forced to true, so a built message reads as self
         * unless setSelf(false) follows.
         */
        public T build() {
            message.setTimestamp(System.currentTimeMillis());
            message.setSelf(true);
            return message;
        }
    }

    /**
     * @desc: 获取内容
     * @return: java.lang.CharSequence
     */
    public abstract CharSequence getContentText();

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public MimSessionTypeEnum getPeerType() {
        return peerType;
    }

    public void setPeerType(MimSessionTypeEnum peerType) {
        this.peerType = peerType;
    }

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public MimUser getSender() {
        return sender;
    }

    public void setSender(MimUser sender) {
        this.sender = sender;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public Object getRawData() {
        return rawData;
    }

    public void setRawData(Object rawData) {
        this.rawData = rawData;
    }

    public MimMessageStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MimMessageStatusEnum status) {
        this.status = status;
    }

    public MimMessageTypeEnum getType() {
        return type;
    }

    public void setType(MimMessageTypeEnum type) {
        this.type = type;
    }

    public byte[] getExtra() {
        return extra;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }

    /**
     * Equality uses msgId only, so messages of different subclasses or with different content are
     * equal when their IDs match. this.msgId must be non-null; a null argument or a non-message
     * gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MimMessage) {
            MimMessage message = (MimMessage) o;
            return this.msgId.equals(message.msgId);
        }
        return false;
    }

    /**
     * Agrees with equals; a null msgId hashes to 0.
     */
    @Override
    public int hashCode() {
        return msgId == null ? 0 : msgId.hashCode();
    }

    /**
     * Orders by descending timestamp, comparing the argument's time to this one's. Example: this
     * at 200 and the other at 100 gives Long.compare(100, 200) = -1, so the newer message sorts
     * first. A null argument also gives -1, which places this before it.
     */
    @Override
    public int compareTo(MimMessage message) {
        if (message == null) {
            return -1;
        }
        return Long.compare(message.timestamp, this.timestamp);
    }

    /**
     * Field initializers run first (a new UUID, Sending, self true), and then every base field is
     * overwritten from the source. extra, sender and rawData are shared with the source, not
     * copied. A null source throws NullPointerException at the first getter.
     */
    public MimMessage(MimMessage message) {
        setExtra(message.getExtra());
        setMsgId(message.getMsgId());
        setSeq(message.getSeq());
        setPeer(message.getPeer());
        setPeerName(message.getPeerName());
        setPeerType(message.getPeerType());
        setPeerRead(message.isPeerRead());
        setRawData(message.getRawData());
        setRead(message.isRead());
        setSelf(message.isSelf());
        setSender(message.getSender());
        setTimestamp(message.getTimestamp());
        setType(message.getType());
        setStatus(message.getStatus());
    }
}
