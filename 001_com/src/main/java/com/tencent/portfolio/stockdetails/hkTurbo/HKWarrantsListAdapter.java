/*
 * Keeps its own copy of the turbo items; setItems replaces them all and refreshes the whole list.
 * Rows show the items' strings as they are, and only the turnover is converted.
 */
package com.tencent.portfolio.stockdetails.hkTurbo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The rows of HKTurboListActivity's turbo list: name, code, latest price, change and turnover (in
 * 10,000s), in the list item layout that HKTurboAdapter uses.
 */
public class HKWarrantsListAdapter extends RecyclerView.Adapter<HKWarrantsListAdapter.TurboHolder> {

    private final Context context;
    private final ArrayList<HKTurboItem> items = new ArrayList<>();

    public HKWarrantsListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<HKTurboItem> turboItems) {
        items.clear();
        // A null list leaves the adapter empty.
        if (turboItems != null) {
            items.addAll(turboItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TurboHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TurboHolder(LayoutInflater.from(context).inflate(R.layout.view_zero_market_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TurboHolder holder, int position) {
        HKTurboItem item = items.get(position);
        holder.nameText.setText(item.warrant_name);
        holder.codeText.setText(item.warrant_code);
        holder.priceText.setText(item.current_price);
        // The change is shown with "%" appended and no other formatting.
        holder.changeText.setText(item.zdf + "%");
        try {
            // Turnover is divided by 10,000 and shown with two decimals, for example "1234567"
            // gives "123.46". A null or non-numeric value throws inside parseDouble and falls to
            // "--".
            holder.volumeText.setText(new DecimalFormat("0.00").format(Double.parseDouble(item.turn_volume) / 10000));
        } catch (Exception e) {
            holder.volumeText.setText("--");
        }
    }

    /**
     * Finds the five text views once per inflated row; the layout's text1 to text4 hold code,
     * price, change and turnover.
     */
    static class TurboHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView codeText;
        final TextView priceText;
        final TextView changeText;
        final TextView volumeText;

        TurboHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.zero_item_name);
            codeText = view.findViewById(R.id.zero_item_text1);
            priceText = view.findViewById(R.id.zero_item_text2);
            changeText = view.findViewById(R.id.zero_item_text3);
            volumeText = view.findViewById(R.id.zero_item_text4);
        }
    }
}
