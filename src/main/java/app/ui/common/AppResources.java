/*
 * Collects the R ids the city picker code uses into nested classes named like R's own: layouts,
 * view ids, a color, a drawable and an array. Each constant forwards the R value it is set from.
 */
package app.ui.common;

/**
 * Resource ids for the city picker: each constant is the resource id of the same name in the generated com.zaltefen.jalratec.R.
 */
public final class AppResources {
    /**
     * Layout ids from R.layout, to inflate with a LayoutInflater.
     */
    public static final class layout {
        public static final int listitem_area = com.zaltefen.jalratec.R.layout.listitem_area;
        public static final int view_choose_city = com.zaltefen.jalratec.R.layout.view_choose_city;
        public static final int view_city_header = com.zaltefen.jalratec.R.layout.view_city_header;
    }

    /**
     * View ids from R.id.
     */
    public static final class id {
        public static final int city = com.zaltefen.jalratec.R.id.city;
        public static final int flowLayout_city = com.zaltefen.jalratec.R.id.flowLayout_city;
        public static final int recyclerView_area = com.zaltefen.jalratec.R.id.recyclerView_area;
        public static final int slide_area = com.zaltefen.jalratec.R.id.slide_area;
        public static final int title = com.zaltefen.jalratec.R.id.title;
        public static final int tv_city_local = com.zaltefen.jalratec.R.id.tv_city_local;
        public static final int tv_dialog = com.zaltefen.jalratec.R.id.tv_dialog;
    }

    /**
     * A color id; Resources or ContextCompat turn it into a color value.
     */
    public static final class color {
        public static final int colorTextG4 = com.zaltefen.jalratec.R.color.colorTextG4;
    }

    /**
     * A drawable id, which Resources or ContextCompat turn into a Drawable.
     */
    public static final class drawable {
        public static final int shape_unselected = com.zaltefen.jalratec.R.drawable.shape_unselected;
    }

    /**
     * An array resource id; its items are read through Resources.
     */
    public static final class array {
        public static final int city = com.zaltefen.jalratec.R.array.city;
    }
}
