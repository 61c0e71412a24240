/*
 * The builder only records settings. attachTo clears the given bar and rebuilds it from them,
 * adding the back ImageView first and the title TextView after it. A click on the back button
 * follows the context chain to the hosting Activity and finishes it.
 */
package shared.core.base.kit.app.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Fills a page's title bar: an optional back button that closes the page, the title, the background. */
public class TitleBarBuilder {

    private final String title;
    private boolean back;
    private int backIcon;
    /**
     * A colour resource id, applied with setBackgroundResource; 0 leaves the bar's background as
     * it was.
     */
    private int backgroundColor;

    public TitleBarBuilder(String title) {
        this.title = title;
    }

    public TitleBarBuilder setBackButton(boolean show, int icon) {
        this.back = show;
        this.backIcon = icon;
        return this;
    }

    public TitleBarBuilder setBackgroundColor(int colorRes) {
        this.backgroundColor = colorRes;
        return this;
    }

    public void attachTo(ViewGroup bar) {
        Context context = bar.getContext();
        // Clearing first makes a second attachTo replace the views instead of duplicating them.
        bar.removeAllViews();
        if (backgroundColor != 0) bar.setBackgroundResource(backgroundColor);
        if (back) {
            ImageView button = new ImageView(context);
            button.setImageResource(backIcon);
            button.setContentDescription("返回");
            button.setOnClickListener(v -> activity(context).finish());
            // 48dp converted to pixels; at a density of 3.0 this gives 144 px.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
            bar.addView(button, new LinearLayout.LayoutParams(size, size));
        }
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        bar.addView(titleView);
    }

    private static Activity activity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // The bar's context must lead to an Activity. Otherwise the loop stops at a context that
        // is not a wrapper and this cast throws.
        return (Activity) context;
    }
}
