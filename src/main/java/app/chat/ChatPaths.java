package app.chat;

/**
 * 路径管理
 */
public interface ChatPaths extends ChatPathBase {

    /**
     * 单聊路径
     */
    String soleChatPath = basePath + "/sole_chat";

    /**
     * 群聊路径
     */
    String groupChatPath = basePath + "/group_chat";

    /**
     * 本地打开文件路径
     */
    String fileOpenPath = basePath + "/file_open";

}
