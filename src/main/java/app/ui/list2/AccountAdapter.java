/*
 * RecyclerView adapter that shows Transaction records as bank-card rows. Binding fills the text
 * views, then loads the image named by the entry's label into the logo view. The CardColorLoader
 * callback derives a background colour from that bitmap, caches it on the Transaction and paints
 * the card. A click on the set-default view goes to the item listener and a click on the card
 * layout goes to the manage listener; both listeners are optional and checked for null when a
 * click happens.
 */
package app.ui.list2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import app.R;
import app.account.bankcard.bean.Transaction;
import app.colormatch.ColorMatcher;
import app.task.image.loader.ImageCallback;
import app.task.image.loader.ImageLoader2;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.ViewHolder2> {
    public List<Transaction> items;
    public ItemClickListener itemListener;
    public ManageClickListener manageListener;

    public AccountAdapter(List<Transaction> items) {
        this.items = items;
    }

    public void setManageListener(ManageClickListener manageListener) {
        this.manageListener = manageListener;
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@org.jetbrains.annotations.NotNull ViewHolder2 viewHolder, int position) {
        final Transaction item = items.get(position);
        // pos is captured by the click handlers and the colour callback. The handlers look the
        // item up again with items.get(pos) when they fire, so they see whatever the list holds at
        // that index at that moment.
        final int pos = position;
        bindItem(viewHolder, item);
        // The loader reports to a CardColorLoader bound to this holder and position, which colours
        // the card once the image arrives.
        ImageLoader2.getInstance().load(items.get(position).label)
                .enable(true)
                .into(new CardColorLoader(pos, viewHolder), viewHolder.logoView);
        // The listeners are replaced on every bind, so a recycled holder always reports the
        // position it was last bound to.
        viewHolder.setDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(pos, items.get(pos));
                }
            }
        });
        viewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (manageListener != null) {
                    manageListener.onManageClick(items.get(pos));
                }

            }
        });
    }

    /**
     * Image callback for one bound row. Only onSuccess with a BitmapDrawable has an effect; the
     * file and error callbacks do nothing, so the card keeps its current background when loading
     * fails.
     */
    public class CardColorLoader implements ImageCallback {

        public int position;
        public AccountAdapter.ViewHolder2 holder;

        public CardColorLoader(int position, AccountAdapter.ViewHolder2 holder) {
            this.position = position;
            this.holder = holder;
        }

        public void onFileLoaded(File imageFile) {

        }

        @Override
        public void onError(Exception failed) {
        }

        @Override
        public void onSuccess(Object resource) {
            if (resource instanceof BitmapDrawable) {
                applyCardColor(((BitmapDrawable) resource).getBitmap());
            }
        }

        public void applyCardColor(Bitmap drawable) {
            // Bail out when the holder has since been rebound to another row or the list has
            // shrunk, so a late image cannot colour the wrong card or index past the end.
            if (holder.getAdapterPosition() != position || position >= items.size()) return;
            final Transaction item = items.get(position);
            // On the first bind of an entry, Palette extracts the colours off the main thread and
            // calls back on it. Later binds skip Palette and apply cachedColor directly.
            if (item.cachedColor == -1)
                androidx.palette.graphics.Palette.generateAsync(drawable, new androidx.palette.graphics.Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(androidx.palette.graphics.Palette palette) {
                        // White is the fallback when Palette finds no dominant swatch. The colour
                        // is split into hue, saturation and value, and the card uses whatever
                        // ColorMatcher.nearestPaletteColor returns for those components.
                        int dominantColor = palette.getDominantColor(0xFFFFFFFF);
                        float[] hsv = new float[3];
                        Color.colorToHSV(dominantColor, hsv);
                        int c = ColorMatcher.nearestPaletteColor(new ColorMatcher(hsv));
                        // The result is cached on the entry even if the holder has moved on, but
                        // it is painted only if the holder still shows this position.
                        item.cachedColor = c;
                        if (holder.getAdapterPosition() == position)
                            holder.cardView.setCardBackgroundColor(c);
                    }
                });
            else holder.cardView.setCardBackgroundColor(item.cachedColor);
        }
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public ViewHolder2 onCreateViewHolder(@org.jetbrains.annotations.NotNull ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params resolve.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bank_list_manage, viewGroup,
                false);
        return new ViewHolder2(view);
    }

    private void bindItem(ViewHolder2 holder, Transaction bankCard) {
        // bankCard.bank must be non-null, or binding throws here.
        holder.nameView.setText(bankCard.bank.name);
        // The currency view collapses when currency is null or empty, so it takes no space in the
        // row.
        holder.branchNameView.setVisibility(TextUtils.isEmpty(bankCard.currency) ? View.GONE : View.VISIBLE);
        holder.branchNameView.setText(bankCard.currency);
        holder.cardNoView.setText(bankCard.note);
        holder.cardTypeView.setText(bankCard.category);

        // pending picks which of the two views shows. A pending entry shows defaultAccountView and
        // hides the set-default action; otherwise the reverse, so exactly one is visible.
        if (bankCard.pending) {
            holder.defaultAccountView.setVisibility(View.VISIBLE);
            holder.setDefaultView.setVisibility(View.GONE);
        } else {
            holder.defaultAccountView.setVisibility(View.GONE);
            holder.setDefaultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the row's child views from item_bank_list_manage once per inflated row, so binds
     * reuse them.
     */
    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView nameView;
        public TextView branchNameView;
        public TextView cardNoView;
        public TextView cardTypeView;
        public TextView defaultAccountView;
        public TextView setDefaultView;
        public ViewGroup cardLayout;
        public CardView cardView;

        public ViewHolder2(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.ltLogoIv);
            nameView = itemView.findViewById(R.id.nameTv);
            branchNameView = itemView.findViewById(R.id.branchNameTv);
            cardNoView = itemView.findViewById(R.id.cardNoTv);
            cardTypeView = itemView.findViewById(R.id.cardTypeTv);
            defaultAccountView = itemView.findViewById(R.id.default_account_txt);
            setDefaultView = itemView.findViewById(R.id.set_default_account_txt);
            cardLayout = itemView.findViewById(R.id.card_linear_lay);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }

    /**
     * Receives the bound position and the entry at that position when the set-default view is
     * tapped.
     */
    public interface ItemClickListener {
        void onItemClick(int position, Transaction item);
    }

    /**
     * Receives the entry when its card layout is tapped.
     */
    public interface ManageClickListener {
        void onManageClick(Transaction item);
    }
}
