/*
 * Single callback that a TagAdapter fires when its data or selected positions change, so the owner
 * can rebuild its tag views.
 */
package app.ui.tagflow;

public interface OnDataChangedListener
{
    void onChanged();
}
