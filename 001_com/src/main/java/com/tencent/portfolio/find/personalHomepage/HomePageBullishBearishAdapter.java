/*
 * RecyclerView adapter that shows a list of CareStockData rows, each in a
 * FriendMainPageCareStockItemView from one layout. The user data given to the constructor is
 * pushed into each item view once, when its holder is created. Binding then only sets that row's
 * stock data. The list is stored as passed, not copied, so the caller's later changes appear after
 * a notify call.
 */
package com.tencent.portfolio.find.personalHomepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.CareStockData;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.ui.FriendMainPageCareStockItemView;

import java.util.List;

public class HomePageBullishBearishAdapter extends RecyclerView.Adapter {
    private Context context;
    private HpBbAdapterListener listener;
    /**
     * May be null; getItemCount then reports 0, so no row is bound.
     */
    private List<CareStockData> stocks;
    private SocialUserData userData = null;
    /**
     * -1 means no request; cancelRequest only acts on values of 0 or more.
     */
    private int requestId = -1;

    public interface HpBbAdapterListener {
    }

    public HomePageBullishBearishAdapter(Context context, List<CareStockData> list, SocialUserData userData, HpBbAdapterListener listener) {
        this.context = context;
        this.stocks = list;
        this.userData = userData;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder always returns a holder from createHolder.
        bindHolder((ViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored; every row uses the same layout.
        return createHolder(viewGroup, i);
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homepage_bullish_bearish_list_item, viewGroup, false));
    }

    public void bindHolder(ViewHolder viewHolder, int i) {
        // The position comes from RecyclerView and stays below getItemCount, so it indexes within
        // stocks.
        viewHolder.stockView.setCareStockData(this.stocks.get(i));
    }

    @Override
    public int getItemCount() {
        List<CareStockData> list = this.stocks;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public void cancelRequest() {
        int i = this.requestId;
        // Skips the call center when no request id has been recorded.
        if (i >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(i);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        FriendMainPageCareStockItemView stockView;

        public ViewHolder(View view) {
            super(view);
            // The row layout must contain hp_list_item_view of this view class, or the cast or the
            // next line fails.
            this.stockView = (FriendMainPageCareStockItemView) view.findViewById(R.id.hp_bb_list_item_view);
            // Set per holder rather than per bind; a recycled holder keeps the user data it was
            // created with.
            this.stockView.setUserData(HomePageBullishBearishAdapter.this.userData);
        }
    }
}
