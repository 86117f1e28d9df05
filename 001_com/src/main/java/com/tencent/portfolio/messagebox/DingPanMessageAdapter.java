/*
 * Binds message-box items into rows with a title, formatted time and content, and turns the
 * JSON-described keyword highlights in the content into clickable links that route to each
 * highlight's target. A row click finds its item through the position stored in the view tag
 * during binding, then branches on the item's targetType. Type "9" queries stock data and opens
 * the stock detail scheme, "8" queries stock data and opens a SHY news page, and any other value
 * goes to TargetTypeCommonJumpHelper. Text colors are taken from the current skin state on every
 * bind.
 */
package com.tencent.portfolio.messagebox;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.color.ColorStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.messagebox.data.MessageHighlightData;
import com.tencent.portfolio.messagebox.data.MessageListItem;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.TextViewFixTouchConsume;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the context and items list held by MessageBaseAdapter; the context must be an Activity,
 * because click routing and highlight links cast it to one.
 */
public class DingPanMessageAdapter extends MessageBaseAdapter<DingPanMessageAdapter.ViewHolder> {
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    /**
     * Looks up the four row views once per inflation, so binding never calls findViewById;
     * rootView is the item view that carries the position tag and the click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView contentText;
        public TextView timeText;
        public View topLine;
        public View rootView;

        public ViewHolder(View convertView) {
            super(convertView);
            this.topLine = convertView.findViewById(R.id.top_line);
            this.titleText = (TextView) convertView.findViewById(R.id.messagecenter_item_title_text);
            this.timeText = (TextView) convertView.findViewById(R.id.messagecenter_item_time_text);
            this.contentText = (TextView) convertView.findViewById(R.id.messagecenter_item_content_text);
            this.rootView = convertView;
        }
    }

    public DingPanMessageAdapter(Context context, List<MessageListItem> items) {
        super(context, items);
    }


    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.dingpan_message_list_item, parent, false);
        // One listener per inflated view; it reads the position from the view tag written in
        // bindItemView instead of capturing it, so it stays correct when the view is recycled for
        // another item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                MessageListItem item = items.get(position);
                CBossReporter.reportEventName("jichu.xiaoxihezi_zhinengdingpan.item_click");
                if ("9".equals(item.targetType)) {
                    // Open the stock detail page for the stock in the message
                    final WeakReference<Context> weakActivity = new WeakReference<Context>(context);
                    BaseStockData basestockData = new BaseStockData();
                    basestockData.mStockCode = new StockCode(item.target);
                    SmartDBDataManager.shared().queryBaseStockData(basestockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                        @Override
                        public void result_queryBaseStockData(int resultCode, BaseStockData resultData) {
                            // Only resultCode 0 leads to navigation; any other code ends without a
                            // jump.
                            if (resultCode == 0) {
                                CBossReporter.reportSingleProperty("stock_detail_from_keyword", "stockid", resultData.mStockCode.toString(4));
                                Bundle bundle = new Bundle();
                                // The stock detail scheme is given a one-element list and current
                                // index 0, which points at its only entry.
                                ArrayList<BaseStockData> array = new ArrayList<>();
                                array.add(resultData);
                                bundle.putSerializable("simpledatalist", array);
                                bundle.putInt("current", 0);
                                if (weakActivity.get() != null) {
                                    RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) weakActivity.get(), "qqstock://StockDetail?", bundle);
                                }
                            }
                        }
                    });
                } else if ("8".equals(item.targetType)) {
                    // Open the SHY news page for the stock in the message
                    BaseStockData basestockData = new BaseStockData();
                    // This branch queries by stockCode and later uses target as the page id, while
                    // type 9 queries by target.
                    basestockData.mStockCode = new StockCode(item.stockCode);
                    final WeakReference<Context> weakActivity = new WeakReference<Context>(context);
                    final MessageListItem currentMailItem = item;
                    SmartDBDataManager.shared().queryBaseStockData(basestockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                        @Override
                        public void result_queryBaseStockData(int resultCode, BaseStockData resultData) {


                            Bundle bundle = new Bundle();
                            bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
                            // Example: target "123", stockCode "sh600000" and name "Foo" give
                            // "index?id=123&stockCode=sh600000&stockName=Foo&listType=1", followed
                            // by the suffix from SHYUrlConstant.pathnameSuffix().
                            StringBuilder url = new StringBuilder(String.format(
                                    "index?id=%s&stockCode=%s&stockName=%s&listType=1",
                                    currentMailItem.target,
                                    currentMailItem.stockCode,
                                    resultData.mStockName
                            ));
                            url.append(SHYUrlConstant.pathnameSuffix());
                            bundle.putString("shyRouterUrl", url.toString());
                            bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
                            bundle.putSerializable("stockCode", currentMailItem.stockCode);
                            bundle.putInt("origin", 9);
                            RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://SHY", bundle);

                        }
                    });
                } else if ("10".equals(item.targetType)) {
                    // Type 10 and every other type take the same path: the raw target string goes
                    // to TargetTypeCommonJumpHelper.
                    TargetTypeCommonJumpHelper.openTarget(context, item.target);
                } else {
                    TargetTypeCommonJumpHelper.openTarget(context, item.target);
                }
            }
        });
        return new ViewHolder(itemView);
    }

    /**
     * Fills the row from items[position]; content gets clickable spans when buildHighlightedText
     * returns a builder, and plain text otherwise.
     */
    public void bindItemView(@NonNull ViewHolder holder, int position) {
        MessageListItem item = items.get(position);

        SpannableStringBuilder stringBuilder = buildHighlightedText(item);
        if (stringBuilder != null) {
            holder.titleText.setText(item.title);
            holder.timeText.setText(MessageHelper.formatTime(item.time));
            // Stores the position that the click listener reads back; both branches set it so a
            // recycled row never reports its previous item.
            holder.rootView.setTag(position);
            holder.contentText.setText(stringBuilder);
            // A transparent highlight color stops the TextView from painting a pressed background
            // over a tapped link.
            holder.contentText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            // A link movement method is needed for the ClickableSpans to receive taps at all.
            holder.contentText.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        } else {
            holder.titleText.setText(item.title);
            holder.timeText.setText(MessageHelper.formatTime(item.time));
            holder.rootView.setTag(position);
            holder.contentText.setText(item.content);
        }
        // Only the first row shows the top divider; the else branch resets it because a recycled
        // view may still be VISIBLE from row 0.
        if (position == 0) {
            holder.topLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }

        // Colors are reapplied on every bind from the current skin state, so rows created before a
        // skin change pick up the new palette when rebound.
        holder.titleText.setTextColor(DesignSpecificationColorUtil.getColorForSkinState(
                TPColor.HeavyGray, SkinConfig.getSkinState(context), ColorStyle.WHITE
        ));
        holder.timeText.setTextColor(DesignSpecificationColorUtil.getColorForSkinState(
                TPColor.LightGray2, SkinConfig.getSkinState(context), ColorStyle.WHITE
        ));
        holder.contentText.setTextColor(DesignSpecificationColorUtil.getColorForSkinState(
                TPColor.MidGray, SkinConfig.getSkinState(context), ColorStyle.WHITE
        ));
    }


    private SpannableStringBuilder buildHighlightedText(final MessageListItem item) {
        // A null item or empty content yields null, which sends bindItemView down the
        // plain-content branch.
        if (item == null || TextUtils.isEmpty(item.content)) {
            return null;
        }

        List<MessageHighlightData> hights = MessageHighlightData.parseFromJson(item.highlightJson);
        // No parsed highlights also yields null, so no link movement method is installed for text
        // without links.
        if (hights == null || hights.size() == 0) {
            return null;
        }

        String text = item.content;
        SpannableStringBuilder ssbText = new SpannableStringBuilder(text);

        // Cast once for the link callbacks; a non-Activity context throws ClassCastException when
        // binding any item that has highlights.
        final Activity activity = (Activity) this.context;

        for (final MessageHighlightData high : hights) {
            // Finds the occurrence numbered by high.count; -1 means not found, and that highlight
            // is skipped without affecting the others.
            int start = MessageHighlightData.indexOfNth(text, high.keyword, high.count);
            if (-1 != start) {
                // Example: content "Buy ABC now" with keyword "ABC" found at 4 gives end 7, so the
                // span covers indices 4 to 6.
                int end = start + high.keyword.length();

                ssbText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Each span captures its own highlight, so tapping a keyword routes to
                        // that highlight's target.
                        RouterFactory.getInstance().jumpToAction(activity, high.target, null);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Without a call to super, ClickableSpan's default underline and link
                        // color are not applied; the keyword is drawn only in the skin's blue.
                        ds.setColor(SkinResourcesUtils.getColor(R.color.tp_color_blue));
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ssbText;
    }
}
