/*
 * Binds pick-stock messages into rows showing title, time, content, optional target wording and,
 * for one type code, an embedded stock grid. A tap on a row goes to a destination chosen by the
 * item's targetType string. MessageListActivity creates this adapter for the "xuangu" sender and
 * passes itself as the context, which jumpToTarget casts to Activity. The RecyclerView callbacks
 * delegate to inflateViewHolder and bindViewHolder, which work only with the inner ViewHolder.
 */
package com.tencent.portfolio.messagebox;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.portfolio.messagebox.data.MessageListItem;
import com.tencent.portfolio.messagebox.data.PsMessageStockData;
import com.tencent.portfolio.messagebox.utils.PackageRouterParseUtil;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.sd.core.model.WebPageBean;

import java.util.List;

/**
 * 选股消息的适配器
 */
public class PickStockMessageAdapter extends MessageBaseAdapter<RecyclerView.ViewHolder> {
    public PickStockMessageAdapter(Context context, List items) {
        super(context, items);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pickstock_message_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // A null entry returns early, so the recycled row keeps its previous content.
        final MessageListItem item = items.get(position);
        if (item == null) {
            return;
        }

        holder.titleView.setText(item.title);
        holder.timeView.setText(MessageHelper.formatTime(item.time));
        holder.contentView.setText(item.content);
        // Visibility is set in both branches because rows are recycled.
        if (!TextUtils.isEmpty(item.targetWording)) {
            holder.targetWordingView.setVisibility(View.VISIBLE);
            holder.targetWording.setText(item.targetWording);
        } else {
            holder.targetWordingView.setVisibility(View.GONE);
        }

        // Only type code "003002" with non-empty stockData gets the stock grid. The JSON string is
        // parsed again on every bind.
        if ("003002".equals(item.typeCode) && !TextUtils.isEmpty(item.stockData)) {
            holder.stockView.setVisibility(View.VISIBLE);
            PsMessageStockData stockData = new PsMessageStockData();
            stockData.parseFromJson(item.stockData);
            holder.stockView.bindData(stockData);
        } else {
            holder.stockView.setVisibility(View.GONE);
        }

        // The listener captures this bind's item, so a recycled row opens the message it currently
        // shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToTarget(item);
            }
        });
    }

    private void jumpToTarget(MessageListItem item) {
        // An empty targetType opens the main screen with a source marker in the extras. Only this
        // branch and the "4" branch report the click event.
        if (TextUtils.isEmpty(item.targetType)) {
            Bundle extra = new Bundle();
            extra.putInt("from_where_to_QQStockActivity", 8101);
            RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://QQStock", extra);

            CBossReporter.reportEventName("xg.messagebox.message_click");
        } else if ("4".equals(item.targetType)) {
            // For "4", target must split into at least two non-empty parts: the first is the app
            // id used to look up its local package path, and the second is the router URL.
            // Otherwise the tap is ignored.
            String[] array = PackageRouterParseUtil.splitPath(item.target);
            if (array == null || array.length < 2 || TextUtils.isEmpty(array[0]) || TextUtils.isEmpty(array[1])) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath(array[0]));
            bundle.putString("shyAppID", array[0]);
            bundle.putString("shyRouterUrl", array[1]);
            RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://SHY", bundle);
            CBossReporter.reportEventName("xg.messagebox.message_click");
        } else if ("6".equals(item.targetType)) {
            // For "6", skin parameters are added to the URL before the trade page opens; "7"
            // passes target unchanged to the other trade page.
            String  url = WebViewTransactionUtils.addUrlSkinParams(item.target);

            Bundle bundle = new Bundle();
            bundle.putString("trade_url",url);
            RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://TradePage",bundle);

        } else if("7".equals(item.targetType)){
            Bundle bundle = new Bundle();
            bundle.putString("trade_url",item.target);
            RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://TradeHKPage",bundle);
        }else if ("1".equals(item.targetType)) {
            //浏览器
            Bundle mBundle = new Bundle();
            // For "1", the browser gets the target as its URL and the message title as its title.
            mBundle.putString("url", item.target);
            mBundle.putString("title",item.title);
            RouterFactory.getInstance().jumpToSchemeWithBundle((Context)(Activity) context, "qqstock://WebBrowser", mBundle);
        }else if("10".equals(item.targetType)){
            WebPageBean webPageBean = new WebPageBean();
            // For "10", target becomes the page key of a WebPageBean, which is serialized to JSON
            // and URL-encoded into the info query parameter.
            webPageBean.p_key = item.target;

            RouterFactory.getInstance().jumpToScheme(this.context, "qqstock://Hippy?info="+RouterUtil.encode(webPageBean.toJson()));
        } else {
            // Any other targetType falls back to the generic scheme helper.
            TargetTypeCommonJumpHelper.openTarget(this.context, item.target);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Looks up the row's subviews once per inflated row; rootView is the whole row and receives
     * the tap listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView;
        public TextView timeView;
        public TextView contentView;
        public View targetWordingView;
        public TextView targetWording;
        public PsMessageStockView stockView;
        public View dividerView;
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.ps_message_title);
            timeView = (TextView) itemView.findViewById(R.id.ps_message_time);
            contentView = (TextView) itemView.findViewById(R.id.ps_message_content);
            targetWordingView = (View) itemView.findViewById(R.id.ps_message_target_wording_view);
            targetWording = (TextView) itemView.findViewById(R.id.ps_message_target_wording);
            stockView = (PsMessageStockView) itemView.findViewById(R.id.ps_message_stock_view);
            dividerView = (View) itemView.findViewById(R.id.ps_message_item_divider);
        }
    }
}
