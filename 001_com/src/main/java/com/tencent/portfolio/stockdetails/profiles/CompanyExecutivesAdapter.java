/*
 * RecyclerView adapter that shows one row per executive position, giving date, name, change amount
 * and average price. It keeps its own copy of the positions, which setPositions replaces before
 * redrawing every row. The change amount is colored by its sign: a leading '-' means a fall, and
 * anything else is shown as a rise with a '+'.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;

import java.util.ArrayList;

public class CompanyExecutivesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is a private copy, so changes the caller makes to its list do not appear until
     * setPositions is called again.
     */
    private ArrayList<ExecutivePosition> positions = new ArrayList<>();

    public CompanyExecutivesAdapter(Context context) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profits_company_executives_list_item, parent, false);
        // The holder's text views are looked up once here, so binding only sets text and color.
        ViewItemHolder holder = new ViewItemHolder(view);
        holder.date = view.findViewById(R.id.company_executives_date);
        holder.name = view.findViewById(R.id.company_executives_name);
        holder.amountOfChange = view.findViewById(R.id.company_executives_amountOfChange);
        holder.averagePrice = view.findViewById(R.id.company_executives_averagePrice);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView passes only positions below getItemCount, which is the size of this copy.
        bindPosition(holder, positions.get(position));
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    private void bindPosition(RecyclerView.ViewHolder holder, ExecutivePosition position) {
        // A null entry returns early and leaves the row's views as they were.
        if (holder == null || position == null) {
            return;
        }
        ViewItemHolder viewHolder = (ViewItemHolder) holder;
        viewHolder.date.setText(position.getDate());
        viewHolder.name.setText(position.getName());
        // A missing value and anything not starting with '-' count as a rise: colored as +1.0 and
        // given a leading '+', so "300" becomes "+300"; a missing value is shown empty.
        if (isNonNegative(position.getAmountOfChange())) {
            int red = TextViewUtil.getColorByValue(1.0);
            viewHolder.amountOfChange.setTextColor(red);
            viewHolder.amountOfChange.setText(position.getAmountOfChange() == null
                    ? "" : "+" + position.getAmountOfChange());
        } else {
            // Values starting with '-' keep their own sign; for example "-300" is shown as is, in
            // the -1.0 color.
            int green = TextViewUtil.getColorByValue(-1.0);
            viewHolder.amountOfChange.setTextColor(green);
            viewHolder.amountOfChange.setText(position.getAmountOfChange());
        }
        viewHolder.averagePrice.setText(position.getAveragePrice());
    }

    private boolean isNonNegative(String value) {
        // Only the first character is checked, so " -5" with a leading space counts as a rise and
        // becomes "+ -5".
        return value == null || !value.startsWith("-");
    }

    /**
     * Clears the copy and then adds all of list, so a null list throws; notifyDataSetChanged then
     * rebinds every row.
     */
    public void setPositions(ArrayList<ExecutivePosition> list) {
        positions.clear();
        positions.addAll(list);
        notifyDataSetChanged();
    }

    class ViewItemHolder extends RecyclerView.ViewHolder {
        TextView date, name, amountOfChange, averagePrice;

        public ViewItemHolder(View itemView) {
            super(itemView);
        }
    }
}
