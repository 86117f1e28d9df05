/*
 * Fetches one futures contract's details over HTTP and shows them as a one-row list adapter.
 * requestContract starts a single FUGetContractDetailRequest, and a second call does nothing until
 * that request ends. Its callbacks store the FUContractData, set loadState and tell the
 * IRequestNotify owner. The owner then reads getCount and calls getView, which inflates or reuses
 * a row whose holder is kept in the view tag. bindHolder fills each text view, putting "--" where
 * a value is empty and a tappable link in the last field; reset clears the data and cancels any
 * pending request.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.fu.data.FUContractData;
import com.tencent.portfolio.stockdetails.fu.request.FUGetContractDetailRequest;
import com.tencent.portfolio.webview.CustomBrowserActivity;

public class FuturesContractDetailAdapter extends BaseAdapter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Result of the last completed request, null until one arrives or after reset; getCount
     * follows it, giving 1 row when set and 0 otherwise.
     */
    private FUContractData contractData;
    private ContractDetailViewHolder holder;
    /**
     * Read by the owning provider: 0 before any result or after reset, 1 after a result tagged
     * 4097 arrives, 2 after a failure while no data is held, 3 when the completion callback gets a
     * null struct.
     */
    public int loadState = 0;
    private int sourceType;
    /**
     * Pending request; while it is non-null, requestContract returns at once, so only one request
     * runs at a time.
     */
    private FUGetContractDetailRequest contractRequest = null;
    private Context context;
    /**
     * When true, bindHolder hides the row's header view on every bind.
     */
    private boolean hideHeader;
    private IRequestNotify requestNotify;

    public FuturesContractDetailAdapter(Context context, IRequestNotify notify, int tabType,boolean hideHeader) {
        this.context = context;
        this.requestNotify = notify;
        this.sourceType = tabType;
        this.hideHeader = hideHeader;
    }

    @Override
    public int getCount() {
        return contractData != null ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return contractData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int posistion, View convertView, ViewGroup parent) {
        // Only position 0 is built, since getCount is at most 1; any other position returns
        // convertView unchanged, which may be null.
        if (posistion == 0) {
            // A recycled view is reused only if its tag holds this holder type; otherwise a fresh
            // layout is inflated.
            if (convertView != null && (convertView.getTag() instanceof ContractDetailViewHolder)) {
                holder = (ContractDetailViewHolder) convertView.getTag();
            } else {
                holder = new ContractDetailViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.stockdetails_fu_contract_detail_layout, parent, false);
                holder.header = convertView.findViewById(R.id.contract_header_view);
                holder.name = convertView.findViewById(R.id.contract_name_tv);
                holder.code = convertView.findViewById(R.id.contract_code_tv);
                holder.product = convertView.findViewById(R.id.product_tv);
                holder.exchangeName = convertView.findViewById(R.id.exchange_name_tv);
                holder.type = convertView.findViewById(R.id.type_tv);
                holder.amount = convertView.findViewById(R.id.amount_tv);
                holder.currency = convertView.findViewById(R.id.currency_tv);
                holder.changedUnit = convertView.findViewById(R.id.changed_unit_tv);
                holder.value = convertView.findViewById(R.id.value_tv);
                holder.tradeTime = convertView.findViewById(R.id.trade_time_tv);
                holder.timeZone = convertView.findViewById(R.id.time_zone_tv);
                holder.exchangeGuige = convertView.findViewById(R.id.exchange_guige_tv);
                // Keeping the holder in the tag lets later getView calls skip the findViewById
                // lookups.
                convertView.setTag(holder);
            }
            bindHolder(holder);
        }
        return convertView;
    }

    private void bindHolder(ContractDetailViewHolder holder) {
        // No-op before data arrives or after reset, so a bind at such a time leaves the row's
        // earlier text in place.
        if (holder == null || contractData == null) {
            return;
        }
        // Only ever hides; nothing in this class makes the header visible again.
        if (hideHeader) {
            holder.header.setVisibility(View.GONE);
        }
        setTextOrDash(holder.name, contractData.getEnglishName());
        setTextOrDash(holder.code, contractData.getName());
        setTextOrDash(holder.product, contractData.getCode());
        setTextOrDash(holder.exchangeName, contractData.getSubject());
        setTextOrDash(holder.type, contractData.getLocation());
        setTextOrDash(holder.amount, contractData.getType());
        setTextOrDash(holder.currency, contractData.getScope());
        setTextOrDash(holder.changedUnit, contractData.getCurrency());
        setTextOrDash(holder.value, contractData.getUnit());
        setTextOrDash(holder.tradeTime, contractData.getValue());
        setTextOrDash(holder.timeZone, contractData.getTradeTime());
        // The last field is shown as a tappable label that opens the value as a URL, or as "--"
        // when the value is empty.
        if (TextUtils.isEmpty(contractData.getTimeZone())) {
            holder.exchangeGuige.setText("--");
        } else {
            holder.exchangeGuige.setText(buildStandardLink(contractData.getTimeZone()));
            // LinkMovementMethod is what passes touches to the ClickableSpan; without it the label
            // would draw in link color but not respond.
            holder.exchangeGuige.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Null and empty strings both show "--"; a missing view is skipped.
     */
    private void setTextOrDash(DesignSpecificationTextView tv, String s) {
        if( tv == null) {
            return;
        }
        if(!TextUtils.isEmpty(s)) {
           tv.setText(s);
        } else {
            tv.setText("--");
        }
    }

    /**
     * Wraps a fixed label in two spans covering its whole length: a ClickableSpan that opens the
     * given URL in CustomBrowserActivity, and a color span using the same link color.
     */
    private SpannableString buildStandardLink(String link) {
        String text = "规格链接";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(DesignSpecificationColorUtil.getColor(TPColor.Link));
                // Link color with no underline, applied whenever the span is drawn.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "交易所规格");
                bundle.putString("url", link);
                // The context is cast to Activity here, so the adapter must be built with an
                // Activity context or the tap throws ClassCastException.
                TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle, 102, 110);
            }
        }, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(DesignSpecificationColorUtil.getColor(TPColor.Link)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
        if (asyncRequestStruct != null) {
            // Only responses tagged 4097, the tag requestContract sets, are accepted; any other
            // non-null struct is ignored and leaves the state and listeners untouched.
            if (asyncRequestStruct.reqHashCode == 4097) {
                this.contractData = (FUContractData) asyncRequestStruct.reqResultObj;
                this.loadState = 1;
                // Clears contractRequest so that a later requestContract can start again.
                cancelRequest();
                if (this.requestNotify != null) {
                    this.requestNotify.onRequestCode(this.sourceType);
                }
            }
        } else {
            // A null struct counts as completion with no data: state 3, and the owner is still
            // notified so that it clears its loading flag.
            this.loadState = 3;
            if (this.requestNotify != null) {
                this.requestNotify.onRequestCode(this.sourceType);
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
        cancelRequest();
        // Data already shown is kept on a failed reload: loadState stays 1 when contractData
        // exists and becomes 2 only when nothing was loaded.
        if (this.contractData == null) {
            this.loadState = 2;
        }
        // The owner hears of the failure only with a non-null struct, receiving the struct's
        // connection code and request code.
        if (this.requestNotify != null && asyncRequestStruct != null) {
            this.requestNotify.onRequestResult(this.sourceType, asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
        }
    }

    public void onResume() {

    }

    /**
     * Returns to the initial state, so getCount drops to 0 and the owner shows a placeholder row
     * instead.
     */
    public void reset() {
        this.contractData = null;
        this.loadState = 0;
        cancelRequest();
    }

    public void requestContract(String code) {
        // Null or empty codes are ignored, and so is any call while a request is still pending.
        if (code == null || code.length() <= 0) return;
        if (this.contractRequest != null) {
            return;
        }

        // For a code "X" the URL is the market server base plus
        // /appstock/app/Commodity/getContractDetail?symbol=X, which then passes through
        // PMIGReport.combineUrl; the code is inserted without escaping.
        String requestArgs = String.format(
                DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/Commodity/getContractDetail?symbol=%s", code);
        TPAsyncRequest.AsyncRequestStruct asyncRequest = new TPAsyncRequest.AsyncRequestStruct();
        asyncRequest.url = PMIGReport.combineUrl(requestArgs);
        asyncRequest.reqHashCode = 4097;
        // Each call makes a new request object with its own HTTP thread, and this adapter is its
        // callback.
        this.contractRequest = new FUGetContractDetailRequest(this);
        this.contractRequest.startHttpThread("FUGetContractDetailRequest");
        this.contractRequest.doRequest(asyncRequest);
    }

    /**
     * Does nothing when no request is held; otherwise it cancels the request and drops the
     * reference.
     */
    public void cancelRequest() {
        if (this.contractRequest == null) return;
        this.contractRequest.cancelRequest();
        this.contractRequest = null;
    }

    /**
     * Caches the row's text views so that bindHolder can fill them without lookups.
     */
    private static class ContractDetailViewHolder {
        public DesignSpecificationTextView header;
        public DesignSpecificationTextView name;
        public DesignSpecificationTextView code;
        public DesignSpecificationTextView product;
        public DesignSpecificationTextView exchangeName; //交易所
        public DesignSpecificationTextView type; //类型
        public DesignSpecificationTextView amount; //合约量
        public DesignSpecificationTextView currency; //币种
        public DesignSpecificationTextView changedUnit; //变动单位
        public DesignSpecificationTextView value; //面值
        public DesignSpecificationTextView tradeTime; //交易时间
        public DesignSpecificationTextView timeZone; //时区
        public DesignSpecificationTextView exchangeGuige; //交易所规格
    }
}
