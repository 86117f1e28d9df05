/*
 * Row holder for the securities adapter. It keeps a reference to its adapter and looks up the
 * title and logo views in the given item view.
 */
package com.tencent.portfolio.find.personalcenter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;

class PersonalCenterSecuritiesAdapter$ItemHolder extends RecyclerView.ViewHolder {
    /**
     * The owning adapter, fixed at construction.
     */
    final PersonalCenterSecuritiesAdapter adapter;
    TextView titleView;
    ImageView logoView;

    public PersonalCenterSecuritiesAdapter$ItemHolder(PersonalCenterSecuritiesAdapter paramAdapter, View itemView) {
        super(itemView);
        this.adapter = paramAdapter;
        // The id lookups also run on the header view when it is wrapped. Whatever those ids
        // resolve to inside the header is stored here.
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        this.logoView = (ImageView) itemView.findViewById(R.id.logo);
    }
}
