/*
 * Builds GIF emoji pages from two array resources looked up by name: "gif_label" for names and
 * "gif_icon" for drawables, paired index by index. loadGroups splits them into pages of 12, and
 * getIconResId maps a 1-based code back to its drawable.
 */
package app.ui.emoji.gif;

import android.content.Context;
import android.content.res.TypedArray;

import com.obrorio.android.core.view.emoji.bean.EmojiBean;

import java.util.ArrayList;
import java.util.List;

/*
 * 本类的主要功能是：<b>表情仓库</b>工具类。
 */
public class EmojiRepository {
    /**
     * 加载Gif Emoji分组数据，每组12个
     */
    public static List<List<EmojiBean>> loadGroups(Context ctx) {
        List<List<EmojiBean>> groups = new ArrayList<>();

        // getIdentifier returns 0 when no resource has that name, so a missing array is found here
        // instead of through an exception.
        int labelResId = ctx.getResources().getIdentifier("gif_label", "array", ctx.getPackageName());
        String[] labels = null;
        if (labelResId != 0) {
            labels = ctx.getResources().getStringArray(labelResId);
        }

        int iconResId = ctx.getResources().getIdentifier("gif_icon", "array", ctx.getPackageName());
        TypedArray icons = null;
        if (iconResId != 0) {
            icons = ctx.getResources().obtainTypedArray(iconResId);
        }

        // If either array is missing, the result is an empty list, and the TypedArray is recycled
        // if only that one was obtained.
        if (labels == null || icons == null) {
            if (icons != null) {
                icons.recycle();
            }
            return groups;
        }

        // Labels and icons are paired by index, so unequal lengths are rejected after the
        // TypedArray is released.
        if (icons.length() != labels.length) {
            icons.recycle();
            throw new RuntimeException("数据错误");
        }
        // Ceiling division by 12: 30 icons give 30 / 12 + 1 = 3 pages, and the last page holds 6.
        int pageTot = icons.length() % 12 == 0 ? icons.length() / 12 : icons.length() / 12 + 1;
        for (int p = 0; p < pageTot; ++p) {
            List<EmojiBean> emojiBeans = new ArrayList<>();
            for (int i = 0; i < 12; ++i) {
                int code = p * 12 + i;
                // Slots past the end are skipped, so the final page can hold fewer than 12 beans.
                if (code < icons.length()) {
                    EmojiBean data = new EmojiBean();
                    data.setResId(icons.getResourceId(code, 0));
                    data.setName(labels[code]);
                    data.setText("[" + labels[code] + "]");
                    emojiBeans.add(data);
                }
            }
            groups.add(emojiBeans);
        }
        icons.recycle();
        return groups;
    }

    /**
     * 按位置取Gif图标资源，pos从1开始
     */
    public static int getIconResId(Context context, int pos) {
        TypedArray icons = context.getResources().obtainTypedArray(context.getResources().getIdentifier("gif_icon", "array", context.getPackageName()));
        try {
            // pos is 1-based, so code 28 reads index 27. The finally block recycles the array even
            // if the lookup throws.
            return icons.getResourceId(pos - 1, 0);
        } finally {
            icons.recycle();
        }
    }


}
