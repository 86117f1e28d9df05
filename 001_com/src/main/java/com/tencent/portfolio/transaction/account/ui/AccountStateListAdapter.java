/*
 * Feeds a list view with one row per AccountStateData entry, and shows a header with qsName and
 * logo only on the first of each run of adjacent entries that share a qsId. Callers pass a new
 * list through onRefresh, and getView then builds each row's status text from acctStatus, with a
 * separate set of cases for qsId "60001". Some messages end in a tappable link. For qsId "60001"
 * the link opens TradePageActivity through openTradePageActivity; otherwise it passes the entry's
 * qsId, qsName and phone to the registered AccountStateListener and reports an event. An 11-digit
 * phone is masked before it appears in any message.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.account.data.AccountStateData;
import com.tencent.portfolio.transaction.page.TradePageActivity;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.List;

public class AccountStateListAdapter
extends BaseAdapter {
    /**
     * Used to inflate rows and, in openTradePageActivity, cast to Activity to launch a screen, so
     * it must be an Activity whenever the qsId "60001" links can be tapped.
     */
    private Context mContext;
    /**
     * May be null; taps on the links for non-"60001" statuses then do nothing, and no event is
     * reported.
     */
    private AccountStateListener mListener;
    /**
     * Held by reference. Null counts as an empty list. Header grouping only works when entries
     * with the same qsId sit next to each other.
     */
    private List<AccountStateData> mAccountStateList;

    public AccountStateListAdapter(Context context) {
        this.mContext = context;
    }

    public void setAccountStateListener(AccountStateListener listener) {
        this.mListener = listener;
    }

    /**
     * Replaces the whole list, where null gives zero rows, and triggers a redraw. Later changes to
     * the passed list only appear after the next notify.
     */
    public void onRefresh(List<AccountStateData> synbols) {
        this.mAccountStateList = synbols;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.mAccountStateList == null) {
            return 0;
        }
        return this.mAccountStateList.size();
    }

    /**
     * Returns null instead of throwing when there is no list or the index is out of range; getView
     * relies on this when it checks the previous row.
     */
    @Override
    public AccountStateData getItem(int i) {
        if (this.mAccountStateList == null || i < 0 || i >= this.mAccountStateList.size()) {
            return null;
        }
        return this.mAccountStateList.get(i);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0L;
    }

    /**
     * Binds row "now". A null entry in the list fails fast with the position and count in the
     * message.
     */
    @Override
    public View getView(final int now, View convertView, ViewGroup viewGroup) {
        final AccountStateData data = this.getItem(now);
        if (data == null) {
            throw new NullPointerException("BindBrokerListAdapter getView() return null when: " + now + "/" + this.getCount());
        }
        // Child views are looked up once per inflated row and cached in the tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            convertView =(View)LayoutInflater.from((Context)this.mContext).inflate(R.layout.account_state_listview_item, null);
            ViewHolder holder = new ViewHolder();
            holder.mQsContainer = convertView.findViewById(R.id.ll_accountstate_qs_container);
            holder.mQsIconIv = (ImageView)convertView.findViewById(R.id.iv_accountstate_qs_logo);
            holder.mQsNameTv = (TextView)convertView.findViewById(R.id.tv_accountstate_qs_name);
            holder.mAccountStateTv = (TextView)convertView.findViewById(R.id.tv_accountstate_descp);
            convertView.setTag((Object)holder);
        }
        final ViewHolder holder = (ViewHolder)convertView.getTag();
        // Recycled rows may have been hidden by the unknown-status "60001" branch below, so each
        // bind starts visible.
        convertView.setVisibility(View.VISIBLE);
        // Example with qsIds [A, A, B]: row 0 shows the header, row 1 matches row 0 and hides it,
        // and row 2 differs from row 1 and shows it. Row 0 always takes the else branch.
        if (now > 0 && now < this.getCount() && this.getItem(now - 1) != null && data.qsId.equals(this.getItem(now - 1).qsId)) {
            if (holder.mQsContainer != null) {
                // GONE, so the hidden header takes up no space.
                holder.mQsContainer.setVisibility(View.GONE);
            }
        } else {
            if (holder.mQsContainer != null) {
                // A recycled row may have had its header hidden, so it must be shown again here.
                holder.mQsContainer.setVisibility(View.VISIBLE);
            }
        }
        if (holder.mQsNameTv != null) {
            holder.mQsNameTv.setText((CharSequence)data.qsName);
        }
        if (holder.mQsIconIv != null) {
            // The placeholder goes in first so a recycled row never shows the previous entry's
            // logo while loading. The tag records which logo path this ImageView now expects.
            holder.mQsIconIv.setImageResource(R.drawable.transaction_broker_logo_small_default);
            holder.mQsIconIv.setTag((Object)data.logo);
            if (!TextUtils.isEmpty((CharSequence)data.logo)) {
                // A cached bitmap comes back at once and is applied below; otherwise the result
                // arrives later through the callback.
                Bitmap bm = ImageLoader.loadWithFlags(data.logo, (ImageView)holder.mQsIconIv, (ImageLoader.ImageLoaderCallback)new ImageLoader.ImageLoaderCallback(){

                    @Override
                    public void completeGetImage(Bitmap bitmap, ImageView imageView, String imagePath) {
                        // Drops a late result when the ImageView has since been rebound to a
                        // different logo path, for example after scrolling.
                        if (bitmap != null && imagePath.equals((Object)imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }, true, true, false);
                if (bm != null) {
                    holder.mQsIconIv.setImageBitmap(bm);
                }
            }
        }
        if (holder.mAccountStateTv != null) {
            // Example: "12345678901" becomes "123****8901". Null, empty or other-length values are
            // used unchanged.
            String phone = data.phone;
            // Mask the middle digits of an 11-digit phone number
            if (!TextUtils.isEmpty((CharSequence)phone) && phone.length() == 11) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            }
            // Order of branches matters. An empty status clears the text first. The four "60001"
            // cases come before the generic ones, so a "60001" entry never reaches the generic
            // messages, and any other "60001" status hides the row.
            if (TextUtils.isEmpty((CharSequence)data.acctStatus)) {
                holder.mAccountStateTv.setText((CharSequence)"");
            } else if ("60001".equals(data.qsId) && "1".equals(data.acctStatus)) {
                convertView.setVisibility(View.VISIBLE);
                SpannableString ss = new SpannableString((CharSequence)"\u7ee7\u7eed\u63d0\u4ea4\u7533\u8bf7");
                // The span ends at 6, the length of the link text, so the whole link is tappable.
                // Tapping opens the trade page for this entry.
                ss.setSpan((Object)new ClickableSpan(){

                    public void onClick(View widget) {
                        AccountStateListAdapter.this.openTradePageActivity(data);
                    }

                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(-13470787);
                    }
                }, 0, 6, 17);
                // setText followed by append builds a fixed prefix, the link and a fixed suffix.
                // LinkMovementMethod is what lets the ClickableSpan receive taps.
                holder.mAccountStateTv.setText((CharSequence)"\u60a8\u7684\u5f00\u6237\u7533\u8bf7\u8fd8\u672a\u5b8c\u6210\uff0c\u8bf7");
                holder.mAccountStateTv.append((CharSequence)ss);
                holder.mAccountStateTv.append((CharSequence)"\u3002");
                holder.mAccountStateTv.setMovementMethod(LinkMovementMethod.getInstance());
                // Returning true consumes long presses on this text, so no further long-click
                // handling runs.
                holder.mAccountStateTv.setOnLongClickListener(new View.OnLongClickListener(){

                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else if ("60001".equals(data.qsId) && "2".equals(data.acctStatus)) {
                convertView.setVisibility(View.VISIBLE);
                holder.mAccountStateTv.setText((CharSequence)"\u60a8\u7684\u5f00\u6237\u7533\u8bf7\u6b63\u5728\u5ba1\u6838\u4e2d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002");
            } else if ("60001".equals(data.qsId) && "3".equals(data.acctStatus)) {
                convertView.setVisibility(View.VISIBLE);
                holder.mAccountStateTv.setText((CharSequence)"\u60a8\u7684\u5f00\u6237\u7533\u8bf7\u5df2\u7ecf\u5ba1\u6838\u901a\u8fc7\uff0c\u8bf7\u7559\u610f\u5238\u5546\u53d1\u9001\u81f3\u60a8\u624b\u673a\u7684\u77ed\u4fe1\uff08\u5185\u542b\u5238\u5546\u8d44\u91d1\u8d26\u53f7\uff09\uff0c\u60a8\u53ef\u5728\u667a\u6295\u5b9d\u7ed1\u5b9a\u8d26\u6237\u540e\u8fdb\u884c\u80a1\u7968\u4ea4\u6613\u3002");
            } else if ("60001".equals(data.qsId) && "4".equals(data.acctStatus)) {
                convertView.setVisibility(View.VISIBLE);
                SpannableString ss = new SpannableString((CharSequence)"\u91cd\u65b0\u63d0\u4ea4\u7533\u8bf7");
                // Same link handling as status "1", with a different link text of length 6.
                ss.setSpan((Object)new ClickableSpan(){

                    public void onClick(View widget) {
                        AccountStateListAdapter.this.openTradePageActivity(data);
                    }

                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(-13470787);
                    }
                }, 0, 6, 17);
                holder.mAccountStateTv.setText((CharSequence)"\u60a8\u7684\u5f00\u6237\u7533\u8bf7\u672a\u901a\u8fc7\uff0c\u8bf7");
                holder.mAccountStateTv.append((CharSequence)ss);
                holder.mAccountStateTv.append((CharSequence)"\u3002");
                holder.mAccountStateTv.setMovementMethod(LinkMovementMethod.getInstance());
                holder.mAccountStateTv.setOnLongClickListener(new View.OnLongClickListener(){

                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else if ("60001".equals(data.qsId) && !"1".equals(data.acctStatus) && !"2".equals(data.acctStatus) && !"3".equals(data.acctStatus) && !"4".equals(data.acctStatus)) {
                // Hides the whole row, header included, for any other non-empty "60001" status.
                convertView.setVisibility(View.GONE);
            } else if ("1".equals(data.acctStatus)) {
                // Generic statuses "1" and "0" show no message.
                holder.mAccountStateTv.setText((CharSequence)"");
            } else if ("2".equals(data.acctStatus)) {
                // Uses the masked phone. Statuses "2" and "3" differ only in their fixed wording.
                holder.mAccountStateTv.setText((CharSequence)String.format((String)"\u624b\u673a\u53f7%s\uff0c\u8d44\u6599\u5df2\u63d0\u4ea4\uff0c\u6b63\u5728\u7b49\u5f85\u5ba1\u6838", (Object[])new Object[]{phone}));
            } else if ("3".equals(data.acctStatus)) {
                holder.mAccountStateTv.setText((CharSequence)String.format((String)"\u624b\u673a\u53f7%s\uff0c\u8d44\u6599\u5df2\u63d0\u4ea4\uff0c\u6b63\u5728\u5ba1\u6838\u4e2d", (Object[])new Object[]{phone}));
            } else if ("4".equals(data.acctStatus) || "5".equals(data.acctStatus)) {
                // Statuses "4" and "5" share this message and link. The span end of 4 equals the
                // link text's length.
                SpannableString ss = new SpannableString((CharSequence)"\u63d0\u4ea4\u7533\u8bf7");
                ss.setSpan((Object)new ClickableSpan(){

                    public void onClick(View widget) {
                        // The listener gets the raw data.phone, not the masked copy. The event is
                        // reported only when a listener is set.
                        if (AccountStateListAdapter.this.mListener != null) {
                            AccountStateListAdapter.this.mListener.onItemClicked(data.qsId, data.qsName, data.phone);
                            // Each generic link branch reports under its own event name ("idfail",
                            // "pwfail", "cardfail", "otherfail"), always with status "1".
                            CBossReporter.reportThreeProperties("idfail", "mobilenum", data.phone, "qsid", data.qsId, "status", String.valueOf(1));
                        }
                    }

                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(-13470787);
                    }
                }, 0, 4, 17);
                holder.mAccountStateTv.setText((CharSequence)String.format((String)"\u624b\u673a\u53f7%s\uff0c\u8eab\u4efd\u4fe1\u606f\u8ba4\u8bc1\u4e0d\u901a\u8fc7\uff0c\u8bf7\u91cd\u65b0", (Object[])new Object[]{phone}));
                holder.mAccountStateTv.append((CharSequence)ss);
                holder.mAccountStateTv.setMovementMethod(LinkMovementMethod.getInstance());
                holder.mAccountStateTv.setOnLongClickListener(new View.OnLongClickListener(){

                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else if ("6".equals(data.acctStatus)) {
                SpannableString ss = new SpannableString((CharSequence)"\u8bbe\u7f6e\u5bc6\u7801");
                // The span end of 4 equals the link text's length; the tap path matches the status
                // "4"/"5" branch apart from the event name.
                ss.setSpan((Object)new ClickableSpan(){

                    public void onClick(View widget) {
                        if (AccountStateListAdapter.this.mListener != null) {
                            AccountStateListAdapter.this.mListener.onItemClicked(data.qsId, data.qsName, data.phone);
                            CBossReporter.reportThreeProperties("pwfail", "mobilenum", data.phone, "qsid", data.qsId, "status", String.valueOf(1));
                        }
                    }

                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(-13470787);
                    }
                }, 0, 4, 17);
                holder.mAccountStateTv.setText((CharSequence)String.format((String)"\u624b\u673a\u53f7%s\uff0c\u5bc6\u7801\u8bbe\u7f6e\u8fc7\u4e8e\u7b80\u5355\uff0c\u8bf7\u91cd\u65b0", (Object[])new Object[]{phone}));
                holder.mAccountStateTv.append((CharSequence)ss);
                holder.mAccountStateTv.setMovementMethod(LinkMovementMethod.getInstance());
                holder.mAccountStateTv.setOnLongClickListener(new View.OnLongClickListener(){

                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else if ("7".equals(data.acctStatus)) {
                SpannableString ss = new SpannableString((CharSequence)"\u5173\u8054\u94f6\u884c\u5361");
                // The span end of 5 equals the link text's length.
                ss.setSpan((Object)new ClickableSpan(){

                    public void onClick(View widget) {
                        if (AccountStateListAdapter.this.mListener != null) {
                            AccountStateListAdapter.this.mListener.onItemClicked(data.qsId, data.qsName, data.phone);
                            CBossReporter.reportThreeProperties("cardfail", "mobilenum", data.phone, "qsid", data.qsId, "status", String.valueOf(1));
                        }
                    }

                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(-13470787);
                    }
                }, 0, 5, 17);
                holder.mAccountStateTv.setText((CharSequence)String.format((String)"\u624b\u673a\u53f7%s\uff0c\u94f6\u884c\u5361\u5173\u8054\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0", (Object[])new Object[]{phone}));
                holder.mAccountStateTv.append((CharSequence)ss);
                // Only status "7" appends a further fixed note after the link.
                holder.mAccountStateTv.append((CharSequence)"\uff08\u6ce8\uff1a\u90e8\u5206\u94f6\u884c\u4e0d\u652f\u6301\u5173\u8054\u591a\u4e2a\u5238\u5546\u8d26\u6237\uff09");
                holder.mAccountStateTv.setMovementMethod(LinkMovementMethod.getInstance());
                holder.mAccountStateTv.setOnLongClickListener(new View.OnLongClickListener(){

                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else if ("8".equals(data.acctStatus)) {
                SpannableString ss = new SpannableString((CharSequence)"\u5f00\u6237");
                // The span end of 2 equals the link text's length.
                ss.setSpan((Object)new ClickableSpan(){

                    public void onClick(View widget) {
                        if (AccountStateListAdapter.this.mListener != null) {
                            AccountStateListAdapter.this.mListener.onItemClicked(data.qsId, data.qsName, data.phone);
                            CBossReporter.reportThreeProperties("otherfail", "mobilenum", data.phone, "qsid", data.qsId, "status", String.valueOf(1));
                        }
                    }

                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(-13470787);
                    }
                }, 0, 2, 17);
                holder.mAccountStateTv.setText((CharSequence)String.format((String)"\u624b\u673a\u53f7%s\uff0c\u5f00\u6237\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0", (Object[])new Object[]{phone}));
                holder.mAccountStateTv.append((CharSequence)ss);
                holder.mAccountStateTv.setMovementMethod(LinkMovementMethod.getInstance());
                holder.mAccountStateTv.setOnLongClickListener(new View.OnLongClickListener(){

                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else if ("9".equals(data.acctStatus)) {
                // Fills two placeholders, in order: the masked phone, then acctCode.
                holder.mAccountStateTv.setText((CharSequence)String.format((String)"\u624b\u673a\u53f7%s\uff0c\u5f00\u6237\u6210\u529f\uff0c\u8d44\u91d1\u5e10\u53f7\uff1a%s\uff0c\u60a8\u53ef\u7ed1\u5b9a\u81ea\u9009\u80a1\u76f4\u63a5\u4ea4\u6613\u3002", (Object[])new Object[]{phone, data.acctCode}));
            } else if ("0".equals(data.acctStatus)) {
                holder.mAccountStateTv.setText((CharSequence)"");
            }
        }
        return convertView;
    }

    /**
     * Uses item.targetUrl when the release-server flag is set and a fixed test address otherwise.
     * Skin parameters are added to the URL, the title comes from qsName, and the two int arguments
     * go to showActivity unchanged. A non-Activity context fails at the cast.
     */
    private void openTradePageActivity(AccountStateData item) {
        String url = PConfigurationCore.__env_use_release_server_urls ? item.targetUrl : "http://stock.example/cmb/index-test.htm#/guide";
        Bundle bundle = new Bundle();
        bundle.putString("trade_url", WebViewTransactionUtils.addUrlSkinParams(url));
        bundle.putString("trade_title", item.qsName);
        TPActivityHelper.showActivity((Activity)((Activity)this.mContext), TradePageActivity.class, (Bundle)bundle, (int)102, (int)110);
    }

    /**
     * Caches the row's child views. Any of them may be null if the layout lacks that id, which is
     * why getView checks each before use.
     */
    private class ViewHolder {
        public TextView mAccountStateTv;
        public ImageView mQsIconIv;
        public View mQsContainer;
        public TextView mQsNameTv;

        private ViewHolder() {
        }
    }

    /**
     * Called with qsId, qsName and the unmasked phone when a link is tapped for a non-"60001"
     * entry with status "4" to "8".
     */
    public static interface AccountStateListener {
        public void onItemClicked(String qsId, String qsName, String phone);
    }

}
