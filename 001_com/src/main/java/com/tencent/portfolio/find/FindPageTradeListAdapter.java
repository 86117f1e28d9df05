/*
 * Builds the horizontal row of trade entry tiles from a list of FindPageDealItem, where each
 * item's title key picks a fixed label, icon, new-tip badge key and click action. onBindViewHolder
 * sizes each tile from the screen width and the item count, then sets a listener that reports a
 * tick, opens the target page through TPActivityHelper and marks the tip key as shown in
 * FindNewTipsUtils. applyTipIcon reads the same keys, so once a tile's page has been opened its
 * badge is cleared on later binds. Every click casts the context to Activity, so the adapter must
 * be built with an Activity.
 */
package com.tencent.portfolio.find;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.find.data.FindPageDealItem;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.trade.BrokerDealerSelectActivity;
import com.tencent.portfolio.transaction.ui.TransactionInitActivity;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class FindPageTradeListAdapter extends RecyclerView.Adapter<FindPageTradeListAdapter.ViewHolder>
{

    /**
     * Used both to create the inflater and as the Activity that click handlers start pages from.
     */
    Context context;

    /**
     * Starts as an empty list, so getItemCount is 0 until setDealList supplies data.
     */
    private List<FindPageDealItem> dealList;
    private LayoutInflater inflater;

    /**
     * Looks up every child view once per inflated tile, so binding only sets values; all these ids
     * must exist in find_page_tool_item.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {

        public FrameLayout itemContainer;
        public ViewGroup clickArea;
        public ImageView icon;
        public ImageView tipBadge;
        public TextView title;
        public View separator;
        public View topDivider;
        public View bottomDivider;

        public ViewHolder(View view)
        {
            super(view);

            itemContainer = (FrameLayout) view.findViewById(R.id.recycler_item_container);
            clickArea = (ViewGroup) view.findViewById(R.id.trade_tool_container);
            icon = (ImageView) view.findViewById(R.id.trade_tool_icon);
            tipBadge = (ImageView) view.findViewById(R.id.trade_tool_tip_badge);
            title = (TextView) view.findViewById(R.id.trade_tool_title);
            topDivider = view.findViewById(R.id.trade_top_divider);
            bottomDivider = view.findViewById(R.id.trade_bottom_divider);
            separator = view.findViewById(R.id.trade_tool_separator);
        }
    }

    public FindPageTradeListAdapter(Context context)
    {
        this.context = context;
        dealList = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
    }


    /**
     * Stores the caller's list as given, without copying it and without notifying the
     * RecyclerView, so the caller must trigger a notify for the row to redraw. A null list gives a
     * count of 0.
     */
    public void setDealList(List<FindPageDealItem> dealList)
    {
        this.dealList = dealList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout params resolve against it.
        View view = inflater.inflate(R.layout.find_page_tool_item, parent, false);
        ViewHolder dateHolder = new ViewHolder(view);

        return dateHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        if (holder != null)
        {
            // Positions outside the current list are skipped, so a stale position after the list
            // was replaced binds nothing.
            if (position >= 0 && position < dealList.size())
            {
                final FindPageDealItem item = dealList.get(position);
                if (item != null)
                {
                    // Up to three items share the screen width; with more, a partial item hints at scrolling
                    ViewGroup.LayoutParams lp = holder.itemContainer.getLayoutParams();
                    // For 2 items on a 1080-pixel screen each tile is 1080 / 2 = 540 wide; for 5
                    // items each is 1080 / 3.2 = 337.5, cast to 337, so three whole tiles and part
                    // of a fourth are visible.
                    if (getItemCount() <= 3)
                    {
                        lp.width = (int) (JarEnv.sScreenWidth / getItemCount());
                    } else
                    {
                        lp.width = (int) (JarEnv.sScreenWidth * 1.0 / 3.2);
                    }
                    holder.itemContainer.setLayoutParams(lp);
                    // Only the last tile hides its separator; both branches set visibility because
                    // a recycled holder keeps whatever its previous item had.
                    if (position == getItemCount() - 1)
                    {
                        holder.separator.setVisibility(View.GONE);
                    } else
                    {
                        holder.separator.setVisibility(View.VISIBLE);
                    }

                    // The title field holds a key, not display text; each branch maps one key to
                    // its label, icon, tip key and action.
                    if ("hs".equals(item.title))
                    {
                        holder.title.setText("沪深交易");
                        holder.icon.setImageResource(R.drawable.find_card_item_icon_trade_hushen);
                        applyTipIcon(holder.tipBadge, item.enabled, "trade_hs");
                        // The listener is replaced on every bind, so a recycled holder runs the
                        // action for its current item and not a previous one.
                        holder.clickArea.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                CBossReporter.reportTickInfo("exchange_of_sh_and_sz");

                                // Opened with no extras bundle and no transition arguments, unlike
                                // the other tiles.
                                TPActivityHelper.showActivity((Activity) context, TransactionInitActivity.class, null);

                                FindNewTipsUtils.getInstance().markTipShown("trade_hs");
                            }
                        });
                    } else if ("hk".equals(item.title))
                    {
                        holder.title.setText("港股交易");
                        holder.icon.setImageResource(R.drawable.find_card_item_icon_trade_hongkong);
                        applyTipIcon(holder.tipBadge, item.enabled, "trade_hk");

                        holder.clickArea.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                CBossReporter.reportTickInfo("ps_hkstock_trade");

                                TPActivityHelper.showActivity((Activity) context, BrokerDealerSelectActivity.class, null, 102, 110);

                                FindNewTipsUtils.getInstance().markTipShown("trade_hk");
                            }
                        });
                    } else if ("jj".equals(item.title))
                    {
                        holder.title.setText("基金交易");
                        holder.icon.setImageResource(R.drawable.find_card_item_icon_trade_jijin);
                        applyTipIcon(holder.tipBadge, item.enabled, "trade_jj");

                        holder.clickArea.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                Bundle bundle = new Bundle();
                                // The item is non-null here because of the check before the
                                // branches, so only the content test decides; with no content URL
                                // the fixed fund page is used.
                                bundle.putString("url", (item != null && !TextUtils.isEmpty(item.content)) ? item.content : "http://fund.example/index.htm");
                                bundle.putString("title", "基金交易");
                                TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle, 102, 110);

                                FindNewTipsUtils.getInstance().markTipShown("trade_jj");
                            }
                        });
                    } else if ("us".equals(item.title))
                    {
                        holder.title.setText("美股交易");
                        holder.icon.setImageResource(R.drawable.find_card_item_icon_trade_us);
                        applyTipIcon(holder.tipBadge, item.enabled, "trade_us");

                        holder.clickArea.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Looked up on each click rather than cached; when no login
                                // component is registered the page opens without any login check.
                                PortfolioLogin loginManager = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

                                // A logged-out user only gets the login flow, and the tip key
                                // stays unmarked until the page is actually opened.
                                if (loginManager != null && !loginManager.isLogin())
                                {
                                    loginManager.doLoginAction(context, 1);
                                } else
                                {
                                    CBossReporter.reportTickInfo("exchange_of_sh_and_sz");

                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "");
                                    bundle.putBoolean("us_trade",true);
                                    bundle.putBoolean("refresh_shown",false);
                                    bundle.putString("url", "https://trade.example/us");

                                    TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle, 102, 110);
                                    FindNewTipsUtils.getInstance().markTipShown("trade_us");
                                }

                            }
                        });
                    } else if ("licai".equals(item.title))
                    {
                        holder.title.setText("精品理财");
                        holder.icon.setImageResource(R.drawable.find_card_item_icon_theme);
                        // This tile's badge and its click both use the key trade_dsjj.
                        applyTipIcon(holder.tipBadge, item.enabled, "trade_dsjj");

                        holder.clickArea.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                PortfolioLogin loginManager = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

                                // Same gating as the us tile, written the other way round: a
                                // missing login component or a logged-in user opens the page,
                                // otherwise the login flow starts.
                                if (loginManager == null || loginManager.isLogin())
                                {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", "http://wealth.example/app.htm");
                                    bundle.putString("title", "精品理财");
                                    TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle, 102, 110);

                                    CBossReporter.reportTickInfo("faxian_bigdata_click");

                                    FindNewTipsUtils.getInstance().markTipShown("trade_dsjj");
                                } else
                                {
                                    loginManager.doLoginAction(context, 1);

                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Shows the new-tip badge only when the item is enabled and its key has not been marked shown;
     * every other case clears the drawable, which also removes a badge left on a recycled holder.
     * For example, an enabled hk item shows the badge until a hk click marks trade_hk, and the
     * next bind clears it.
     */
    private void applyTipIcon(ImageView tipIcon, boolean enabled, String key)
    {
        if (enabled)
        {
            if (FindNewTipsUtils.getInstance().isTipShown(key))
            {
                tipIcon.setImageDrawable(null);
            } else
            {
                tipIcon.setImageResource(R.drawable.find_new_tip_badge);
            }
        } else
        {
            tipIcon.setImageDrawable(null);
        }
    }


    @Override
    public int getItemCount()
    {
        // Checks for null because setDealList accepts null.
        return dealList != null ? dealList.size() : 0;
    }

}
