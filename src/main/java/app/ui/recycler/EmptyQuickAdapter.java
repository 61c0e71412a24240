/*
 * Base for BaseQuickAdapter subclasses that bind rows through convertItem and can show a shared
 * empty-state layout with their own tip text and icon. A second constructor builds a multi-type
 * adapter from an ItemTypeMapper instead of a single layout.
 */
package app.ui.recycler;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.base.R.Id;
import app.base.R.Layout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Passes the base binding callback convert(BaseViewHolder, E) on to convertItem and builds empty views from
 * base_widget_empty_layout.
 */
public abstract class EmptyQuickAdapter<E> extends BaseQuickAdapter<E, BaseViewHolder>
{

    public EmptyQuickAdapter(int layoutResId)
    {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, E item)
    {
        convertItem(helper, item);
    }

    public abstract void convertItem(BaseViewHolder holder, E item);

    public void showEmptyView(CharSequence text, @DrawableRes int drawableId, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A fresh empty view is inflated on each call; attachToRoot is false, so the parent only
        // supplies layout params. setEmptyView then swaps it in.
        View emptyView = inflater.inflate(Layout.base_widget_empty_layout, parent, false);
        ImageView icon = (ImageView)emptyView.findViewById(Id.imageView);
        TextView tip = (TextView)emptyView.findViewById(Id.emptyTipTv);
        // A drawableId of 0 or less keeps the layout's icon; null or empty text keeps the layout's
        // tip.
        if (icon != null && drawableId > 0)
            icon.setImageResource(drawableId);
        if (tip != null && (!TextUtils.isEmpty(text)))
            tip.setText(text);
        setEmptyView(emptyView);


    }

    /**
     * Passes null to super and then hands the mapper to setMultiTypeDelegate on the base class.
     */
    public EmptyQuickAdapter(ItemTypeMapper<E> mapper)
    {
        // Because ItemTypeMapper registers each type as its own layout id, resolveType must return
        // layout resource ids for this adapter to inflate rows.
        super(null);
        setMultiTypeDelegate(mapper);
    }


}
