package app.chat;

/**
 * 路径管理基类
 */
public interface ChatPathBase {

    /**
     * 基础路径
     */
    String basePath = "/chat_lib";


}
