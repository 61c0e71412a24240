/*
 * getEmojiList pairs the two resource arrays by index. Label i becomes the bean's name and,
 * wrapped in square brackets, its text, and icon i becomes its drawable id.
 */
package shared.core.base.kit.widget.emoji.keyboard;

import android.content.Context;
import android.content.res.TypedArray;

import com.obrorio.android.core.view.emoji.bean.EmojiBean;
import com.zaltefen.jalratec.R;

import java.util.ArrayList;
import java.util.List;

/** The emoji the input bar offers (arrays emoji_label and emoji_icon), each written as "[label]". */
public class EmojiData {

    public static List<EmojiBean> getEmojiList(Context context) {
        String[] labels = context.getResources().getStringArray(R.array.emoji_label);
        TypedArray icons = context.getResources().obtainTypedArray(R.array.emoji_icon);
        List<EmojiBean> list = new ArrayList<>();
        // The label count drives the loop, so the icon array needs at least as many entries.
        for (int i = 0; i < labels.length; i++) {
            EmojiBean bean = new EmojiBean();
            bean.setResId(icons.getResourceId(i, 0));
            bean.setName(labels[i]);
            bean.setText("[" + labels[i] + "]");
            list.add(bean);
        }
        // Recycled only after the loop, since a TypedArray must not be read after recycle.
        icons.recycle();
        return list;
    }
}
