/*
 * Final holder classes of static int constants copying R ids into three groups (view ids, layout
 * ids and one drawable), so that screens can use these names.
 */
package demo.res;

import com.zaltefen.jalratec.R;

/**
 * Resource ids under the names the demo screens use.
 */
public final class AppResources {

    /**
     * Private, so the outer class is never instantiated and only its nested classes are used.
     */
    private AppResources() {
    }

    public static final class ResourceIds {
        public static final int indexLayout = R.id.indexLayout;
        public static final int tv = R.id.tv;
        public static final int recyclerView = R.id.recyclerView;
    }

    public static final class LayoutIds {
        public static final int activity_index = R.layout.activity_index;
        public static final int item_index = R.layout.item_index;
        public static final int activity_list_show = R.layout.activity_list_show;
        public static final int item_type_one = R.layout.item_type_one;
        public static final int item_type_two = R.layout.item_type_two;
        public static final int item_type_three = R.layout.item_type_three;
    }

    public static final class DrawableIds {
        public static final int divider_horizontal_line = R.drawable.divider_horizontal_line;
    }
}
