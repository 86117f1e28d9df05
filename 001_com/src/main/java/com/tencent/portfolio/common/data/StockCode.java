/*
 * Splits a market code string into a lower-case market prefix, a symbol and, for US codes only, an
 * exchange suffix, then rebuilds it in many text forms through toString(int). setStockCode does
 * all the parsing: it removes one r_/s_ style prefix, adds a dot to the three US index codes,
 * lower-cases the code, matches the prefix, and stores toString(LMARKET_USYMBOL_UPLACE) as the
 * canonical code. equals, hashCode and writeToParcel use that canonical code. The market type and
 * exchange getters read the parsed prefix, so an object built empty, or given a null or empty
 * code, keeps empty fields and market type 0.
 */
package com.tencent.portfolio.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.foundation.utility.QLog;

import java.io.Serializable;
import java.util.Locale;

public class StockCode implements Parcelable, Serializable, Cloneable
{
    private static final long serialVersionUID = 1000190L;

    /**
     * Rebuilds an instance from the one string writeToParcel writes by parsing it again in
     * setStockCode, e.g. "usMSFT.OQ" gives prefix us, symbol msft and suffix .oq once more.
     */
    public static final Parcelable.Creator<StockCode> CREATOR = new Parcelable.Creator<StockCode>() {
        @Override
        public StockCode createFromParcel(Parcel in) {
            return new StockCode(in);
        }

        @Override
        public StockCode[] newArray(int size) {
            return new StockCode[size];
        }
    };

//  转换标志，前缀、代码、后缀(Start)
    public static final int LMARKET_LSYMBOL_LPLACE = 0;         // 前缀、代码、后缀均小写, e.g. sh600036
    public static final int LMARKET_LSYMBOL = 1;                // 前缀、代码小写, 无后缀, e.g. sh600036
    public static final int LSYMBOL_LPLACE = 2;                 // 代码、后缀小写, 无前缀, e.g. msft.n
    public static final int LSYMBOL_LMARKET = 3;                // 代码.前缀, 均小写, e.g. 600036.sh
    public static final int LMARKET_USYMBOL_UPLACE = 4;         // 前缀小写, 代码、后缀大写, e.g. usMSFT.N
    public static final int USYMBOL_UPLACE = 5;                 // 代码、后缀大写, 无前缀, e.g. MSFT.N
    public static final int USYMBOL_UMARKET = 6;                // 代码.前缀, 均大写, e.g. MSFT.US
    public static final int LMARKET_USYMBOL = 7;                // 前缀小写, 代码大写, 无后缀, e.g. usMSFT
    public static final int USYMBOL_UMARKET_OR_UPLACE = 8;      // 美股为代码+后缀, 其他为代码.前缀, e.g. MSFT.N or 600036.SH
    public static final int USYMBOL_UMARKET_OR_UPLACE_NEWSTYLE = 9;// e.g. AAPL(NASDAQ)
    public static final int LSYMBOL = 10;	                    // 代码小写, e.g. 000001
    public static final int USYMBOL = 11;                       // 代码大写, e.g. MSFT
    public static final int SRCSTOCKCODE = 12;        // 原始代码
    /**
     * Like SRCSTOCKCODE, except the dotted US index codes us.DJI, us.IXIC and us.INX come back
     * without the dot.
     */
    public static final int SRCSTOCKCODE_FIXBUG = 13;
    /**
     * Handled in toString exactly like USYMBOL_UMARKET_OR_UPLACE_NEWSTYLE.
     */
    public static final int USYMBOL_UPLACE_NEWSTYLE = 14;
    /**
     * Prefix, symbol and suffix all upper case, e.g. USMSFT.OQ.
     */
    public static final int UMARKET_USYMBOL_UPLACE = 15;

    /**
     * Prefixes are lower case because setStockCode lower-cases the code before matching them.
     */
    private static final String PREFIX_SH = "sh";               // e.g. sh600036
    private static final String PREFIX_SZ = "sz";               // e.g. sz000001
    private static final String PREFIX_NQ = "nq";               // e.g. nq600660
    private static final String PREFIX_JJ = "jj";               // e.g. jj110028
    private static final String PREFIX_PT = "pt";
    private static final String PREFIX_HK = "hk";               // e.g. hk65537
    private static final String PREFIX_US = "us";               // e.g. usMSFT
    private static final String PREFIX_UK = "uk";               // e.g.uk
    private static final String PREFIX_WH = "fx";
    private static final String PREFIX_WH2 = "wh";
    private static final String PREFIX_FT = "ft";
    private static final String PREFIX_FU = "fu";

    /**
     * Matched against the lower-cased code, so the stored suffix is lower case too; toString
     * upper-cases it where a form asks for that.
     */
    private static final String SUFFIX_N = ".n";                // e.g. MSFT.n
    private static final String SUFFIX_OQ = ".oq";              // e.g. MSFT.oq
    private static final String SUFFIX_AM = ".am";              // e.g. MSFT.am

    // 美股新的标准后缀 .OTC .PS
    public static final String SUFFIX_OTC = ".OTC";
    /**
     * These two are upper case, so setStockCode upper-cases the code before testing for them, and
     * mPlaceSuffix then holds the upper-case form.
     */
    public static final String SUFFIX_PS = ".PS";

    /**
     * Exchange names kept in mPlaceSuffixNew for the .n, .oq and .am suffixes, shown in brackets
     * by the NEWSTYLE forms of toString.
     */
    private static final String SUFFIX_NYSE       = "NYSE";
    private static final String SUFFIX_NASDAQ     = "NASDAQ";
    private static final String SUFFIX_AMEX       = "AMEX";

    // 股票代码形态
    private String mSrcStockCode = "";
    /**
     * Lower case, one of the PREFIX_ values, or empty when no prefix matched.
     */
    private String mMarketPrefix = "";
    /**
     * Lower case when a prefix matched; otherwise the code as given, with only an r_/s_ style
     * prefix removed.
     */
    private String mStockSymbol = "";
    /**
     * Set only for US codes; empty for every other market.
     */
    private String mPlaceSuffix = "";
    private String mPlaceSuffixNew = "";
    /**
     * 1 for sh, sz, nq, jj and pt, 2 for hk, 3 for us, 4 for fx and wh, 5 for uk, 6 for ft, 7 for
     * fu, 0 when no prefix matched.
     */
    private int mMarketType = 0;

    // 创建
    public StockCode() {}
    public StockCode(String strStockCode)
    {
        setStockCode(strStockCode);
    }
    private StockCode(Parcel in) {
        String stockCode = in.readString();
        setStockCode(stockCode);
    }

    // 静态函数
    public static StockCode stringToStockCode(String stockCode)
    {
        // Unlike the constructor, gives null for a null or empty code rather than an object with
        // empty fields.
        StockCode code = null;
        if (stockCode == null || stockCode.length() == 0) {
            code = null;
        } else {
            code = new StockCode(stockCode);
        }
        return code;
    }
    /**
     * Works on the raw string, case-sensitively and without removing r_/s_ prefixes, so "SH600036"
     * and "s_sh600036" both give 0; it has no branch for pt, fx or wh, which setStockCode types as
     * 1 or 4.
     */
    public static int getMarketType(String strStockCode) {
        int marketType = 0;

        if (strStockCode.startsWith(PREFIX_SH) ||
                strStockCode.startsWith(PREFIX_SZ) ||
                strStockCode.startsWith(PREFIX_NQ) ||
                strStockCode.startsWith(PREFIX_JJ)) {
            marketType = 1;
        } else if (strStockCode.startsWith(PREFIX_HK)) {
            marketType = 2;
        } else if (strStockCode.startsWith(PREFIX_US)) {
            marketType = 3;
        } else if (strStockCode.startsWith(PREFIX_UK)) {
            marketType = 5;
        } else if (strStockCode.startsWith(PREFIX_FT)) {
            marketType = 6;
        } else if (strStockCode.startsWith(PREFIX_FU)) {
            marketType = 7;
        }

        return marketType;
    }

    /** US INDEX code add DOT between PREFIX and SYMBOL */
    public static String addDotForUSIndexCode(String strStockCode) {
        // Matching ignores case, but the result is always the fixed form, e.g. "USDJI" gives
        // "us.DJI"; any other code, null included, comes back unchanged.
        if ("usIXIC".equalsIgnoreCase(strStockCode)) {
            return "us.IXIC";
        } else if ("usDJI".equalsIgnoreCase(strStockCode)) {
            return "us.DJI";
        } else if ("usINX".equalsIgnoreCase(strStockCode)) {
            return "us.INX";
        } else {
            return strStockCode;
        }
    }


    /** remove DOT between PREFIX and SYMBOL of US INDEX code */
    public static String removeDotForUSIndexCode(String strStockCode) {
        // DJI IXIC INX
        if (strStockCode.startsWith("us.")){
            // The startsWith test above is case-sensitive, so "US.DJI" is returned unchanged even
            // though these compares ignore case; for "us.DJI" the two substrings give "us" +
            // "DJI".
            if ("us.dji".equalsIgnoreCase(strStockCode)
                    ||"us.ixic".equalsIgnoreCase(strStockCode)
                    ||"us.inx".equalsIgnoreCase(strStockCode)){
                return strStockCode.substring(0,2) + strStockCode.substring(3);
            }
        }
        return strStockCode;
    }

    ////////////////////////////////////////////////////
    // 函数：   setStockCode
    // 功能：   设置股票代码
    // 参数：   strStockCode  股票源码(port原始代码)
    ///////////////////////////////////////////////////
    public void setStockCode(String strStockCode)
    {
        // Returns at once, leaving every field as it was, including values from an earlier call.
        if (strStockCode == null || strStockCode.length() == 0)
            return;

        // Removes one r_, s_, r_s_ or s_r_ prefix, e.g. "r_sh600036" becomes "sh600036".
        String strFilteredCode = filterStockCodePrefix(strStockCode);
        // The index symbol then keeps a leading dot, e.g. ".dji", which the NEWSTYLE forms of
        // toString look for.
        String strTmpCode = StockCode.addDotForUSIndexCode(strFilteredCode);
        // Locale.US keeps the lower-casing the same on every device locale, so prefix matching
        // does not depend on it.
        strTmpCode = strTmpCode.toLowerCase(Locale.US);

        // Reset here because only the US branch sets the suffixes, and this method can run again
        // on an object that held a US code.
        this.mPlaceSuffix = "";
        this.mPlaceSuffixNew = "";
        // Prefixes are tested in this order and the first match wins; each branch takes everything
        // after the two-letter prefix as the symbol.
        if (strTmpCode.startsWith(PREFIX_SH)) {
            this.mMarketPrefix = PREFIX_SH;
            this.mStockSymbol = strTmpCode.substring(2);
            this.mMarketType = 1;
        } else if (strTmpCode.startsWith(PREFIX_SZ)) {
            this.mMarketPrefix = PREFIX_SZ;
            this.mStockSymbol = strTmpCode.substring(2);
            this.mMarketType = 1;
        } else if (strTmpCode.startsWith(PREFIX_NQ)) {
            this.mMarketPrefix = PREFIX_NQ;
            this.mStockSymbol = strTmpCode.substring(2);
            this.mMarketType = 1;
        } else if (strTmpCode.startsWith(PREFIX_JJ)) {
            this.mMarketPrefix = PREFIX_JJ;
            this.mStockSymbol = strTmpCode.substring(2);
            this.mMarketType = 1;
        } else if (strTmpCode.startsWith(PREFIX_PT)) {
            this.mMarketPrefix = PREFIX_PT;
            this.mStockSymbol = strTmpCode.substring(2);
            this.mMarketType = 1;
        } else if (strTmpCode.startsWith(PREFIX_HK)) {
            this.mMarketPrefix = PREFIX_HK;
            this.mStockSymbol = strTmpCode.substring(2);
            this.mMarketType = 2;
        } else if (strTmpCode.startsWith(PREFIX_US)) {
            this.mMarketPrefix = PREFIX_US;
            // The symbol length comes from the suffix length, e.g. "usmsft.oq" minus 2 prefix and
            // 3 suffix characters gives "msft". Codes from other markets keep the empty suffix
            // set above.
            if(strTmpCode.endsWith(SUFFIX_N)){
                this.mPlaceSuffix = SUFFIX_N;
                this.mPlaceSuffixNew = SUFFIX_NYSE;
                this.mStockSymbol = strTmpCode.substring(2, strTmpCode.length()-2);
            }else if(strTmpCode.endsWith(SUFFIX_OQ)){
                this.mPlaceSuffix = SUFFIX_OQ;
                this.mPlaceSuffixNew = SUFFIX_NASDAQ;
                this.mStockSymbol = strTmpCode.substring(2, strTmpCode.length()-3);
            }else if(strTmpCode.endsWith(SUFFIX_AM)){
                this.mPlaceSuffix = SUFFIX_AM;
                this.mPlaceSuffixNew = SUFFIX_AMEX;
                this.mStockSymbol = strTmpCode.substring(2, strTmpCode.length()-3);
            } else if (strTmpCode.toUpperCase().endsWith(SUFFIX_PS)) {
                this.mPlaceSuffix = SUFFIX_PS;
                this.mPlaceSuffixNew = SUFFIX_PS;
                this.mStockSymbol = strTmpCode.substring(2, strTmpCode.length()-3);
            } else if (strTmpCode.toUpperCase().endsWith(SUFFIX_OTC)) {
                this.mPlaceSuffix = SUFFIX_OTC;
                this.mPlaceSuffixNew = SUFFIX_OTC;
                this.mStockSymbol = strTmpCode.substring(2, strTmpCode.length()-4);
            }
            else{
                this.mPlaceSuffix = "";
                this.mPlaceSuffixNew = "";
                this.mStockSymbol = strTmpCode.substring(2);
            }
            this.mMarketType = 3;
        } else if (strTmpCode.startsWith(PREFIX_UK)) {
            this.mMarketPrefix = PREFIX_UK;
            this.mStockSymbol = strTmpCode.substring(2);
            this.mMarketType = 5;
        } else if (strTmpCode.startsWith(PREFIX_WH)) {
            this.mMarketPrefix = PREFIX_WH;
            this.mStockSymbol = strTmpCode.substring(2);
            this.mMarketType = 4;
        } else if (strTmpCode.startsWith(PREFIX_WH2)) {
            this.mMarketPrefix = PREFIX_WH2;
            this.mStockSymbol = strTmpCode.substring(2);
            this.mMarketType = 4;
        } else if (strTmpCode.startsWith(PREFIX_FT)) {
            this.mMarketPrefix = PREFIX_FT;
            this.mStockSymbol = strTmpCode.substring(2);
            this.mMarketType = 6;
        } else if (strTmpCode.startsWith(PREFIX_FU)) {
            this.mMarketPrefix = PREFIX_FU;
            this.mStockSymbol = strTmpCode.substring(2);
            this.mMarketType = 7;
       }else {
            // No known prefix: the symbol is the filtered code in its original case, with no dot
            // step and no lower-casing, e.g. "r_600036" gives symbol "600036" and market type 0.
            this.mMarketPrefix = "";
            this.mStockSymbol = strFilteredCode;
            this.mMarketType = 0;
        }

        //// 设置Port原码
        this.mSrcStockCode = toString(4); //@4
        return;
    }

    /**
     * Copies every parsed field, so this object then equals srcRef; a null srcRef throws
     * NullPointerException.
     */
    public void copy(StockCode srcRef)
    {
        this.mSrcStockCode = srcRef.mSrcStockCode;
        this.mMarketPrefix = srcRef.mMarketPrefix;
        this.mStockSymbol = srcRef.mStockSymbol;
        this.mPlaceSuffix = srcRef.mPlaceSuffix;
        this.mPlaceSuffixNew = srcRef.mPlaceSuffixNew;
        this.mMarketType = srcRef.mMarketType;
        return;
    }

    public String getStockCodeSymbol() {
        return mStockSymbol;
    }
    @Override
    public boolean equals( Object obj ) {
        // Another StockCode is compared without regard to case through the typed overload; any
        // other object, a String included, falls back to identity and gives false, so text
        // compares need equals(String) called with a String-typed argument.
        if ( obj instanceof StockCode ) {
            return equals( (StockCode) obj );
        }
        return super.equals( obj );
    }

    public boolean equals(StockCode code) {
        if ((code == null) || (code.mSrcStockCode == null))
            return false;
        if (mSrcStockCode == null)
            return false;
        return mSrcStockCode.equalsIgnoreCase(code.mSrcStockCode);
    }

    @Override
    public int hashCode() {
        // Lower-cases the canonical code, so codes that differ only in case, which equals treats
        // as equal, get the same hash.
        if (mSrcStockCode == null) {
            return 0;
        }
        return mSrcStockCode.toLowerCase().hashCode();
    }

    public boolean equals(String strStockCode) {
        if (strStockCode == null)
            return false;
        if (mSrcStockCode == null)
            return false;
        return mSrcStockCode.equalsIgnoreCase(strStockCode);
    }

    public int compareTo(StockCode code)
    {
        QLog.Assert(code != null);
        QLog.Assert(code.mSrcStockCode != null);
        // Orders by the canonical code as String.compareTo does, with case counted.
        return mSrcStockCode.compareTo(code.mSrcStockCode);
    }

    public int getMarketType()
    {
        return mMarketType;
    }
    /**
     * Upper case, e.g. "SH"; the isPrefix checks below compare the stored lower-case form instead.
     */
    public String getMarketPrefix()
    {
        return mMarketPrefix.toUpperCase(Locale.US);
    }

    /** The code as it was given, e.g. "sh600036". */
    public String getOriginalStockCode() {
        return mSrcStockCode;
    }

    public String getPlaceSuffix() {
        return mPlaceSuffix;
    }

    public String getPlaceSuffixNew() {
        return mPlaceSuffixNew;
    }

    /**
     * pt and jj both map to STOCK_EXCHANGE_SH, fx and wh both map to STOCK_EXCHANGE_WH, and an
     * empty or unmatched prefix gives STOCK_EXCHANGE_UNKNOWN.
     */
    public int getStockExchange()
    {
        if ( mMarketPrefix == null || mMarketPrefix.length() == 0 )
            return StockExchange.STOCK_EXCHANGE_UNKNOWN;

        if ( mMarketPrefix.equals(PREFIX_SH) || mMarketPrefix.equals( PREFIX_PT ) )
        {
            return StockExchange.STOCK_EXCHANGE_SH;
        }
        else if( mMarketPrefix.equals( PREFIX_SZ ) )
        {
            return StockExchange.STOCK_EXCHANGE_SZ;
        }
        else if( mMarketPrefix.equals( PREFIX_NQ ) )
        {
            return StockExchange.STOCK_EXCHANGE_NQ;
        }	// 港股
        else if( mMarketPrefix.equals( PREFIX_HK ) )
        {
            return StockExchange.STOCK_EXCHANGE_HK;
        }	// 美股
        else if( mMarketPrefix.equals( PREFIX_US ) )
        {
            return StockExchange.STOCK_EXCHANGE_US;
        }	// 基金
        else if( mMarketPrefix.equals( PREFIX_JJ ) )
        {
            return StockExchange.STOCK_EXCHANGE_SH;
        }
        else if ( mMarketPrefix.equals( PREFIX_WH ) || mMarketPrefix.equals( PREFIX_WH2 ) ){
            return StockExchange.STOCK_EXCHANGE_WH;

        }else if ( mMarketPrefix.equals( PREFIX_UK ) )
        {
            return  StockExchange.STOCK_EXCHANGE_UK;
        }
        else if ( mMarketPrefix.equals( PREFIX_FT ) )
        {
            return  StockExchange.STOCK_EXCHANGE_FT;
        }
        else if ( mMarketPrefix.equals( PREFIX_FU ) )
        {
            return  StockExchange.STOCK_EXCHANGE_FU;
        }
        return StockExchange.STOCK_EXCHANGE_UNKNOWN;
    }

    /**
     * Always empty; code text comes only from toString(int).
     */
    @Override
    public String toString() {
        return "";
    }
    //--------------------------------------------------
    // Function:		toString
    // Description:		获取对应的字符串
    // Input parameter:
    //  * flags: 获取模式
    // Return value:
    //---------------------------------------------------
    public String toString (int flags )
    {
        // An unknown flag leaves this empty. For prefix sh and symbol 600036, flag 0 gives
        // sh600036, 3 gives 600036.sh and 6 gives 600036.SH.
        String str = "";
        switch (flags)
        {
            case LMARKET_LSYMBOL_LPLACE:
                str = mMarketPrefix.toLowerCase(Locale.US) + mStockSymbol.toLowerCase(Locale.US) + mPlaceSuffix.toLowerCase(Locale.US);
                break;
            case LMARKET_LSYMBOL:
                str = mMarketPrefix.toLowerCase(Locale.US) + mStockSymbol.toLowerCase(Locale.US);
                break;
            case LSYMBOL_LPLACE:
                str = mStockSymbol.toLowerCase(Locale.US) + mPlaceSuffix.toLowerCase(Locale.US);
                break;
            case LSYMBOL_LMARKET:
                str = mStockSymbol.toLowerCase(Locale.US) + "." + mMarketPrefix.toLowerCase(Locale.US);
                break;
            case LMARKET_USYMBOL_UPLACE:
                str = mMarketPrefix.toLowerCase(Locale.US) + mStockSymbol.toUpperCase(Locale.US) + mPlaceSuffix.toUpperCase(Locale.US);
                break;
            case USYMBOL_UPLACE:
                str = mStockSymbol.toUpperCase(Locale.US) + mPlaceSuffix.toUpperCase(Locale.US);
                break;
            case USYMBOL_UMARKET:
                str = mStockSymbol.toUpperCase(Locale.US) + "." + mMarketPrefix.toUpperCase(Locale.US);
                break;
            case LMARKET_USYMBOL:
                str = mMarketPrefix.toLowerCase(Locale.US) + mStockSymbol.toUpperCase(Locale.US);
                break;
            case USYMBOL_UMARKET_OR_UPLACE:
                // US codes give symbol plus suffix, e.g. MSFT.OQ, or just MSFT with no suffix;
                // every other code gives symbol dot prefix, e.g. 600036.SH.
                if (getMarketType() == 3)
                    str = mStockSymbol.toUpperCase(Locale.US) + mPlaceSuffix.toUpperCase(Locale.US);
                else
                    str = mStockSymbol.toUpperCase(Locale.US) + "." + mMarketPrefix.toUpperCase(Locale.US);
                break;
            case USYMBOL_UMARKET_OR_UPLACE_NEWSTYLE:
                if(getMarketType() == 3){
                    // The index symbols keep the dot added by setStockCode, so us.IXIC shows as
                    // .IXIC with no exchange; other US codes show mPlaceSuffixNew in brackets,
                    // which is empty when no suffix matched.
                    if(mStockSymbol.equalsIgnoreCase(".dji")||mStockSymbol.equalsIgnoreCase(".ixic")||mStockSymbol.equalsIgnoreCase(".inx")){
                        str = mStockSymbol.toUpperCase(Locale.US);//指数前面带点，不显示市场信息
                    }else{
                        String strLeftBracket = "(";
                        String strRightBracket = ")";
                        str = mStockSymbol.toUpperCase(Locale.US) +strLeftBracket + mPlaceSuffixNew.toUpperCase(Locale.US) +strRightBracket;// e.g. MSFT(NASDAQ)
                    }

                }else{
                    str = mStockSymbol.toUpperCase(Locale.US);
                }
                break;

            case LSYMBOL:
                str = mStockSymbol.toLowerCase(Locale.US);
                break;
            case USYMBOL:
                str = mStockSymbol.toUpperCase(Locale.US);
                break;
            case SRCSTOCKCODE:           //source StockCode
                str = mSrcStockCode;
                break;
            case SRCSTOCKCODE_FIXBUG:  // 美股指数代码去掉点
                // Matches case-sensitively against the forms setStockCode stores, e.g. us.DJI
                // gives usDJI.
                if (mSrcStockCode.equals("us.DJI"))
                    str = "usDJI";
                else if (mSrcStockCode.equals("us.IXIC"))
                    str = "usIXIC";
                else if (mSrcStockCode.equals("us.INX"))
                    str = "usINX";
                else
                    str = mSrcStockCode;
                break;
            case USYMBOL_UPLACE_NEWSTYLE:
                // Same output as USYMBOL_UMARKET_OR_UPLACE_NEWSTYLE above.
                if(getMarketType() == 3){
                    if(mStockSymbol.equalsIgnoreCase(".dji")||mStockSymbol.equalsIgnoreCase(".ixic")||mStockSymbol.equalsIgnoreCase(".inx")){
                        str = mStockSymbol.toUpperCase(Locale.US);//指数前面带点，不显示市场信息
                    }else{
                        String strLeftBracket = "(";
                        String strRightBracket = ")";
                        str = mStockSymbol.toUpperCase(Locale.US) +strLeftBracket + mPlaceSuffixNew.toUpperCase(Locale.US) +strRightBracket;// e.g. MSFT(NASDAQ)
                    }

                }else{
                    str = mStockSymbol.toUpperCase(Locale.US);
                }
                break;
            case UMARKET_USYMBOL_UPLACE:
                str = mMarketPrefix.toUpperCase(Locale.US) + mStockSymbol.toUpperCase(Locale.US) + mPlaceSuffix.toUpperCase(Locale.US);
                break;
            default:
                break;
        }
        return str;
    }

    //--------------------------------------------------
// Function:		getStockCodePrefix
// Description:		获取股票代码前缀
// Input parameter: strStockCode:股票代码
// Return value:
//---------------------------------------------------
    private String getStockCodePrefix(String strStockCode) {
        String strPrefix = "";
        // The four-char prefixes are tested first; otherwise "r_s_sh600036" would match "r_" and
        // leave "s_sh600036". No match gives "", which strips nothing.
        if (strStockCode.startsWith("r_s_")) {
            strPrefix = "r_s_";
        } else if (strStockCode.startsWith("s_r_")) {
            strPrefix = "s_r_";
        } else if (strStockCode.startsWith("s_")) {
            strPrefix = "s_";
        } else if (strStockCode.startsWith("r_")) {
            strPrefix = "r_";
        }
        return strPrefix;
    }

    //--------------------------------------------------
// Function:		filterStockCodePrefix
// Description:		去掉股票代码前缀
// Input parameter: strStockCode:股票代码
// Return value:
//---------------------------------------------------
    private String filterStockCodePrefix(String strStockCode) {
        // Only one leading prefix goes, so "s_s_sh600036" keeps "s_sh600036".
        String strPrefix = getStockCodePrefix(strStockCode);
        if (strPrefix != null) {
            strStockCode = strStockCode.substring(strPrefix.length());
        }
        return strStockCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the canonical code is written; CREATOR parses it again, so the parsed fields need
        // not travel.
        if (null != mSrcStockCode) {
            out.writeString(mSrcStockCode);
        }
    }

    @Override
    public StockCode clone() {
        StockCode result = null;
        try {
            // Object.clone copies every field, and they are Strings and an int, so the copy stands
            // on its own; since the class implements Cloneable the catch is not reached.
            result = (StockCode)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isSH() {
        // getMarketPrefix upper-cases, so "SH" here matches a stored "sh"; the type test limits it
        // to the type-1 group.
        return getMarketType() == 1 && "SH".equals(getMarketPrefix());
    }

    public boolean isSZ() {
        return getMarketType() == 1 && "SZ".equals(getMarketPrefix());
    }

    public boolean isNQ() {
        return getMarketType() == 1 && "NQ".equals(getMarketPrefix());
    }

    public boolean isPrefixJJ() {
        // These prefix checks compare the stored lower-case prefix directly and ignore the market
        // type.
        return "jj".equals(mMarketPrefix);
    }

    public boolean isPrefixNQ() {
        return PREFIX_NQ.equals(mMarketPrefix);
    }

    public boolean isPrefixUS() {
        return PREFIX_US.equals(mMarketPrefix);
    }

    public boolean isPrefixSH() {
        return "sh".equals(mMarketPrefix);
    }

    public boolean isPrefixSZ() {
        return "sz".equals(mMarketPrefix);
    }

    public boolean isPrefixPT() {
        return PREFIX_PT.equals(mMarketPrefix);
    }

    public boolean isPrefixHK() {
        return PREFIX_HK.equals(mMarketPrefix);
    }

    public boolean isPrefixUK() {
        return PREFIX_UK.equals(mMarketPrefix);
    }

    public boolean isPrefixSP() {
        return "sp".equals(mMarketPrefix);
    }

    public boolean isPrefixFT() {
        return PREFIX_FT.equals(mMarketPrefix);
    }

    public boolean isPrefixFU() {
        return PREFIX_FU.equals(mMarketPrefix);
    }

    public boolean isPrefixCs() {
        return "cs".equals(mMarketPrefix);
    }

    public boolean isPrefixHD() {
        return "hd".equals(mMarketPrefix);
    }

    /** Beijing exchange ("bj") codes. */
    public boolean isPrefixBJ() {
        return "bj".equals(mMarketPrefix);
    }
}
