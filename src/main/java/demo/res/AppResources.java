package demo.res;

/**
 * Resource ids for the demo screens: each constant is the resource id of the same name in the generated com.zaltefen.jalratec.R.
 */
public final class AppResources {
    public static final class LayoutIds {
        public static final int activity_index = com.zaltefen.jalratec.R.layout.activity_index;
        public static final int activity_list_show = com.zaltefen.jalratec.R.layout.activity_list_show;
        public static final int item_index = com.zaltefen.jalratec.R.layout.item_index;
        public static final int item_type_one = com.zaltefen.jalratec.R.layout.item_type_one;
        public static final int item_type_three = com.zaltefen.jalratec.R.layout.item_type_three;
        public static final int item_type_two = com.zaltefen.jalratec.R.layout.item_type_two;
    }

    public static final class ResourceIds {
        public static final int indexLayout = com.zaltefen.jalratec.R.id.indexLayout;
        public static final int recyclerView = com.zaltefen.jalratec.R.id.recyclerView;
        public static final int tv = com.zaltefen.jalratec.R.id.tv;
    }

    public static final class DrawableIds {
        public static final int divider_horizontal_line = com.zaltefen.jalratec.R.drawable.divider_horizontal_line;
    }
}
