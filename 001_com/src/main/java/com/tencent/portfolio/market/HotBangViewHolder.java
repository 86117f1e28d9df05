/*
 * Holds the views of one hot-ranking row, looked up once by id when the holder is built so
 * adapters can fill them directly. Any id missing from the inflated layout leaves its field null,
 * which is why hideIndex checks before use. The friends adapter calls hideIndex right after
 * creating each holder.
 */
package com.tencent.portfolio.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.func_marketmodule.R;

import me.grantland.widget.AutofitTextView;

public class HotBangViewHolder extends RecyclerView.ViewHolder {
    public TextView rankText;
    public TextView changeText;
    public ImageView arrowIcon;
    public ImageView addStockIcon;
    public AutofitTextView levelText;

    public TextView nameText;
    public TextView codeText;
    public TextView inforText;
    public View indexView;

    public HotBangViewHolder(View itemView) {
        super(itemView);
        rankText = (TextView) itemView.findViewById(R.id.hotbang_item_rank);
        arrowIcon = (ImageView) itemView.findViewById(R.id.hotbang_item_arrow);
        // The level view is cast to the autofit library's TextView, so the layout must declare it
        // with that type.
        levelText = (AutofitTextView) itemView.findViewById(R.id.hotbang_item_level);

        nameText = (TextView) itemView.findViewById(R.id.hotbang_item_stockname);
        codeText = (TextView) itemView.findViewById(R.id.hotbang_item_stockcode);
        changeText = (TextView) itemView.findViewById(R.id.hotbang_item_zdf);
        inforText = (TextView) itemView.findViewById(R.id.hotbang_item_infor);
        indexView = itemView.findViewById(R.id.hotbang_index);
        addStockIcon = (ImageView) itemView.findViewById(R.id.hotbang_item_stock_add);
    }

    /**
     * GONE removes the index view from layout entirely, so it takes up no space. Does nothing if
     * the layout has no index view.
     */
    public void hideIndex() {
        if (indexView != null) {
            indexView.setVisibility(View.GONE);
        }
    }
}
