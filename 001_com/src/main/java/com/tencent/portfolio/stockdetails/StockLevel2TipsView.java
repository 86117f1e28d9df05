/*
 * A tip banner view that inflates its layout into itself, shows a title and an optional detail
 * line, and forwards taps on the banner to a listener supplied through setClickListener.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class StockLevel2TipsView extends RelativeLayout {
    private Context context;
    private RelativeLayout tipsLayout;
    private TextView titleView;
    private LinearLayout detailLayout;
    private TextView detailView;

    /**
     * Must be set through setClickListener before the banner is tapped, since onClick calls it
     * directly.
     */
    IMessageTipClickListener clickListener;

    public StockLevel2TipsView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;

        // attachToRoot true adds the inflated views as children of this layout, so the
        // findViewById calls below search them.
        LayoutInflater.from(this.context).inflate(R.layout.layout_stock_detail_live_message_tips, this, true);
        this.tipsLayout = (RelativeLayout) this.findViewById(R.id.rl_live_message_vip_tips_layout);
        this.titleView = (TextView) this.findViewById(R.id.tv_live_messgage_vip_text);
        this.detailLayout = (LinearLayout) this.findViewById(R.id.ll_live_message_vip_more_layout);
        this.detailView = (TextView) this.findViewById(R.id.tv_live_messgage_vip_more_text);

        tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap carries no message, so null is passed.
                clickListener.onMessageTipClicked(null);
            }
        });
    }

    public void setClickListener(IMessageTipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTips(String title, String content) {
        titleView.setText(title);
        // An empty or null content hides the whole detail row rather than showing a blank line.
        if (TextUtils.isEmpty(content)) {
            detailLayout.setVisibility(View.GONE);
        } else {
            detailLayout.setVisibility(View.VISIBLE);
            detailView.setText(content);
        }
    }
}
