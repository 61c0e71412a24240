/*
 * Stand-in for the cloud IM service behind IMimPlatform (a host that can't be had here): one
 * in-memory service for the whole process, keeping each user's sessions and messages, and a
 * platform object per signed-in client. What one user sends is stored for both sides and handed to
 * the other side's callbacks (text, image, face, voice, file and custom messages; read receipts;
 * recalls). A second sign-in of the same user forces the first one offline. Callbacks come on the
 * main thread, as the service's answers would.
 */
package com.misavan.android.lib.mim.platform.local;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.misavan.android.lib.mim.callback.MimCallback;
import com.misavan.android.lib.mim.callback.MimGroupNotifyCallback;
import com.misavan.android.lib.mim.callback.MimMessageCallback;
import com.misavan.android.lib.mim.callback.MimMessageReadCallback;
import com.misavan.android.lib.mim.callback.MimMessageRecallCallback;
import com.misavan.android.lib.mim.callback.MimNetConnectCallback;
import com.misavan.android.lib.mim.callback.MimResultCallback;
import com.misavan.android.lib.mim.callback.MimSessionCallback;
import com.misavan.android.lib.mim.callback.MimUnreadNumCallback;
import com.misavan.android.lib.mim.callback.MimUserStatusChangeCallback;
import com.misavan.android.lib.mim.model.MimLoginConfig;
import com.misavan.android.lib.mim.model.MimNetConnectTypeEnum;
import com.misavan.android.lib.mim.model.message.IMimCustomMessageParse;
import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.MimMessageStatusEnum;
import com.misavan.android.lib.mim.model.message.iml.MimAudioMessage;
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage;
import com.misavan.android.lib.mim.model.message.iml.MimFaceMessage;
import com.misavan.android.lib.mim.model.message.iml.MimFileMessage;
import com.misavan.android.lib.mim.model.message.iml.MimImageMessage;
import com.misavan.android.lib.mim.model.message.iml.MimTextMessage;
import com.misavan.android.lib.mim.model.session.MimSession;
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum;
import com.misavan.android.lib.mim.platform.IMimPlatform;
import com.misavan.android.lib.mim.platform.IMimPushConfig;
import com.misavan.android.lib.mim.utils.MimSessionTopUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalMimPlatform implements IMimPlatform {

    /** Error codes as the app's ChatErrorHandler reads them. */
    public static final int NOT_LOGGED_IN = 6014;
    public static final int LOGIN_INVALID = 70001;
    public static final int NOT_FRIEND = 20009;
    public static final int NOT_IN_GROUP = 10007;
    public static final int NOT_FOUND = 6001;

    /** One user's side of one conversation. */
    static final class Box {
        final MimSessionTypeEnum type;
        final String peer;
        final List<MimMessage> messages = new ArrayList<>();
        boolean top;
        boolean notify = true;

        Box(MimSessionTypeEnum type, String peer) {
            this.type = type;
            this.peer = peer;
        }

        long unread() {
            long n = 0;
            for (MimMessage m : messages) if (!m.isSelf() && !m.isRead()) n++;
            return n;
        }
    }

    /** The service's state: each user's conversations, the groups' members, who is online. */
    static final Map<String, Map<String, Box>> boxes = new HashMap<>();
    static final Map<String, Set<String>> groups = new HashMap<>();
    static final Map<String, String> groupNames = new HashMap<>();
    static final Map<String, LocalMimPlatform> online = new HashMap<>();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private boolean init;
    private String uid;
    private MimSession session;
    private IMimCustomMessageParse parser;
    private IMimPushConfig pushConfig;
    private boolean offlinePush = true;
    private MimGroupNotifyCallback groupNotifyCallback;
    private final List<MimMessageCallback> messageCallbacks = new CopyOnWriteArrayList<>();
    private final List<MimMessageReadCallback> readCallbacks = new CopyOnWriteArrayList<>();
    private final List<MimMessageRecallCallback> recallCallbacks = new CopyOnWriteArrayList<>();
    private final List<MimUserStatusChangeCallback> statusCallbacks = new CopyOnWriteArrayList<>();
    private final List<MimUnreadNumCallback> unreadCallbacks = new CopyOnWriteArrayList<>();
    private final List<MimNetConnectCallback> netCallbacks = new CopyOnWriteArrayList<>();
    /** The session list's listener: told the sessions again on each change until destroySession. */
    private MimSessionCallback sessionCallback;

    /** A group of the service, with its name and members (set up as the group's owner would). */
    public static synchronized void createGroup(String groupId, String name, String... members) {
        groupNames.put(groupId, name);
        groups.put(groupId, new LinkedHashSet<>(java.util.Arrays.asList(members)));
    }

    /** The members of a group, or null for no such group (the service's server side). */
    public static synchronized Set<String> groupMembers(String groupId) {
        Set<String> members = groups.get(groupId);
        return members == null ? null : new LinkedHashSet<>(members);
    }

    public static synchronized String groupName(String groupId) {
        return groupNames.get(groupId);
    }

    /** The user this client is signed in as, or null. */
    public String getUid() {
        return uid;
    }

    @Override
    public String getPlatform() {
        return "local";
    }

    @Override
    public void init(Context context, String appId) {
        init = true;
    }

    @Override
    public boolean isInit() {
        return init;
    }

    @Override
    public void login(MimLoginConfig loginConfig, MimCallback callback) {
        if (loginConfig == null || TextUtils.isEmpty(loginConfig.uid)) {
            failed(callback, LOGIN_INVALID, "账号登录信息无效");
            return;
        }
        LocalMimPlatform before;
        synchronized (LocalMimPlatform.class) {
            before = online.put(loginConfig.uid, this);
            box(loginConfig.uid);
        }
        uid = loginConfig.uid;
        if (before != null && before != this) {
            before.uid = null;
            for (MimUserStatusChangeCallback c : before.statusCallbacks) MAIN.post(c::onForceOffline);
        }
        for (MimNetConnectCallback c : netCallbacks) MAIN.post(() -> c.onConnected(MimNetConnectTypeEnum.SUCCEED));
        succeed(callback);
    }

    @Override
    public void logout(MimCallback callback) {
        if (uid == null) {
            failed(callback, NOT_LOGGED_IN, "未登录");
            return;
        }
        synchronized (LocalMimPlatform.class) {
            online.remove(uid, this);
        }
        uid = null;
        for (MimNetConnectCallback c : netCallbacks) MAIN.post(c::onDisconnected);
        succeed(callback);
    }

    // ---- sessions ----

    @Override
    public void loadSessions(MimSessionCallback callback) {
        if (uid == null) return;
        sessionCallback = callback;
        List<MimSession> list = new ArrayList<>();
        synchronized (LocalMimPlatform.class) {
            for (Box b : box(uid).values()) list.add(toSession(b));
        }
        MAIN.post(() -> callback.onSessions(list));
    }

    @Override
    public void getLastMessage(MimSession session, MimMessageCallback callback) {
        MimMessage last = null;
        synchronized (LocalMimPlatform.class) {
            Box b = uid == null ? null : box(uid).get(key(session.getType(), session.getPeer()));
            if (b != null && !b.messages.isEmpty()) last = b.messages.get(b.messages.size() - 1);
        }
        MimMessage found = last;
        MAIN.post(() -> {
            if (found == null) callback.onError("没有消息", NOT_FOUND);
            else callback.onMessage(found);
        });
    }

    @Override
    public void deleteSession(MimSession session, MimCallback callback) {
        Box removed;
        synchronized (LocalMimPlatform.class) {
            removed = uid == null ? null : box(uid).remove(key(session.getType(), session.getPeer()));
        }
        if (removed == null) failed(callback, NOT_FOUND, "会话不存在");
        else {
            succeed(callback);
            unreadChanged();
        }
    }

    @Override
    public void setSessionTop(MimSession session, boolean top, MimCallback callback) {
        synchronized (LocalMimPlatform.class) {
            Box b = uid == null ? null : box(uid).get(key(session.getType(), session.getPeer()));
            if (b == null) {
                failed(callback, NOT_FOUND, "会话不存在");
                return;
            }
            b.top = top;
        }
        MimSessionTopUtil.getInstance().setSessionTop(session.getPeer(), top);
        succeed(callback);
        unreadChanged();
    }

    @Override
    public void joinSession(MimSession session, MimCallback callback) {
        synchronized (LocalMimPlatform.class) {
            Set<String> members = groups.get(session.getPeer());
            if (uid == null || members == null) {
                failed(callback, NOT_IN_GROUP, "该群不存在");
                return;
            }
            members.add(uid);
            boxOf(uid, MimSessionTypeEnum.Group, session.getPeer());
        }
        succeed(callback);
    }

    @Override
    public void quitSession(MimSession session, MimCallback callback) {
        synchronized (LocalMimPlatform.class) {
            Set<String> members = groups.get(session.getPeer());
            if (uid == null || members == null || !members.remove(uid)) {
                failed(callback, NOT_IN_GROUP, "您不在该群中");
                return;
            }
            box(uid).remove(key(MimSessionTypeEnum.Group, session.getPeer()));
        }
        succeed(callback);
    }

    @Override
    public void setSessionNotify(MimSessionTypeEnum type, String peer, boolean notify) {
        synchronized (LocalMimPlatform.class) {
            if (uid != null) boxOf(uid, type, peer).notify = notify;
        }
    }

    @Override
    public void getSessionNotifyStatus(MimSessionTypeEnum type, String peer, MimResultCallback<Boolean> callback) {
        boolean notify;
        synchronized (LocalMimPlatform.class) {
            Box b = uid == null ? null : box(uid).get(key(type, peer));
            notify = b == null || b.notify;
        }
        MAIN.post(() -> callback.onSuccess(notify));
    }

    @Override
    public void destroySession() {
        sessionCallback = null;
    }

    // ---- the current chat ----

    @Override
    public void setSession(MimSession session) {
        this.session = session;
    }

    @Override
    public void destroyChat() {
        session = null;
    }

    /** A page of the current chat, newest first: the newest ones, or those older than message. */
    @Override
    public void loadMessages(int pageSize, MimMessage message, MimMessageCallback callback) {
        List<MimMessage> page = new ArrayList<>();
        synchronized (LocalMimPlatform.class) {
            Box b = uid == null || session == null ? null : box(uid).get(key(session.getType(), session.getPeer()));
            if (b != null) {
                int end = b.messages.size();
                if (message != null) {
                    end = b.messages.indexOf(message);
                    if (end < 0) end = 0;
                }
                for (int i = end - 1; i >= 0 && page.size() < pageSize; i--) page.add(b.messages.get(i));
            }
        }
        if (uid == null) {
            MAIN.post(() -> callback.onError("未登录", NOT_LOGGED_IN));
            return;
        }
        MAIN.post(() -> callback.onMessage(page));
    }

    @Override
    public void sendMessage(MimMessage message, MimCallback callback) {
        if (uid == null) {
            message.setStatus(MimMessageStatusEnum.SendFail);
            failed(callback, NOT_LOGGED_IN, "未登录");
            return;
        }
        MimSessionTypeEnum type = message.getPeerType() != null ? message.getPeerType()
                : session != null ? session.getType() : MimSessionTypeEnum.Sole;
        String peer = message.getPeer() != null ? message.getPeer() : session != null ? session.getPeer() : null;
        Map<LocalMimPlatform, MimMessage> deliveries = new LinkedHashMap<>();
        synchronized (LocalMimPlatform.class) {
            List<String> receivers = new ArrayList<>();
            if (type == MimSessionTypeEnum.Group) {
                Set<String> members = groups.get(peer);
                if (members == null || !members.contains(uid)) {
                    message.setStatus(MimMessageStatusEnum.SendFail);
                    failed(callback, NOT_IN_GROUP, "该群不存在或您已被移除");
                    return;
                }
                for (String member : members) if (!member.equals(uid)) receivers.add(member);
            } else if (TextUtils.isEmpty(peer)) {
                message.setStatus(MimMessageStatusEnum.SendFail);
                failed(callback, NOT_FRIEND, "没有接收人");
                return;
            } else {
                receivers.add(peer);
            }
            message.setPeer(peer);
            message.setPeerType(type);
            message.setSelf(true);
            message.setStatus(MimMessageStatusEnum.SendSucc);
            message.setTimestamp(System.currentTimeMillis());
            message.setRead(true);
            boxOf(uid, type, peer).messages.add(message);
            for (String receiver : receivers) {
                LocalMimPlatform client = online.get(receiver);
                MimMessage copy = copy(message, client == null ? null : client.parser);
                copy.setSelf(false);
                copy.setRead(false);
                copy.setPeerRead(false);
                copy.setPeer(type == MimSessionTypeEnum.Group ? peer : uid);
                copy.setPeerName(type == MimSessionTypeEnum.Group ? groupNames.get(peer)
                        : message.getSender() == null ? null : message.getSender().getName());
                boxOf(receiver, type, copy.getPeer()).messages.add(copy);
                if (client != null) deliveries.put(client, copy);
            }
        }
        succeed(callback);
        unreadChanged();
        for (Map.Entry<LocalMimPlatform, MimMessage> delivery : deliveries.entrySet()) {
            LocalMimPlatform client = delivery.getKey();
            List<MimMessage> batch = new ArrayList<>(Collections.singletonList(delivery.getValue()));
            for (MimMessageCallback c : client.messageCallbacks) MAIN.post(() -> c.onMessage(new ArrayList<>(batch)));
            client.unreadChanged();
        }
    }

    /** Marks the current chat read, and tells the other side of a one-to-one chat. */
    @Override
    public void setReadMessages(List<MimMessage> messages, MimCallback callback) {
        LocalMimPlatform peerClient = null;
        synchronized (LocalMimPlatform.class) {
            Box b = uid == null || session == null ? null : box(uid).get(key(session.getType(), session.getPeer()));
            if (b == null) {
                failed(callback, NOT_FOUND, "会话不存在");
                return;
            }
            for (MimMessage m : b.messages) m.setRead(true);
            if (b.type == MimSessionTypeEnum.Sole) {
                Box theirs = box(b.peer).get(key(MimSessionTypeEnum.Sole, uid));
                if (theirs != null) for (MimMessage m : theirs.messages) if (m.isSelf()) m.setPeerRead(true);
                peerClient = online.get(b.peer);
            }
        }
        succeed(callback);
        unreadChanged();
        if (peerClient != null) {
            List<MimSession> read = Collections.singletonList(MimSession.create(MimSessionTypeEnum.Sole, uid));
            for (MimMessageReadCallback c : peerClient.readCallbacks) MAIN.post(() -> c.onRead(read));
        }
    }

    /** The sender takes back a message: every copy of it shows as recalled. */
    @Override
    public void recallMessage(MimMessage message, MimCallback callback) {
        List<LocalMimPlatform> told = new ArrayList<>();
        synchronized (LocalMimPlatform.class) {
            boolean own = false;
            if (uid != null) {
                for (Box b : box(uid).values()) {
                    for (MimMessage m : b.messages) own |= m.isSelf() && m.getMsgId().equals(message.getMsgId());
                }
            }
            if (!own) {
                failed(callback, NOT_FOUND, "只能撤回自己发出的消息");
                return;
            }
            for (Map.Entry<String, Map<String, Box>> user : boxes.entrySet()) {
                for (Box b : user.getValue().values()) {
                    for (MimMessage m : b.messages) {
                        if (!m.getMsgId().equals(message.getMsgId())) continue;
                        m.setStatus(MimMessageStatusEnum.HasRevoked);
                        LocalMimPlatform client = online.get(user.getKey());
                        if (client != null && client != this) told.add(client);
                    }
                }
            }
        }
        message.setStatus(MimMessageStatusEnum.HasRevoked);
        succeed(callback);
        for (LocalMimPlatform client : told) {
            for (MimMessageRecallCallback c : client.recallCallbacks) MAIN.post(() -> c.onMessageRecalled(message.getMsgId()));
        }
    }

    /** Deletes this user's copy of the current chat's messages. */
    @Override
    public void deleteLocalMessage(MimCallback callback) {
        synchronized (LocalMimPlatform.class) {
            Box b = uid == null || session == null ? null : box(uid).get(key(session.getType(), session.getPeer()));
            if (b == null) {
                failed(callback, NOT_FOUND, "会话不存在");
                return;
            }
            b.messages.clear();
        }
        succeed(callback);
    }

    // ---- settings and callbacks ----

    @Override
    public void setPushConfig(IMimPushConfig config) {
        pushConfig = config;
    }

    @Override
    public void setCustomMessageParser(IMimCustomMessageParse parse) {
        parser = parse;
    }

    @Override
    public void enableOfflinePush(boolean enable) {
        offlinePush = enable;
    }

    @Override
    public void isEnableOfflinePush(MimResultCallback<Boolean> callback) {
        boolean enabled = offlinePush && pushConfig != null;
        MAIN.post(() -> callback.onSuccess(enabled));
    }

    @Override
    public void addNewMessageCallback(MimMessageCallback callback) {
        if (!messageCallbacks.contains(callback)) messageCallbacks.add(callback);
    }

    @Override
    public void removeNewMessageCallback(MimMessageCallback callback) {
        messageCallbacks.remove(callback);
    }

    @Override
    public void addMessageRecallCallback(MimMessageRecallCallback callback) {
        if (!recallCallbacks.contains(callback)) recallCallbacks.add(callback);
    }

    @Override
    public void removeMessageRecallCallback(MimMessageRecallCallback callback) {
        recallCallbacks.remove(callback);
    }

    @Override
    public void addMessageReadCallback(MimMessageReadCallback callback) {
        if (!readCallbacks.contains(callback)) readCallbacks.add(callback);
    }

    @Override
    public void removeMessageReadCallback(MimMessageReadCallback callback) {
        readCallbacks.remove(callback);
    }

    @Override
    public void addUserStatusChangeCallback(MimUserStatusChangeCallback callback) {
        if (!statusCallbacks.contains(callback)) statusCallbacks.add(callback);
    }

    @Override
    public void removeUserStatusChangeCallback(MimUserStatusChangeCallback callback) {
        statusCallbacks.remove(callback);
    }

    @Override
    public void addUnreadNumCallback(MimUnreadNumCallback callback) {
        if (!unreadCallbacks.contains(callback)) unreadCallbacks.add(callback);
        unreadChanged();
    }

    @Override
    public void removeUnreadNumCallback(MimUnreadNumCallback callback) {
        unreadCallbacks.remove(callback);
    }

    /** A new listener hears the connection as it is now. */
    @Override
    public void addNetConnectCallback(MimNetConnectCallback callback) {
        if (!netCallbacks.contains(callback)) netCallbacks.add(callback);
        if (uid != null) MAIN.post(() -> callback.onConnected(MimNetConnectTypeEnum.SUCCEED));
        else MAIN.post(callback::onDisconnected);
    }

    @Override
    public void removeNetConnectCallback(MimNetConnectCallback callback) {
        netCallbacks.remove(callback);
    }

    @Override
    public void setGroupNotifyCallback(MimGroupNotifyCallback callback) {
        groupNotifyCallback = callback;
    }

    // ---- helpers ----

    /** Tells the unread listeners the total, and the session list's listener the sessions. */
    private void unreadChanged() {
        if (sessionCallback != null) loadSessions(sessionCallback);
        long total = 0;
        synchronized (LocalMimPlatform.class) {
            if (uid != null) for (Box b : box(uid).values()) total += b.unread();
        }
        long unread = total;
        for (MimUnreadNumCallback c : unreadCallbacks) MAIN.post(() -> c.onUnreadNum(unread));
    }

    private static String key(MimSessionTypeEnum type, String peer) {
        return type + "/" + peer;
    }

    private static Map<String, Box> box(String user) {
        return boxes.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    private static Box boxOf(String user, MimSessionTypeEnum type, String peer) {
        return box(user).computeIfAbsent(key(type, peer), k -> new Box(type, peer));
    }

    /** A session as a query of the service gives it: its last message a new object each time. */
    private MimSession toSession(Box b) {
        MimMessage last = b.messages.isEmpty() ? null : copy(b.messages.get(b.messages.size() - 1), parser);
        if (last != null) last.setSelf(b.messages.get(b.messages.size() - 1).isSelf());
        String name = b.type == MimSessionTypeEnum.Group ? groupNames.get(b.peer) : null;
        for (int i = b.messages.size() - 1; name == null && i >= 0; i--) {
            MimMessage m = b.messages.get(i);
            if (!m.isSelf() && m.getSender() != null) name = m.getSender().getName();
        }
        return new MimSession(b.peer, b.type, name, null, last, b.unread(), b.top);
    }

    /**
     * The other side's copy of a message, as it comes over the wire: a custom message's object is
     * sent as JSON with its type code and read back by the receiver's parser.
     */
    private static MimMessage copy(MimMessage message, IMimCustomMessageParse parser) {
        if (message instanceof MimTextMessage) return new MimTextMessage(message);
        if (message instanceof MimImageMessage) return new MimImageMessage(message);
        if (message instanceof MimFaceMessage) return new MimFaceMessage(message);
        if (message instanceof MimAudioMessage) return new MimAudioMessage(message);
        if (message instanceof MimFileMessage) return new MimFileMessage(message);
        MimCustomMessage sent = (MimCustomMessage) message;
        JsonElement body = new Gson().toJsonTree(sent.getCustomObj());
        if (body.isJsonObject() && sent.getTypeCode() != null) body.getAsJsonObject().addProperty("typeCode", sent.getTypeCode());
        byte[] wire = body.toString().getBytes(StandardCharsets.UTF_8);
        MimCustomMessage copy = new MimCustomMessage(message);
        if (parser != null) {
            copy.setTypeCode(parser.getTypeCode(wire));
            copy.setCustomObj(parser.parse(wire));
        }
        copy.setExtra(wire);
        return copy;
    }

    private static void succeed(MimCallback callback) {
        if (callback != null) MAIN.post(callback::onSucceed);
    }

    private static void failed(MimCallback callback, int code, String error) {
        if (callback != null) MAIN.post(() -> callback.onFailed(code, error));
    }
}
