/*
 * Maps each chat-module resource name onto the int id the generated com.zaltefen.jalratec.R class
 * assigns it, grouped by resource kind into nested holder classes, so chat code can refer to ids
 * through this one class. Every value is read straight from the matching R field. Adding an entry
 * needs a resource of that kind and name to exist in R; removing or renaming the resource stops
 * this class from compiling. The constant names match the resource names exactly, so a renamed
 * resource needs its entry renamed here too.
 */
package app.chat;

/**
 * Resource ids for the chat module: each constant is the resource id of the same name in the generated com.zaltefen.jalratec.R.
 */
public final class ResourceIds {
    /**
     * View ids, each read from R.id, for finding views inside the chat layouts and rows.
     */
    public static final class IdRes {
        /**
         * Each field keeps the resource's own name, including the short or unprefixed ones, so a
         * search by resource name finds its use here.
         */
        public static final int iv_message_image = com.zaltefen.jalratec.R.id.iv_message_image;
        public static final int iv_session_dont_disturb = com.zaltefen.jalratec.R.id.iv_session_dont_disturb;
        public static final int messageTv = com.zaltefen.jalratec.R.id.messageTv;
        public static final int pb_message_file = com.zaltefen.jalratec.R.id.pb_message_file;
        public static final int recyclerView = com.zaltefen.jalratec.R.id.recyclerView;
        public static final int text1 = com.zaltefen.jalratec.R.id.text1;
        public static final int tv_content = com.zaltefen.jalratec.R.id.tv_content;
        public static final int tv_copy_btn = com.zaltefen.jalratec.R.id.tv_copy_btn;
        public static final int tv_create_mission_btn = com.zaltefen.jalratec.R.id.tv_create_mission_btn;
        public static final int tv_message_file_download = com.zaltefen.jalratec.R.id.tv_message_file_download;
        public static final int tv_message_file_name = com.zaltefen.jalratec.R.id.tv_message_file_name;
        public static final int tv_message_file_size = com.zaltefen.jalratec.R.id.tv_message_file_size;
        public static final int tv_recall_btn = com.zaltefen.jalratec.R.id.tv_recall_btn;
        public static final int tv_session_del = com.zaltefen.jalratec.R.id.tv_session_del;
        public static final int tv_session_top = com.zaltefen.jalratec.R.id.tv_session_top;
        public static final int tv_transpond = com.zaltefen.jalratec.R.id.tv_transpond;
    }

    /**
     * Layout ids, each read from R.layout, for inflating chat rows, popups and menus.
     */
    public static final class LayoutRes {
        public static final int com_item_pop_window = com.zaltefen.jalratec.R.layout.com_item_pop_window;
        public static final int layout_chat_pop_menu = com.zaltefen.jalratec.R.layout.layout_chat_pop_menu;
        /**
         * Message row layouts come in incoming and outgoing forms; only the entries listed here
         * can be inflated through this class.
         */
        public static final int mim_item_incoming_file_message = com.zaltefen.jalratec.R.layout.mim_item_incoming_file_message;
        public static final int mim_item_outcoming_audio_message_read = com.zaltefen.jalratec.R.layout.mim_item_outcoming_audio_message_read;
        public static final int mim_item_outcoming_face_message_read = com.zaltefen.jalratec.R.layout.mim_item_outcoming_face_message_read;
        public static final int mim_item_outcoming_file_message_read = com.zaltefen.jalratec.R.layout.mim_item_outcoming_file_message_read;
        public static final int mim_item_outcoming_image_message_read = com.zaltefen.jalratec.R.layout.mim_item_outcoming_image_message_read;
        public static final int mim_item_outcoming_text_message_read = com.zaltefen.jalratec.R.layout.mim_item_outcoming_text_message_read;
        public static final int ml_chat_work_dialog_account_chat_menu = com.zaltefen.jalratec.R.layout.ml_chat_work_dialog_account_chat_menu;
    }

    /**
     * Despite its name, this group holds drawable ids, each read from R.drawable, not defaults of
     * any other kind.
     */
    public static final class GroupDefaults {
        public static final int chat_shape_grey_radius = com.zaltefen.jalratec.R.drawable.chat_shape_grey_radius;
        public static final int divider_horizontal_line = com.zaltefen.jalratec.R.drawable.divider_horizontal_line;
        public static final int group_default = com.zaltefen.jalratec.R.drawable.group_default;
        public static final int mim_icon_message_file = com.zaltefen.jalratec.R.drawable.mim_icon_message_file;
        public static final int mim_message_send_failed = com.zaltefen.jalratec.R.drawable.mim_message_send_failed;
    }

    /**
     * String ids, each read from R.string; the text is looked up through a Context at run time,
     * not stored here.
     */
    public static final class ResString {
        public static final int chat_session_cancel_stick = com.zaltefen.jalratec.R.string.chat_session_cancel_stick;
        public static final int chat_session_stick = com.zaltefen.jalratec.R.string.chat_session_stick;
        public static final int ml_chat_file_download_failed = com.zaltefen.jalratec.R.string.ml_chat_file_download_failed;
        public static final int ml_chat_file_download_succeed = com.zaltefen.jalratec.R.string.ml_chat_file_download_succeed;
        public static final int ml_chat_file_not_download = com.zaltefen.jalratec.R.string.ml_chat_file_not_download;
    }

    /**
     * Color ids, each read from R.color; they are resource ids, not ARGB values, so they must be
     * resolved through resources before being drawn.
     */
    public static final class ColorRes {
        public static final int ml_sea_blue = com.zaltefen.jalratec.R.color.ml_sea_blue;
        public static final int text_color_black = com.zaltefen.jalratec.R.color.text_color_black;
        public static final int warm_grey = com.zaltefen.jalratec.R.color.warm_grey;
    }
}
