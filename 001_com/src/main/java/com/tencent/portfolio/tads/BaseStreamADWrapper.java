/*
 * Shared base for stream ad rows. A subclass inflates its row with a(inflater, parent) and fills
 * titleView, tagView and closeButton. Its bindOrder stores the ITadOrder and calls bindData, which
 * fills those views. openAd records the order as read under the key oid_cid and starts the ad
 * through the SDK ad util; bindData reads the same key to choose the title colour.
 */
package com.tencent.portfolio.tads;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;
import android.view.LayoutInflater;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.main.IAdUtil;
import com.tencent.tads.main.ITadOrder;

public abstract class BaseStreamADWrapper extends RelativeLayout {
    protected Context context;
    protected IAdUtil adUtil;

    protected String channel;
    protected ITadOrder order;

    protected TextView titleView;
    protected TextView tagView;
    protected ImageView closeButton;

    public BaseStreamADWrapper(Context context) {
        super(context);
        this.context = context;
        // Fetched from AdManager once at construction; used by openAd and by the subclasses' size
        // maths.
        adUtil = AdManager.getAdUtil();
    }

    /** The news channel the ad row shows in (read state is not coloured in stock_msg_recommend). */
    public void a(String channel) {
        this.channel = channel;
    }

    /** Makes the ad's row view in the list and finds its views; each wrapper inflates its own layout. */
    public abstract View a(LayoutInflater inflater, ViewGroup parent);

    /** Shows the ad order in the row made by a(inflater, parent). */
    public abstract void bindOrder(ITadOrder order);

    /** The close button the subclass found, or null. */
    public ImageView a_3() {
        return closeButton;
    }

    public void bindData() {
        if (order != null) {
            // Uses the long title when isLegalADString accepts it, that is when it is not null,
            // empty or "0"; otherwise the short title.
            String title = ADUtil.isLegalADString(order.getLongTitle()) ? order.getLongTitle() : order.getTitle();
            if (titleView != null && !TextUtils.isEmpty(title)) {
                titleView.setText(title);
                // This is the same oid_cid key that openAd writes, so an ad that has been clicked
                // takes the read colour on its next bind.
                if (CNews2Column.shared().hasReadNews(order.getOid() + "_" + order.getCid())
                        && !"stock_msg_recommend".equals(channel)) {
                    titleView.setTextColor(context.getResources().getColor(2131493428));
                } else {
                    titleView.setTextColor(context.getResources().getColor(2131493427));
                }
            }

            // The tag falls back to "广告" when getIcon is null, empty or "0".
            String openWay = ADUtil.isLegalADString(order.getIcon()) ? order.getIcon() : "广告";
            if (tagView != null) {
                tagView.setText(openWay);
            }

            if (closeButton != null) {
                // Close button visibility follows order.enableClose(); it is left alone when the
                // subclass found no button.
                if (order.enableClose()) {
                    closeButton.setVisibility(VISIBLE);
                } else {
                    closeButton.setVisibility(GONE);
                }
            }

        }
    }

    public void openAd() {
        // The read mark is saved only when titleView and order both exist; startADActivity is
        // called either way.
        if (titleView != null && order != null) {
            CNews2Column.shared().setNewsReaded(order.getOid() + "_" + order.getCid());
            CNews2Column.shared().saveReadedNewsData();
        }
        adUtil.startADActivity(context, order);
    }
}
