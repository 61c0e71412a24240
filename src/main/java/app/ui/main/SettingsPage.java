/*
 * Builds one row per entry of the "settings" style config into a given container and reports the
 * clicked row's code to the registered listener. populate reads StyleConfig/settings.json through
 * StyleLoader and parses it with Gson into SettingsData. It then inflates item_setting for each
 * item and fills in the name, an optional icon looked up by drawable name in the config's package,
 * a full-width 50dp height and a click handler. The listener field is read at click time, so
 * setListener may be called before or after populate.
 */
package app.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.android.template.lib.ui.style.data.SettingsData;

import app.util.assets.StyleLoader;
import app.util.AppContext;
import app.util.Logger;
import com.google.gson.Gson;
import com.zaltefen.jalratec.R;
import ui.text.DensityUtils;

import java.util.List;

public class SettingsPage extends ConfigPage {
    public interface OnItemClickListener {
        void onItemClick(String code);
    }

    public OnItemClickListener listener;

    public void populate(ViewGroup container) {
        String styleString = StyleLoader.loadStyleConfig("settings");
        SettingsData styleData = new Gson().fromJson(styleString, SettingsData.class);
        String packageName = styleData.getPackageName();
        List<SettingsData.SettingItem> items = styleData.getIndex();
        int i = 0;
        for (final SettingsData.SettingItem item : items) {
            View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.item_setting, null);
            TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
            ImageView iconIv = (ImageView) view.findViewById(R.id.iconIv);
            nameTv.setText(item.getName());
            Logger.d(item.getIcon());
            // An item without an icon keeps whatever image the item layout declares.
            if (item.getIcon() != null) {
                int resource = AppContext.getContext().getResources().getIdentifier(item.getIcon(), "drawable", packageName);
                iconIv.setImageResource(resource);
            }
            container.addView(view);
            // getLayoutParams returns the params assigned by the container only after addView,
            // which is why sizing follows the add.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtils.dpToPx(50.0F);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item.getCode());
                    }
                }
            });
            // Only the last row hides its divider: with three items, i reaches 2, which equals
            // size - 1, on the third row.
            if (i == items.size() - 1) {
                view.findViewById(R.id.cutLine).setVisibility(View.GONE);
            }
            i++;
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
