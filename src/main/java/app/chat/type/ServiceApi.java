package app.chat.type;

import app.http.model.ServiceInfo;

/**
 * The chat backend's endpoints the chat screens and file service name: each pairs the "service"
 * name with its path, as the shop's *Api enums do.
 */
public enum ServiceApi implements ServiceInfo {
    GET_USERS_INFO("getUsersInfo", "im/getUsersInfo"),
    FILE_UPLOAD("fileUpload", "im/fileUpload"),
    GROUP_AT_MSG_REMIND_CREATE("groupAtMsgRemindCreate", "im/groupAtMsgRemindCreate"),
    SOLE_FILE_DOWNLOAD_SUCCESS("soleFileDownloadSuccess", "im/soleFileDownloadSuccess"),
    USER_ENTER_GROUP_OPERATE("userEnterGroupOperate", "im/userEnterGroupOperate");

    private final String name;
    private final String url;

    ServiceApi(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getName() {
        return name;
    }
}
