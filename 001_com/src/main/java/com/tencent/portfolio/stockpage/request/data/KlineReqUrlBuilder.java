/*
 * Builds the query URL for a K-line data request on the proxy server. A caller starts from
 * newBuilder with a stock code and a bar limit, chains optional setters that only store values in
 * package-visible fields, and calls build last. build reads every field once and emits only the
 * parameters whose values are set. Fields left unset keep their Java defaults, which build treats
 * as either "leave out" or "use day".
 */
package com.tencent.portfolio.stockpage.request.data;

import android.text.TextUtils;

import com.tencent.foundation.connection.domain.DomainManager;

public class KlineReqUrlBuilder {
    String code;
    String ktype;
    int limit;
    String fromDate;
    String toDate;
    int fqtype;
    boolean fund;
    boolean warrant;
    boolean added;

    /**
     * Protected, so code outside the package that is not a subclass must get instances from
     * newBuilder.
     */
    protected KlineReqUrlBuilder() {

    }

    public static KlineReqUrlBuilder newBuilder(String aCode, int aLimit) {
        KlineReqUrlBuilder b = new KlineReqUrlBuilder();
        b.code = aCode;
        b.limit = aLimit;
        return b;
    }

    /**
     * Only 1 and 2 reach the URL in build. The default 0, or any other value, sends no fqtype.
     */
    public KlineReqUrlBuilder setFqType(int fqtype) {
        this.fqtype = fqtype;
        return this;
    }

    public KlineReqUrlBuilder setKlineType(String type) {
        this.ktype = type;
        return this;
    }

    public KlineReqUrlBuilder setFromDate(String fromDate) {
        this.fromDate = fromDate;
        return this;
    }

    public KlineReqUrlBuilder setToDate(String toDate) {
        this.toDate = toDate;
        return this;
    }

    public KlineReqUrlBuilder setIsFund(boolean isFund) {
        this.fund = isFund;
        return this;
    }

    public KlineReqUrlBuilder setIsWarrant(boolean isWarrant) {
        this.warrant = isWarrant;
        return this;
    }

    public KlineReqUrlBuilder setIsAdded(boolean isAdded) {
        this.added = isAdded;
        return this;
    }

    public String build() {
        StringBuilder combineUrlB = new StringBuilder(DomainManager.INSTANCE.getProxyServer()+"/cgi/cgi-bin/stockinfoquery/kline/app/get?");
        combineUrlB.append("code=");
        combineUrlB.append(code);
        // A limit of zero or less, including the unset default, leaves the parameter off. For
        // example, newBuilder("abc", 300).setFqType(1).build() yields the proxy prefix followed by
        // "?code=abc&limit=300&ktype=day&fqtype=qfq".
        if (limit > 0) {
            combineUrlB.append("&limit=").append(limit);
        }
        combineUrlB.append("&ktype=").append(TextUtils.isEmpty(ktype) ? "day" : ktype);
        if (this.fqtype == 1) {
            combineUrlB.append("&fqtype=").append("qfq");
        } else if (this.fqtype == 2) {
            combineUrlB.append("&fqtype=").append("hfq");
        }
        if (!TextUtils.isEmpty(fromDate)) {
            combineUrlB.append("&fromDate=").append(fromDate);
        }
        if (!TextUtils.isEmpty(toDate)) {
            combineUrlB.append("&toDate=").append(toDate);
        }
        if (fund) {
            combineUrlB.append("&fund=true");
        }

        if (warrant) {
            combineUrlB.append("&warrant=true");
        }
        if (added) {
            combineUrlB.append("&added=true");
        }
        return combineUrlB.toString();
    }
}
