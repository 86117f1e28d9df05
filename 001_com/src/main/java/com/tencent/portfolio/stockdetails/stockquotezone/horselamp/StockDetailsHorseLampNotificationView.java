/*
 * A one-line banner view that listens to the horse-lamp manager and shows the first cached ad
 * matching its stock, hiding itself when none match. On each update it first asks for the joined
 * names to decide visibility. It then fetches the matching list and passes only the first ad to
 * setNotifyContent, which sets the text and records currentAd and notifyAds. Show reporting goes
 * through reportShowIfVisible and needs both shouldReport and a visible view.
 */
package com.tencent.portfolio.stockdetails.stockquotezone.horselamp;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

public class StockDetailsHorseLampNotificationView extends LinearLayout implements StockDetailsHorseLampNotificationManager.IHorseLampListener {

    private BaseStockData stockData;

    private TextView horseLampText;

    private AdBean currentAd;

    private ArrayList<AdBean> notifyAds;

    private boolean shouldReport;

    private void setNotifyContent(ArrayList<AdBean> adBeans) {
        // Cleared first, so currentAd stays null when there is nothing to show.
        currentAd = null;
        if (horseLampText == null || adBeans == null || adBeans.isEmpty()) {
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // Kept for later show reporting. Names are appended with no separator between them.
        notifyAds = adBeans;
        currentAd = adBeans.get(0);
        for (int i = 0; i < adBeans.size(); i++) {
            AdBean bean = adBeans.get(i);
            ssb.append(bean.name);
        }
        applyText(horseLampText, ssb);
    }

    private void applyText(TextView textView, SpannableStringBuilder ssb) {
        textView.setText(ssb, TextView.BufferType.SPANNABLE);
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
    }

    private void reportShowIfVisible() {
        // Shows are reported only while shouldReport is set and the view is VISIBLE.
        if (!shouldReport || getVisibility() != VISIBLE) {
            return;
        }
        StockDetailsHorseLampNotificationManager.getInstance().reportShow(notifyAds);
    }

    @Override
    public void onHorseLampUpdated() {

        String ads = StockDetailsHorseLampNotificationManager.getInstance().joinAdNames(stockData);
        // Empty joined names means no ad matches this stock, so the view hides and keeps its old
        // text.
        if (TextUtils.isEmpty(ads)) {
            hide();
            return;
        } else {
            ArrayList<AdBean> matchingAds = StockDetailsHorseLampNotificationManager.getInstance().getMatchingAds(stockData);
            if (matchingAds != null && !matchingAds.isEmpty()){
                setVisibility(VISIBLE);
                ArrayList<AdBean> adBeans = new ArrayList<>();
                // Only the first match is shown, even when several ads match.
                adBeans.add(matchingAds.get(0));
                setNotifyContent(adBeans);
                if (shouldReport){
                    reportShowIfVisible();
                }

            }
        }
    }

    public void hide() {
        // Visibility changes only when the view is VISIBLE, so an INVISIBLE view stays as it is.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    protected StockDetailsHorseLampNotificationView() {
        super(null);
    }

}
