/*
 * Models a JSON response whose data object is split into sections held by nested beans, which Gson
 * fills by field name or by @SerializedName keys, and turns two of those sections into shared
 * holding and short-sale models. Most values arrive and stay as strings; float getters in the
 * nested beans parse on demand through DataBean.parseString, which falls back to 0. getMaiKongdata
 * walks the short_interest entries, parsing each entry's figures and handing its kline array to
 * parserKLineItem, then wraps the results in an HKShareholdingRatio. getStockHoldingData reads the
 * gudong section's private fields directly and copies capped prefixes of three lists into an
 * HKStockHoldingData. The only order required is that data be set first; each conversion builds
 * new objects on every call and leaves data unchanged.
 */
package com.tencent.portfolio.stockdetails.usProfiles;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.stockdetails.hkFunds.HKShareholdingRatio;
import com.tencent.portfolio.stockdetails.hkFunds.HKShortSaleItem;
import com.tencent.portfolio.stockdetails.hkProfiles.HKStockHoldingData;
import com.tencent.portfolio.stockdetails.hkProfiles.HKStockHoldingGDBean;
import com.tencent.portfolio.stockdetails.hkProfiles.HKStockHoldingGdItem;
import com.tencent.portfolio.stockdetails.hkProfiles.HKStockHoldingGdItemData;
import com.tencent.portfolio.stockdetails.hkProfiles.HKStockHoldingJGBean;
import com.tencent.portfolio.stockdetails.hkProfiles.HKStockHoldingJgItem;
import com.tencent.portfolio.stockdetails.stockquotezone.CJLNumTextUtil;
import com.tencent.portfolio.stockpage.data.KLineItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The single data field is the whole payload; isADRStock returns false and both conversion methods
 * return null when it is null, so a response without a data object never throws here.
 */
public class USProfileData extends TPJSONModelBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * True only when the zygd section carries both a non-empty detail list and a non-empty
     * gsDetail list; a missing zygd, a null list or an empty list on either side gives false.
     * Example: detail with three rows and gs_detail empty returns false.
     */
    public boolean isADRStock(){

        return data != null && data.getZygd() != null && data.getZygd().getDetail() != null
                && data.getZygd().getGsDetail() != null
                && data.getZygd().getDetail().size() > 0 && data.getZygd().getGsDetail().size() > 0;
    }

    /**
     * Returns null when data or the short_interest list is absent, and an HKShareholdingRatio with
     * an empty shortSaleArray when the list is present but empty. Each entry yields one
     * HKShortSaleItem pairing the parsed short figures with a KLineItem built from that entry's
     * kline array, in the same order as the JSON.
     */
    public HKShareholdingRatio getMaiKongdata() {
        if (data == null || data.mShortInterestBeanList == null) {
            return  null;
        }
        ArrayList<HKShortSaleItem> list = new ArrayList<>();
        // Any entry that fails to parse discards the whole result
        try {
            for (DataBean.ShortInterestBean rawItem : data.mShortInterestBeanList) {
                HKShortSaleItem.ShortSaleItem item = new HKShortSaleItem.ShortSaleItem();
                item.date = rawItem.mShort.date;
                // Double.parseDouble throws NumberFormatException on text such as "1,234" and
                // NullPointerException on null, and a null mShort throws one line earlier; every
                // such case lands in the catch below. Example: interest "1520000.5" becomes
                // 1520000.5.
                item.shortShares = Double.parseDouble(rawItem.mShort.interest);
                // shortShares and mWeekShortInterestNum are both parsed from the same interest
                // string, so the two always hold equal values.
                item.mWeekShortInterestNum = Double.parseDouble(rawItem.mShort.interest);
                item.shortRatio = Double.parseDouble(rawItem.mShort.ratio);
                item.mOutStandingNum = Double.parseDouble(rawItem.mShort.cover);

                // mKline is a raw List; parserKLineItem reads its elements as Strings, so a
                // non-String element raises ClassCastException inside that method, which catches
                // it itself and returns a partly filled item instead of failing this loop.
                KLineItem kLineItem = parserKLineItem(rawItem.mKline);
                HKShortSaleItem holdingItem = new HKShortSaleItem();
                // Every item built here gets the same market value, 1.
                holdingItem.market = 1;
                holdingItem.shortSaleItem = item;
                holdingItem.kLineItem = kLineItem;
                list.add(holdingItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        HKShareholdingRatio holdingRatio = new HKShareholdingRatio();
        holdingRatio.shortSaleArray = list;
        return  holdingRatio;
    }

    /**
     * Builds a KLineItem from a positional array: index 0 is not read, indices 1 to 4 supply open,
     * close, high and low, and index 5 the bargain count. A null source or one with fewer than six
     * elements returns an item with nothing assigned. Exceptions are printed and swallowed, so
     * fields set before the failing step are kept and the rest stay as KLineItem initialised them.
     */
    private KLineItem parserKLineItem(List<String> source) {
        KLineItem kLineFiveDayItem = new KLineItem();
        try {
            if (source == null)
                return kLineFiveDayItem;
            int size = source.size();
            if (size >= 6) {
                kLineFiveDayItem.openPrice = TNumber.stringToNumber(source.get(1));
                kLineFiveDayItem.closePrice = TNumber.stringToNumber(source.get(2));
                kLineFiveDayItem.highPrice = TNumber.stringToNumber(source.get(3));
                kLineFiveDayItem.lowPrice = TNumber.stringToNumber(source.get(4));
                // Keep high and low enclosing both open and close prices
                if (kLineFiveDayItem.highPrice.doubleValue < kLineFiveDayItem.openPrice.doubleValue) {
                    kLineFiveDayItem.highPrice.doubleValue = kLineFiveDayItem.openPrice.doubleValue;
                }
                // Runs after the open comparison, so high ends as the largest of high, open and
                // close: open 10, close 12, high 11 gives high 12.
                if (kLineFiveDayItem.highPrice.doubleValue < kLineFiveDayItem.closePrice.doubleValue) {
                    kLineFiveDayItem.highPrice.doubleValue = kLineFiveDayItem.closePrice.doubleValue;
                }

                // Low is lowered the same way to the smallest of low, open and close: open 10,
                // close 12, low 13 gives low 10, while low 9 is left alone.
                if (kLineFiveDayItem.lowPrice.doubleValue > kLineFiveDayItem.openPrice.doubleValue) {
                    kLineFiveDayItem.lowPrice.doubleValue = kLineFiveDayItem.openPrice.doubleValue;
                }
                if (kLineFiveDayItem.lowPrice.doubleValue > kLineFiveDayItem.closePrice.doubleValue) {
                    kLineFiveDayItem.lowPrice.doubleValue = kLineFiveDayItem.closePrice.doubleValue;
                }
                // The count is parsed only from non-empty text; a null or empty element leaves
                // bargainCount as KLineItem initialised it, and non-numeric text throws into the
                // catch, which also skips the copy below.
                if (source.get(5) != null && source.get(5).length() > 0) {
                    kLineFiveDayItem.bargainCount = Double.parseDouble(source.get(5));
                }
                // cachedBargainCount mirrors bargainCount whether or not the line above assigned
                // it.
                kLineFiveDayItem.cachedBargainCount = kLineFiveDayItem.bargainCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return kLineFiveDayItem;
    }

    /**
     * Returns null unless gudong, its gdtj and its jgcc are all present. Otherwise jgHolding and
     * gdHolding are always created, while gdHolding's personalHolding and fundHolding exist only
     * when cggd or gdfb respectively is present, so callers must check those two for null.
     */
    public HKStockHoldingData getStockHoldingData() {
        HKStockHoldingData holdingData = null;
        if (data != null
                && data.gudong != null
                && data.gudong.gdtj != null
                && data.gudong.jgcc != null) {
            holdingData = new HKStockHoldingData();
            holdingData.jgHolding = new HKStockHoldingJGBean();
            holdingData.jgHolding.title = data.gudong.jgcc.date;
            // items stays null when the jgcc list is absent but becomes an empty list when it is
            // present and empty; callers see these two cases differently.
            List<DataBean.GudongBean.JgccBean.ListBean> rawJgList = data.gudong.jgcc.list;
            if (rawJgList != null) {
                holdingData.jgHolding.items = new ArrayList<>();
                int rawJgListSize = data.gudong.jgcc.list.size();
                // At most the first 7 positions are read; null entries are skipped but still use
                // up a position, so a 10-entry list with index 2 null yields 6 items.
                for (int index = 0; index < rawJgListSize && index < 7; ++index) {
                    DataBean.GudongBean.JgccBean.ListBean rawJgHolding = data.gudong.jgcc.list.get(index);
                    if (rawJgHolding != null) {
                        HKStockHoldingJgItem jgItem = new HKStockHoldingJgItem();
                        // Institutional values are copied unchanged, with no parsing or
                        // formatting, unlike the share counts in the two shareholder lists below.
                        jgItem.periodId = rawJgHolding.periodId;
                        jgItem.institutionCount = rawJgHolding.jgs;
                        jgItem.holdingShares = rawJgHolding.cgs;
                        jgItem.holdingRatio = rawJgHolding.cgbl;
                        jgItem.period = rawJgHolding.period;
                        jgItem.price = rawJgHolding.price;
                        jgItem.institutionCountChange = rawJgHolding.jgsChange;
                        jgItem.holdingSharesChange = rawJgHolding.cgsChange;

                        holdingData.jgHolding.items.add(jgItem);
                    }
                }
            }

            holdingData.gdHolding = new HKStockHoldingGDBean();
            if (data.gudong.gdtj.cggd != null) {
                holdingData.gdHolding.personalHolding = new HKStockHoldingGdItemData();
                holdingData.gdHolding.personalHolding.title =  data.gudong.gdtj.cggd.date;
                if (data.gudong.gdtj.cggd.list != null) {
                    holdingData.gdHolding.personalHolding.items = new ArrayList<>();
                    int personalHoldingListSize = data.gudong.gdtj.cggd.list.size();
                    // The cap here is 5 positions, against 7 for the institutional and fund lists;
                    // null entries count toward it in the same way.
                    for (int index = 0; index < personalHoldingListSize && index < 5; ++index) {
                        DataBean.GudongBean.GdtjBean.CggdBean.ListBeanX rawGdHolding = data.gudong.gdtj.cggd.list.get(index);
                        if (rawGdHolding != null) {
                            HKStockHoldingGdItem gdItem = new HKStockHoldingGdItem();
                            gdItem.holderName = (rawGdHolding.name);
                            // Share counts go through CJLNumTextUtil.formatLargeNumber before
                            // display, while the cgbl text is passed through as given.
                            gdItem.holdingShares = CJLNumTextUtil.getInstance().formatLargeNumber(rawGdHolding.cgs);
                            gdItem.holdingPercent = rawGdHolding.cgbl;

                            holdingData.gdHolding.personalHolding.items.add(gdItem);
                        }
                    }
                }
            }

            if (data.gudong.gdtj.gdfb != null) {
                holdingData.gdHolding.fundHolding = new HKStockHoldingGdItemData();
                holdingData.gdHolding.fundHolding.title = data.gudong.gdtj.gdfb.date;
                if (data.gudong.gdtj.gdfb.list != null) {
                    // As with the other lists, items is created only when list is non-null, so an
                    // absent list leaves it null and an empty one leaves it empty.
                    int fundHoldingSize = data.gudong.gdtj.gdfb.list.size();
                    holdingData.gdHolding.fundHolding.items = new ArrayList<>();
                    for (int index = 0; index < fundHoldingSize && index < 7; ++index) {
                        DataBean.GudongBean.GdtjBean.GdfbBean.ListBeanXX rawFundHolding = data.gudong.gdtj.gdfb.list.get(index);
                        if (rawFundHolding != null) {
                            HKStockHoldingGdItem gdItem = new HKStockHoldingGdItem();
                            gdItem.holderName = rawFundHolding.name;
                            gdItem.holdingShares = CJLNumTextUtil.getInstance().formatLargeNumber(rawFundHolding.cgs);
                            // holdingPercent comes from zb here rather than cgbl, since ListBeanXX
                            // carries only name, cgs and zb.
                            gdItem.holdingPercent = rawFundHolding.zb;

                            holdingData.gdHolding.fundHolding.items.add(gdItem);
                        }
                    }
                }
            }
        }

        return holdingData;
    }

    /**
     * Mirrors the data object of the response; Gson fills the private fields by their own names,
     * and at this level only short_interest uses a different JSON key. The gudong tree has no
     * accessors and is read directly by USProfileData, which Java permits for private members of
     * nested classes.
     */
    public static class DataBean {
        private JbxxBean jbxx;
        private ZygdBean zygd;
        private PjylBean pjyl;
        private MbjycBean mbjyc;
        private List<SrgcBean> srgc;
        private List<CgfhBean> cgfh;

        private GudongBean gudong;

        @SerializedName("short_interest")
        public List<ShortInterestBean> mShortInterestBeanList;

        /**
         * True when at least one section is present: jbxx, zygd, pjyl or mbjyc non-null, or srgc,
         * cgfh or short_interest non-empty. gudong is not examined, so a payload holding only
         * gudong reports false, and a present section counts even if all of its own fields are
         * null.
         */
        public boolean isDataValid() {
            return  !(jbxx == null && zygd == null && pjyl == null && mbjyc == null
                    && (srgc == null || srgc.size() <= 0)
                    && (cgfh == null || cgfh.size() <= 0)
                    && (mShortInterestBeanList == null || mShortInterestBeanList.size() <= 0));
        }

        // Returns 0 for empty or non-numeric text
        private static float parseString(String text) {
            // Example: "12.5" gives 12.5f, while "N/A" is logged through QLog and gives 0; a real
            // "0" also gives 0, so callers cannot tell zero from a failed parse.
            float number = 0f;
            try {
                if (!TextUtils.isEmpty(text)) {
                    number = Float.parseFloat(text);
                }
            } catch (NumberFormatException e) {
                QLog.dd("USProfileData","USProfileData -- parseString() -- NumberFormatException");
            }
            return number;
        }

        public JbxxBean getJbxx() {
            return jbxx;
        }

        public void setJbxx(JbxxBean jbxx) {
            this.jbxx = jbxx;
        }

        public ZygdBean getZygd() {
            return zygd;
        }

        public void setZygd(ZygdBean zygd) {
            this.zygd = zygd;
        }

        public PjylBean getPjyl() {
            return pjyl;
        }

        public void setPjyl(PjylBean pjyl) {
            this.pjyl = pjyl;
        }

        public MbjycBean getMbjyc() {
            return mbjyc;
        }

        public void setMbjyc(MbjycBean mbjyc) {
            this.mbjyc = mbjyc;
        }

        public List<SrgcBean> getSrgc() {
            return srgc;
        }

        public void setSrgc(List<SrgcBean> srgc) {
            this.srgc = srgc;
        }

        public List<CgfhBean> getCgfh() {
            return cgfh;
        }

        public void setCgfh(List<CgfhBean> cgfh) {
            this.cgfh = cgfh;
        }

        /**
         * String holder for the jbxx section; every value, including zgb, stays unparsed text, and
         * industry is a nested object.
         */
        public static class JbxxBean {

            private String gsmc;
            private String ssrq;
            private String jys;
            private String ywms;
            private String website;
            private IndustryBean industry;
            private String jianjie;
            private String zgb;

            public String getGsmc() {
                return gsmc;
            }

            public void setGsmc(String gsmc) {
                this.gsmc = gsmc;
            }

            public String getSsrq() {
                return ssrq;
            }

            public void setSsrq(String ssrq) {
                this.ssrq = ssrq;
            }

            public String getJys() {
                return jys;
            }

            public void setJys(String jys) {
                this.jys = jys;
            }

            public String getYwms() {
                return ywms;
            }

            public void setYwms(String ywms) {
                this.ywms = ywms;
            }

            public String getWebsite() {
                return website;
            }

            public void setWebsite(String website) {
                this.website = website;
            }

            public IndustryBean getIndustry() {
                return industry;
            }

            public void setIndustry(IndustryBean industry) {
                this.industry = industry;
            }

            public String getJianjie() {
                return jianjie;
            }

            public void setJianjie(String jianjie) {
                this.jianjie = jianjie;
            }

            public String getZgb() {
                return zgb;
            }

            public void setZgb(String zgb) {
                this.zgb = zgb;
            }

            /**
             * The JSON key code is stored in codeX through the annotation, so renaming codeX is
             * harmless, while renaming name would change the key Gson looks for.
             */
            public static class IndustryBean {

                private String name;
                @SerializedName("code")
                private String codeX;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCodeX() {
                    return codeX;
                }

                public void setCodeX(String codeX) {
                    this.codeX = codeX;
                }
            }
        }

        /**
         * Holds two lists of the same row type, detail under key detail and gsDetail under
         * gs_detail, each with its own date; isADRStock needs both to be non-empty.
         */
        public static class ZygdBean {

            private String date;
            @SerializedName("gs_date")
            private String gsDate;
            @SerializedName("gs_detail")
            private List<DetailBean> gsDetail;
            private List<DetailBean> detail;


            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            public void setDetail(List<DetailBean> detail) {
                this.detail = detail;
            }


            public String getGsDate() {
                return gsDate;
            }

            public void setGsDate(String gsDate) {
                this.gsDate = gsDate;
            }

            public List<DetailBean> getGsDetail() {
                return gsDetail;
            }

            public void setGsDetail(List<DetailBean> gsDetail) {
                this.gsDetail = gsDetail;
            }

            /**
             * All four row values stay strings; nothing in this class parses them.
             */
            public static class DetailBean {

                private String gdmc;
                private String cgs;
                private String zb;
                private String bd;

                public String getGdmc() {
                    return gdmc;
                }

                public void setGdmc(String gdmc) {
                    this.gdmc = gdmc;
                }

                public String getCgs() {
                    return cgs;
                }

                public void setCgs(String cgs) {
                    this.cgs = cgs;
                }

                public String getZb() {
                    return zb;
                }

                public void setZb(String zb) {
                    this.zb = zb;
                }

                public String getBd() {
                    return bd;
                }

                public void setBd(String bd) {
                    this.bd = bd;
                }
            }
        }


        /**
         * Groups three dated series whose numeric strings are converted only through the
         * f-prefixed getters of the nested types.
         */
        public static class PjylBean {
            private List<JgpjBean> jgpj;
            private List<MbjBean> mbj;
            private List<KlineBean> kline;

            public List<JgpjBean> getJgpj() {
                return jgpj;
            }

            public void setJgpj(List<JgpjBean> jgpj) {
                this.jgpj = jgpj;
            }

            public List<MbjBean> getMbj() {
                return mbj;
            }

            public void setMbj(List<MbjBean> mbj) {
                this.mbj = mbj;
            }

            public List<KlineBean> getKline() {
                return kline;
            }

            public void setKline(List<KlineBean> kline) {
                this.kline = kline;
            }

            public static class JgpjBean {

                private String date;
                private ZjcBean zjc;

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public ZjcBean getZjc() {
                    return zjc;
                }

                public void setZjc(ZjcBean zjc) {
                    this.zjc = zjc;
                }

                /**
                 * Each f-getter re-parses its string through parseString on every call and stores
                 * the result in the matching float field before returning it, so a string set
                 * later is reflected on the next call; jgs has no float getter.
                 */
                public static class ZjcBean {

                    private String buy;
                    private String hold;
                    private String sell;
                    private String jgs;

                    private float fBuy;
                    private float fHold;
                    private float fSell;

                    public String getBuy() {
                        return buy;
                    }

                    public void setBuy(String buy) {
                        this.buy = buy;
                    }

                    public String getHold() {
                        return hold;
                    }

                    public void setHold(String hold) {
                        this.hold = hold;
                    }

                    public String getSell() {
                        return sell;
                    }

                    public void setSell(String sell) {
                        this.sell = sell;
                    }

                    public String getJgs() {
                        return jgs;
                    }

                    public void setJgs(String jgs) {
                        this.jgs = jgs;
                    }

                    public float getfBuy() {
                        fBuy = parseString(buy);
                        return fBuy;
                    }

                    public float getfHold() {
                        fHold = parseString(hold);
                        return fHold;
                    }

                    public float getfSell() {
                        fSell = parseString(sell);
                        return fSell;
                    }
                }
            }

            /**
             * getfMbj parses mbj on each call, giving 0 when it is missing or non-numeric.
             */
            public static class MbjBean {

                private String date;
                private String mbj;
                private float fMbj;

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getMbj() {
                    return mbj;
                }

                public void setMbj(String mbj) {
                    this.mbj = mbj;
                }

                public float getfMbj() {
                    fMbj = parseString(mbj);
                    return fMbj;
                }
            }

            /**
             * A dated group of GjBean points; each point's last value is parsed on demand by
             * getfLast.
             */
            public static class KlineBean {

                private String date;
                private List<GjBean> gj;

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public List<GjBean> getGj() {
                    return gj;
                }

                public void setGj(List<GjBean> gj) {
                    this.gj = gj;
                }

                public static class GjBean {

                    private String date;
                    private String last;
                    private float fLast;

                    public String getDate() {
                        return date;
                    }

                    public void setDate(String date) {
                        this.date = date;
                    }

                    public String getLast() {
                        return last;
                    }

                    public void setLast(String last) {
                        this.last = last;
                    }

                    public float getfLast(){
                        fLast = parseString(last);
                        return fLast;
                    }
                }
            }
        }

        /**
         * Five string values; four of them have float getters parsed through parseString on every
         * call, while jgs has only its string getter.
         */
        public static class MbjycBean {

            private String jgs;
            private String mbjj;
            private String minmbj;
            private String maxmbj;
            private String dqj;

            private float fMbjj;
            private float fMinmbj;
            private float fMaxmbj;
            private float fDqj;

            public String getJgs() {
                return jgs;
            }

            public void setJgs(String jgs) {
                this.jgs = jgs;
            }

            public String getMbjj() {
                return mbjj;
            }

            public void setMbjj(String mbjj) {
                this.mbjj = mbjj;
            }

            public String getMinmbj() {
                return minmbj;
            }

            public void setMinmbj(String minmbj) {
                this.minmbj = minmbj;
            }

            public String getMaxmbj() {
                return maxmbj;
            }

            public void setMaxmbj(String maxmbj) {
                this.maxmbj = maxmbj;
            }

            public String getDqj() {
                return dqj;
            }

            public void setDqj(String dqj) {
                this.dqj = dqj;
            }


            public float getfMbjj() {
                fMbjj = parseString(mbjj);
                return fMbjj;
            }

            public float getfMinmbj() {
                fMinmbj = parseString(minmbj);
                return fMinmbj;
            }

            public float getfMaxmbj() {
                fMaxmbj = parseString(maxmbj);
                return fMaxmbj;
            }

            public float getfDqj() {
                fDqj = parseString(dqj);
                return fDqj;
            }
        }

        /**
         * Each entry carries a date, a currency and detail rows whose sales, label and zb values
         * are kept as strings.
         */
        public static class SrgcBean {
            private String date;
            private String currency;

            private List<DetailBeanX> detail;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public List<DetailBeanX> getDetail() {
                return detail;
            }

            public void setDetail(List<DetailBeanX> detail) {
                this.detail = detail;
            }

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public static class DetailBeanX {

                private String sales;
                private String label;
                private String zb;

                public String getSales() {
                    return sales;
                }

                public void setSales(String sales) {
                    this.sales = sales;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getZb() {
                    return zb;
                }

                public void setZb(String zb) {
                    this.zb = zb;
                }
            }

        }

        /**
         * Date and description pair, kept exactly as received.
         */
        public static class CgfhBean {
            private String date;
            private String desc;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }

        /**
         * getStockHoldingData reads this tree directly since its classes have no accessors; every
         * class in it also implements Serializable alongside the Gson mapping.
         */
        public static class GudongBean implements Serializable {
            private JgccBean jgcc;
            private GdtjBean gdtj;

            public static class JgccBean implements Serializable {
                private String date;
                private List<ListBean> list;

                /**
                 * Each field maps to the JSON key of the same name; getStockHoldingData copies
                 * periodId, period, jgs, jgsChange, cgs, cgsChange, cgbl and price into
                 * HKStockHoldingJgItem.
                 */
                public static class ListBean implements Serializable {

                    private String periodId;
                    private String period;
                    private String jgs;
                    private String jgsChange;
                    private String cgs;
                    private String cgsChange;
                    private String cgbl;
                    private String price;
                    private String bdgs;

                }

            }

            /**
             * cggd feeds personalHolding and gdfb feeds fundHolding in getStockHoldingData, and
             * either may be absent independently of the other.
             */
            public static class GdtjBean implements Serializable {
                private CggdBean cggd;
                private GdfbBean gdfb;

                public static class CggdBean implements Serializable{
                    private String date;
                    private List<ListBeanX> list;

                    /**
                     * getStockHoldingData takes name and cgbl unchanged from each row and formats
                     * cgs as a large number.
                     */
                    public static class ListBeanX implements Serializable{
                        private String id;
                        private String name;
                        private String cgs;
                        private String cgsChange;
                        private String cgbl;
                        private String cgblChange;
                        private String type;
                        private String period;

                    }
                }

                public static class GdfbBean implements Serializable{
                    private String date;
                    private List<ListBeanXX> list;

                    /**
                     * Rows of the gdfb list; name and zb are copied unchanged and cgs is formatted
                     * by getStockHoldingData.
                     */
                    public static class ListBeanXX implements Serializable {
                        private String name;
                        private String cgs;
                        private String zb;
                    }
                }
            }
        }

        /**
         * One entry of short_interest: mShort holds the figures as text, parsed with
         * Double.parseDouble by getMaiKongdata, and mKline is an untyped array read positionally
         * by parserKLineItem.
         */
        public static class ShortInterestBean {
            @SerializedName("short")
            public ShortBean mShort;
            @SerializedName("kline")
            public List mKline;
            /**
             * getMaiKongdata reads date, interest, ratio and cover; code has no annotation, so
             * Gson matches it by the field name.
             */
            public static class ShortBean {
                @SerializedName("date")
                public String date;
                @SerializedName("daily_volume")
                public String dailyVolume;
                @SerializedName("interest")
                public String interest;
                @SerializedName("interest_change")
                public String interestChange;
                @SerializedName("ratio")
                public String ratio;
                @SerializedName("cover")
                public String cover;
                @SerializedName("cover_change")
                public String coverChange;
                @SerializedName("shares_ratio")
                public String sharesRatio;
                public String code;
            }
        }
    }
}
