/*
 * Holds one security's display name, type string, trading status and StockCode, and answers many
 * classification questions about it. Most predicates combine a market read from
 * StockCode.getMarketType() with a prefix or exact match on the type string; for example, isHSZQ
 * needs the HS market and a type starting "ZQ". Funds are classified by both the code prefix
 * (SH/SZ versus JJ) and the type. getMarketDrawable runs these predicates in a fixed order to pick
 * a skinned market badge. Instances move between components through Parcelable (four fields in a
 * fixed order), Java serialization, copy() and clone().
 */
package com.tencent.portfolio.common.data;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.portfolio.func_StockDataModule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.io.Serializable;
import java.util.HashMap;

public class BaseStockData implements Parcelable, Serializable, Cloneable
{
	/**
	 * Serialization id; changing it makes previously serialized instances unreadable by
	 * ObjectInputStream.
	 */
	static final long serialVersionUID = 10240002l;
	public static final String DEFAULT_STOCK_NAME = "--";
	public static final String DEFAULT_STOCK_TYPE = "";

	/**
	 * Status codes are single chars kept in mStockStatus; writeToParcel sends them as an int and
	 * the Parcel constructor casts back, so 'S' comes out of the round trip as 'S'.
	 */
	public static final char STOCK_STATUS_OPEN                  = 'O';//开盘
	public static final char STOCK_STATUS_SUSPENSION            = 'S';//停盘
	public static final char STOCK_STATUS_PAUSE                 = 'Z';//休市/暂停交易
	public static final char STOCK_STATUS_DROPPED               = 'D';//退市/除权
	public static final char STOCK_STATUS_UNDER_SUBSCRIPTION    = 'I';//申购中
	public static final char STOCK_STATUS_UNLIST                = 'U';//未上市
	public static final char STOCK_STATUS_SUBSCRIPTION_NOT_START = 'N';//未开始申购

	/**
	 * Defaults are name "--", type "" and status open; the no-arg constructor keeps them until
	 * overwritten, and no type test matches the empty type.
	 */
	public String   mStockName      = DEFAULT_STOCK_NAME;
	public String   mStockType      = DEFAULT_STOCK_TYPE;
	public char     mStockStatus    = STOCK_STATUS_OPEN;
	/**
	 * Created here so the Parcel constructor can call setStockCode on it; the three- and
	 * four-argument constructors replace it, and copy() writes into it rather than swapping the
	 * reference.
	 */
	public StockCode mStockCode = new StockCode();
	/**
	 * Maps the three letters after "FU_" in a futures type to an exchange name; filled once in the
	 * static block and afterwards only read, by getFuturesExchangeName.
	 */
	private static final HashMap<String, String> sFuturesNameMap = new HashMap<String, String>();
	static {
		sFuturesNameMap.put("CMX", "COMEX");
		sFuturesNameMap.put("NYX", "NYMEX");
		sFuturesNameMap.put("CME", "CME");
		sFuturesNameMap.put("CBT", "CBOT");
	}

	/**
	 * Not part of the Parcel stream; only copy() and updateStockNameEnglish change it, and "--"
	 * counts as unset for isStockNameEnglishValid.
	 */
	private String mStockNameEnglish = DEFAULT_STOCK_NAME;

	public BaseStockData() {
		super();
	}

	/**
	 * 通过Parcel构造BaseStockData对象
	 * */
	protected BaseStockData(Parcel in) {
		// Reads must follow writeToParcel's order exactly: name, code string, status as int, type;
		// a change on one side needs the same change on the other. The English name keeps its "--"
		// default here.
		this.mStockName     	= in.readString();
		this.mStockCode.setStockCode(in.readString());
		this.mStockStatus   	= (char)in.readInt();
		this.mStockType     	= in.readString();
	}

	/**
	 * Leaves the status at open ('O'), unlike the four-argument form.
	 */
	public BaseStockData(String stockName, String stockCode, String stockType) {
		this.mStockName = stockName;
		this.mStockCode = new StockCode(stockCode);
		this.mStockType = stockType;
	}

	public BaseStockData(String stockName, String stockCode, String stockType, char stockStatus) {
		this.mStockName = stockName;
		this.mStockCode = new StockCode(stockCode);
		this.mStockType = stockType;
		this.mStockStatus = stockStatus;
	}

	public void copy(BaseStockData fromStockData) {
		// A null source leaves this object unchanged.
		if (fromStockData == null) {
			return;
		}
		mStockName 		= fromStockData.mStockName;
		mStockNameEnglish 		= fromStockData.mStockNameEnglish;
		mStockStatus 	= fromStockData.mStockStatus;
		mStockType 		= fromStockData.mStockType;
		// Copies into the existing StockCode, so the code object this instance holds keeps its
		// identity.
		mStockCode.copy(fromStockData.mStockCode);
	}

	public String getStockCodeStr(){
		// instanceof is false for null, so this returns null when mStockCode is null; otherwise it
		// passes 12 to StockCode.toString, the same format writeToParcel uses.
		if (this.mStockCode instanceof StockCode) {
			return this.mStockCode.toString(12);
		}
		return null;
	}

	/**
	 * Same null rule as above, with the caller's format code passed straight through.
	 */
	public String getStockCodeStr(int place_type){
		if (this.mStockCode instanceof StockCode) {
			return this.mStockCode.toString(place_type);
		}
		return null;
	}

	/** The code as getStockCodeStr() gives it, in upper case (e.g. "SH600036"). */
	public String getStockCodeStrUpper() {
		String code = getStockCodeStr();
		// Locale.US keeps the case mapping independent of the device locale, where a Turkish
		// locale would map 'i' differently.
		return code == null ? null : code.toUpperCase(java.util.Locale.US);
	}


	/** The code as getStockCodeStr() gives it, in lower case (e.g. "sh600036"). */
	public String getStockCodeStrLowerCase() {
		String code = getStockCodeStr();
		return code == null ? null : code.toLowerCase(java.util.Locale.US);
	}

	public String getStockType() {
		return this.mStockType;
	}

	public void setStockType(String stockType) {
		this.mStockType = stockType;
	}

	/**
	 * Always false here.
	 */
	public boolean isHowBuyJJ() {
		return false;
	}

	public boolean isStockNameEnglishValid() {
		if (null==this.mStockNameEnglish) {
			return false;
		}
		// Null, empty and the "--" placeholder all count as missing; a freshly built object
		// returns false until updateStockNameEnglish supplies a real name.
		return ((this.mStockNameEnglish.length()>0)&&!this.mStockNameEnglish.equals(DEFAULT_STOCK_NAME));
	}

	public String getStockNameEnglish() {
		return this.mStockNameEnglish;
	}

	public void updateStockNameEnglish(String stockName) {
		this.mStockNameEnglish = stockName;
	}

	/**
	 * 是否为货币基金
	 *
	 * @return
	 */
	public boolean isHBJJ() {
		// Money-market check is just isHBLC: a JJ-prefixed code whose type is "KJ-HB" or
		// "KJ-DQLC".
		return (this.isHBLC());
	}
	
	/**
	 * Identical to isOnSiteFund.
	 */
	public boolean isFJ() {
		return isOnSiteFund();
	}


	/**
	 * 是否为海外基金
	 *
	 * @return
	 */
	public boolean isUSJJ() {
		if (null == this.mStockType) {
			return false;
		}
		// Exact match, so only "GP-ETF" counts; isGP is also true for that type.
		return this.mStockType.equals("GP-ETF");
	}

	/**
	 * 是否为LOF, 中国LOF和QDII LOF
	 *
	 * @return
	 */
	public boolean isLOF() {
		if (null == this.mStockType) {
			return false;
		}
		// The LOF and ETF checks read only the type and ignore the code prefix, so they hold for
		// both SH/SZ and JJ-prefixed codes.
		return (this.mStockType.equals("LOF")
				|| this.mStockType.equals("QDII-LOF")
				);
	}

	/**
	 * 是否为ETF, 中国ETF和QDII ETF
	 *
	 * @return
	 */
	public boolean isETF() {
		if (null == this.mStockType) {
			return false;
		}
		return (this.mStockType.equals("ETF")
				|| this.mStockType.equals("QDII-ETF")
				);
	}
	
	/**
	 * 是否为北交所ETF
	 */
	public boolean isBJETF() {
		// Requires mStockCode to be non-null before the prefix test.
		return isETF() && (null != this.mStockCode) && this.mStockCode.isPrefixBJ();
	}

	public boolean isKJ(){
		return isOffSiteFundWithoutHBLC();
	}

	/**
	 * 是否为基金，包含货币理财/场内基金/场外基金
	 *
	 * @return
	 */
	public boolean isJJ() {
		// Same outcome as isFund: the money-market, off-site and on-site checks OR-ed in a
		// different order.
		return isHBJJ() || isKJ() || isFJ();
	}

	/**
	 * 是否为场内基金
	 *
	 * @return
	 */
	public boolean isOnSiteFund() {
		// On-site means an SH or SZ code prefix plus a type from the list below; type "ETF" with
		// an SH code is on-site, while the same type with a JJ prefix falls to
		// isOffSiteFundWithoutHBLC instead.
		if ((null != this.mStockCode) && (this.mStockCode.isPrefixSH() || this.mStockCode.isPrefixSZ())) {

			if (null == this.mStockType) {
				return false;
			}
			return (this.mStockType.equals("FJ-CX") //非交易型开放式
					|| this.mStockType.equals("FJ")
					|| this.mStockType.equals("LOF") //LOF
					|| this.mStockType.equals("ETF") //ETF
					|| this.mStockType.equals("QDII-ETF") //QDII_ETF
					|| this.mStockType.equals("QDII-LOF") //QDII_LOF
					|| this.mStockType.equals("KJ")
					|| this.mStockType.equals("KJ-CX")
					|| this.mStockType.equals("FOF") // FOF
					|| this.mStockType.equals("QDII") //qdii
					|| this.mStockType.equals("QDII-FOF") //qdii-fof
					);
		}
		return false;
	}

	/**
	 * 是否为场外基金（不含货币理财）
	 *
	 * @return
	 */
	public boolean isOffSiteFundWithoutHBLC() {
		if ((null != this.mStockCode) && this.mStockCode.isPrefixJJ()) {

			if (null == this.mStockType) {
				return false;
			}

			// Switching on a String throws NullPointerException for null, so the check above is
			// required; unlisted types, including "KJ-HB", fall through to false.
			switch (this.mStockType) {
				case "FJ-CX"://非交易型开放式
				case "KJ":
				case "KJ-CX":
				case "FJ":
				case "FOF": // FOF
				case "QDII": //qdii
				case "QDII-ETF": //qdii-etf
				case "QDII-FOF": //qdii-fof
				case "QDII-LOF": //qdii-lof
				case "LOF": //lof
				case "ETF": //ETF
					return true;
			}
		}
		return false;
	}

	/**
	 * 是否是货币理财
	 *
	 * @return
	 */
	public boolean isHBLC() {
		// Both this and the off-site check need the JJ prefix, and "KJ-HB"/"KJ-DQLC" appear only
		// here, so a JJ code matches at most one of the two.
		if ((null != this.mStockCode) && this.mStockCode.isPrefixJJ()) {
			if (null == this.mStockType) {
				return false;
			}
			return (this.mStockType.equals("KJ-HB")
					|| this.mStockType.equals("KJ-DQLC") //定期理财
					);
		}
		return false;

	}

	public boolean isOffsiteFund() {
		return (this.isOffSiteFundWithoutHBLC() || this.isHBLC());
	}

	public boolean isFund() {
		if(isOnSiteFund() || isOffSiteFundWithoutHBLC() || isHBLC()) {
			return true;
		}
		return false;
	}

	/**
	 * 是否为权证
	 *
	 * @return
	 */
	public boolean isQZ() {
		if (null == this.mStockType) {
			return false;
		}
		// Prefix match: "QZ", "QZ-NX" and "QZ-JN" all count as warrants.
		return this.mStockType.startsWith("QZ");
	}

	/**
	 * 是否为沪深的权证
	 *
	 * @return
	 */
	public boolean isHSQZ() {
		if (isHSMarket() && isQZ()) {
			return true;
		}
		return false;
	}


	/**
	 * 是否为港股的权证
	 *
	 * @return
	 */
	public boolean isHKQZ() {
		if (isHKMarket() && isQZ()) {
			return true;
		}
		return false;
	}

    public boolean isHKQZ_RGRG() {
        // Case-insensitive exact match, so "QZ" counts but "QZ-NX" does not; "QZ-NX" and "QZ-JN"
        // are tested by the two methods below.
        if (isHKMarket() && mStockType.equalsIgnoreCase("QZ")) {
            return true;
        }
        return false;
    }

    public boolean isHKQZ_NX() {
        if (isHKMarket() && mStockType.equalsIgnoreCase("QZ-NX")) {
            return true;
        }
        return false;
    }

    public boolean isHKQZ_JN() {
        if (isHKMarket() && mStockType != null && mStockType.equalsIgnoreCase("QZ-JN")) {
            return true;
        }
        return false;
    }

	/**
	 * 是否为债券
	 *
	 * @return
	 */
	public boolean isZQ() {
		if (null == this.mStockType) {
			return false;
		}
		return this.mStockType.startsWith("ZQ");
	}

	/**
	 * 是否为沪深的债券
	 *
	 * @return
	 */
	public boolean isHSZQ() {
		if (isHSMarket() && isZQ()) {
			return true;
		}
		return false;
	}

	/**
	 * 是否为沪深的转债
	 *
	 * @return
	 */
	public boolean isHSConvertibleBonds() {
		// isHSZQ already needs a non-null type starting "ZQ", so mStockType cannot be null here;
		// an HS type "ZQ-KZZ..." counts as convertible.
		return (isHSZQ() && mStockType.startsWith("ZQ-KZZ"));
	}

	/**
	 * 是否为沪深逆回购
	 * @return
	 */
    public boolean isHsNHG() {
        // Same non-null guarantee from isHSZQ as above.
        return (isHSZQ() && mStockType.startsWith("ZQ-NHG"));
	}

	/**
	 * 是否为期货
	 *
	 * @return
	 */
	public boolean isQH() {
		if (null == this.mStockType) {
			return false;
		}
		return this.mStockType.startsWith("QH");
	}


	public boolean isZQorQH() {
		return (isZQ() || isQH());
	}

	/**
	 * 是否为股票
	 *
	 * @return
	 */
	public boolean isGP() {
		if (null == this.mStockType) {
			return false;
		}
		return this.mStockType.startsWith("GP");
	}

	/**
	 * 是否为指数
	 *
	 * @return
	 */
	public boolean isZS() {
		if (null == this.mStockType) {
			return false;
		}
		return this.mStockType.startsWith("ZS");
	}

	/**
	 * 是否为沪深的指数
	 *
	 * @return
	 */
	public boolean isHSZS() {
		if (isHSMarket() && isZS()) {
			return true;
		}
		return false;
	}

	public boolean isHSZSNQ() {
		return (isHSZS() && (this.mStockCode.getStockExchange() == 3));
	}

	/**
	 * 是否香港指数
	 */
	public boolean isHKZS() {
		return (this.isHKMarket() && this.isZS());
	}

	/**
	 * 是否美国指数
	 */
	public boolean isUSZS() {
		return (this.isUSMarket() && this.isZS());
	}

	/**
	 * 是否为板块
	 *
	 * @return
	 */
	public boolean isPT() {
		if (null == this.mStockType) {
			return false;
		}
		// The board checks upper-case the type first, so "bk-..." counts too, unlike
		// case-sensitive prefix tests such as isGP.
		return this.mStockType.toUpperCase().startsWith("BK");
	}

	/**
	 * 是否为行业板块1
	 *
	 * @return
	 */
	public boolean isPTHY1() {
		if (null == this.mStockType) {
			return false;
		}
		return this.mStockType.toUpperCase().startsWith("BK-HY-1");
	}


	/**
	 * 是否为行业板块2
	 *
	 * @return
	 */
	public boolean isPTHY2() {
		if (null == this.mStockType) {
			return false;
		}
		return this.mStockType.toUpperCase().startsWith("BK-HY-2");
	}

	/**
	 * 是否为沪深板块
	 *
	 * @return
	 */
	public boolean isHSPT() {
		if (isHSMarket() && isPT()) {
			return true;
		}
		return false;
	}

	/**
	 * 是否为沪深行业板块1
	 *
	 * @return
	 */
	public boolean isHSPTHY1() {
		if (isHSMarket() && isPTHY1()) {
			return true;
		}
		return false;
	}


	/**
	 * 是否为沪深行业板块2
	 *
	 * @return
	 */
	public boolean isHSPTHY2() {
		if (isHSMarket() && isPTHY2()) {
			return true;
		}
		return false;
	}

	/**
	 * 是否为港股的板块
	 *
	 * @return
	 */
	public boolean isHKPT() {
		if (isHKMarket() && isPT()) {
			return true;
		}
		return false;
	}

	/**
	 * 是否为美股的板块
	 *
	 * @return
	 */
	public boolean isUSPT() {
		if (isUSMarket() && isPT()) {
			return true;
		}
		return false;
	}
	
	/**
	 * 是否为英股的板块
	 *
	 * @return
	 */
	public boolean isUKPT() {
		if (isUKMarket() && isPT()) {
			return true;
		}
		return false;
	}

	/**
	 * 是否为沪深股票
	 *
	 * @return
	 */
	public boolean isHSGP() {
		if (isHSMarket() && isGP()) {
			return true;
		}
		return false;
	}

	public boolean isHSGPNQ() {
		return this.isHSGP() && (this.mStockCode.getStockExchange() == 3);
	}
	/**
	 * 是否为A股
	 *
	 * @return
	 */
	public boolean isHSGP_A() {
		if (isHSMarket() && (null != this.mStockType)) {
			// "GP-A" also prefixes "GP-A-KCB" and "GP-A-CYB", so KCB and CYB stocks pass this test
			// as well.
			return this.mStockType.startsWith("GP-A");
		}
		return false;
	}

	/**
	 * 是否为B股
	 *
	 * @return
	 */
	public boolean isHSGP_B() {
		if (isHSMarket() && (null != this.mStockType)) {
			return this.mStockType.startsWith("GP-B");
		}
		return false;
	}

	/**
	 * 是否为上海B股
	 *
	 * @return
	 */
	public boolean isSHGP_B() {
		if (isHSGP_B() && (null != this.mStockCode)) {
			return (this.mStockCode.getStockExchange() == 1);//1表示上海市场
		}
		return false;
	}

	/**
	 * 是否为深圳B股
	 *
	 * @return
	 */
	public boolean isSZGP_B() {
		if (isHSGP_B() && (null != this.mStockCode)) {
			return (this.mStockCode.getStockExchange() == 2);//2表示深圳市场
		}
		return false;
	}

	/**
	 * 是否为科创板
	 *
	 * @return
	 */
	public boolean isHSGP_A_KCB() {
		if (isHSMarket() && (null != this.mStockType)) {
			return this.mStockType.startsWith("GP-A-KCB");
		}
		return false;
	}

	/**
	 * 是否为创业板
	 *
	 * @return
	 */
	public boolean isHSGP_A_CYB() {
		if (isHSMarket() && (null != this.mStockType)) {
			return this.mStockType.startsWith("GP-A-CYB");
		}
		return false;
	}


	/**
	 * 是否为退市板A股
	 *
	 * @return
	 */
	public boolean isGP_TS_A() {
		// No market check, unlike isHSGP_A; the type alone decides.
		return (null != this.mStockType) && this.mStockType.startsWith("GP-TS-A");
	}

	/**
	 * 是否为退市板B股
	 *
	 * @return
	 */
	public boolean isGP_TS_B() {
		return (null != this.mStockType) && this.mStockType.startsWith("GP-TS-B");
	}

	/**
	 * 是否为退市板可转债
	 *
	 * @return
	 */
	public boolean isGP_TS_KZZ() {
		return (null != this.mStockType) && this.mStockType.startsWith("GP-TS-KZZ");
	}

	/**
	 * 是否为港股基金
	 *
	 * @return
	 */
	public boolean isHKFund() {
		if (isHKMarket() && (null != this.mStockType)) {
			return this.mStockType.startsWith("GP-FUND");
		}
		return false;
	}

	/**
	 * 是否为港股房产基金信托REITs
	 *
	 * @return
	 */
	public boolean isHKFundReits() {
		if (isHKMarket() && (null != this.mStockType)) {
			// "GP-FUND-REITS" starts with "GP-FUND", so every REIT also passes isHKFund, and both
			// pass isHKGP.
			return this.mStockType.startsWith("GP-FUND-REITS");
		}
		return false;
	}

	/**
	 * 是否为港股
	 *
	 * @return
	 */
	public boolean isHKGP() {
		if (isHKMarket() && isGP()) {
			return true;
		}
		return false;
	}


	/**
	 * 是否为美股
	 *
	 * @return
	 */
	public boolean isUSGP() {
		if (isUSMarket() && isGP()) {
			return true;
		}
		return false;
	}

	/**
	 * 是否为美股的PS 或 OTC股票
	 *
	 * @return
	 */
	public boolean isUS_PS_OTC() {
		return this.isUS_PS() || this.isUS_OTC();
	}

	/**
	 * 是否为美股的PS股票
	 *
	 * @return
	 */
	public boolean isUS_PS() {
		// The literal is compared first, so a null suffix from StockCode gives false rather than
		// an exception.
		return (this.isUSGP() && ".PS".equals(this.mStockCode.getPlaceSuffixNew()));
	}

	/**
	 * 是否为美股的OTC股票
	 *
	 * @return
	 */
	public boolean isUS_OTC() {
		return (this.isUSGP() && ".OTC".equals(this.mStockCode.getPlaceSuffixNew()));
	}

	/**
	 * 判断是不是外汇
	 * @return
	 */
	public boolean isWH() {
		if (null == mStockType) {
			return false;
		}
		// Either prefix marks forex; this is type-based and independent of MARKET_TYPE_WH, which
		// getMarketDrawable uses.
		return (mStockType.startsWith("FX") ||
				mStockType.startsWith("WH"));
	}

	/**
	 * 判断是不是英股大盘
	 * @return
	 */
	public boolean isUKZS() {
		return (this.isUKMarket() && this.isZS());
	}
	
	/**
	 * 判断是不是英股全部
	 * @return
	 */
	public boolean isUKGP() {
		return (this.isGP() && this.isUKMarket());
	}

	/**
	 * 是否为英股
	 * @return
	 */
	public boolean isUKMarket() {
		// Market tests read mStockCode without a null check, so they rely on a code being present,
		// which every constructor and clone() set up.
		return (this.mStockCode.getMarketType() == MarketType.MARKET_TYPE_UK);
	}

	/**
	 * 是否为沪深市场
	 * @return
	 */
	public boolean isHSMarket() {
		return (this.mStockCode.getMarketType() == MarketType.MARKET_TYPE_HS);
	}

	/**
	 * 是否为港股市场
	 * @return
	 */
	public boolean isHKMarket() {
		return (this.mStockCode.getMarketType() == MarketType.MARKET_TYPE_HK);
	}

	/**
	 * 是否为美股市场
	 * @return
	 */
	public boolean isUSMarket() {
		return (this.mStockCode.getMarketType() == MarketType.MARKET_TYPE_US);
	}

	/**
	 * 是否是期货
	 * @return
	 */
	public boolean isFutures() {
		return (this.mStockCode.getMarketType() == MarketType.MARKET_TYPE_FU);
	}

	/**
	 * 是否为纽约期货
	 * @return
	 */
	public boolean isFuturesCOXM() {
		if (isFutures() && (null != this.mStockType)) {
			// Futures sub-checks need the FU market first; type "FU_CMXM..." on MARKET_TYPE_FU
			// gives true, while the same type under another market gives false.
			return (this.mStockType.startsWith("FU_CMXM"));
		}
		return false;
	}

	/**
	 * 是否为纽约商品交易所期货
	 * @return
	 */
	public boolean isFuturesNYXE() {
		if (isFutures() && (null != this.mStockType)) {
			return (this.mStockType.startsWith("FU_NYXE"));
		}
		return false;
	}

	/**
	 * 是否为芝加哥谷物交易所期货
	 * @return
	 */
	public boolean isFuturesCBTG() {
		if (isFutures() && (null != this.mStockType)) {
			return (this.mStockType.startsWith("FU_CBTG"));
		}
		return false;
	}

	/**
	 * 是否为芝加哥证券期货
	 * @return
	 */
	public boolean isFuturesCMEL() {
		if (isFutures() && (null != this.mStockType)) {
			return (this.mStockType.startsWith("FU_CMEL"));
		}
		return false;
	}

	/**
	 * 是否为芝加哥证券交易所
	 * @return
	 */
	public boolean isFuturesCBTS() {
		if (isFutures() && (null != this.mStockType)) {
			return (this.mStockType.startsWith("FU_CBTS"));
		}
		return false;
	}

	/**
	 *  是否为芝加哥商品交易所的证券期货
	 * @return
	 */
	public boolean isFuturesCMES() {
		if (isFutures() && (null != this.mStockType)) {
			return (this.mStockType.startsWith("FU_CMES"));
		}
		return false;
	}

	/**
	 *  是否为芝加哥证券期货交易所
	 * @return
	 */
	public boolean isFuturesCBTR() {
		if (isFutures() && (null != this.mStockType)) {
			return (this.mStockType.startsWith("FU_CBTR"));
		}
		return false;
	}

	public boolean isFuturesCMEF() {
		if (isFutures() && (null != this.mStockType)) {
			return (this.mStockType.startsWith("FU_CMEF"));
		}
		return false;
	}

	public String getFuturesExchangeName() {
		// A length of at least 6 keeps substring(3, 6) in range. "FU_CMXM" gives "CMX" and so
		// "COMEX"; "FU_CBTG" gives "CBT" and "CBOT"; "FU_SGXS" gives "SGX", which the map lacks,
		// so null.
		if (this.isFutures() && mStockType != null && mStockType.startsWith("FU_") && mStockType.length() >= 6) {
			String tmp = mStockType.substring(3, 6);
			return sFuturesNameMap.get(tmp);
		}
		return null;
	}
	

	public boolean isDebtCode() {
		if(null == this.mStockCode){
			return false;
		}
		// The code in format 11 is checked against a list chosen by the market prefix ("sz" or
		// "sh", any case); any other non-null prefix returns false at once, and a null prefix
		// leaves the list empty so the test below fails.
		String stockNo = this.mStockCode.toString(11);
		String prefix = this.mStockCode.getMarketPrefix();
		String debtList = "";
		if(null != prefix){
			if("sz".equalsIgnoreCase(prefix)){
				//深圳逆回购产品
				debtList = ";131810;131811;131800;131809;131801;131802;131803;131805;131806;";
			}else if("sh".equalsIgnoreCase(prefix)){
				//上海逆回购产品
				debtList = ";204001;204002;204003;204004;204007;204014;204028;204091;204182;";
			}else{
				return false;
			}
		}

		// Semicolons around each entry and around the probe force a whole-entry match: "204001"
		// finds ";204001;", while a shorter "20400" becomes ";20400;" and matches nothing.
		if(debtList.contains(";" + stockNo + ";")){
			return true;
		}

		return false;
	}

	/*****************追加英股*****************/
	public boolean isFTSE() {
		// The FTSE family has its own market type, MARKET_TYPE_FT, separate from the UK market.
		return (this.mStockCode.getMarketType() == MarketType.MARKET_TYPE_FT);
	}

	/**
	 * 是否为富时意大利
	 * @return
	 */
	public boolean isFtIT() {
		if (isFTSE() && (null != this.mStockType)) {
			return (this.mStockType.startsWith("ZS-FT_IT"));
		}
		return false;
	}

	/**
	 * 是否为富时马来西亚
	 * @return
	 */
	public boolean isFtMY() {
		if (isFTSE() && (null != this.mStockType)) {
			return (this.mStockType.startsWith("ZS-FT_MY"));
		}
		return false;
	}

	/**
	 * 是否为富时欧洲指数
	 * @return
	 */
	public boolean isFtEU() {
		if (isFTSE() && (null != this.mStockType)) {
			return (this.mStockType.startsWith("ZS-FT_EU"));
		}
		return false;
	}

	/**
	 * 是否为富时中国指数
	 * @return
	 */
	public boolean isFtCN() {
		if (isFTSE() && (null != this.mStockType)) {
			return (this.mStockType.startsWith("ZS-FT_CN"));
		}
		return false;
	}

	/**
	 * 是否为富时德国指数
	 * @return
	 */
	public boolean isFtDE() {
		if (isFTSE() && (null != this.mStockType)) {
			return (this.mStockType.startsWith("ZS-FT_DE"));
		}
		return false;
	}

	/**
	 * 是否为cs指数
	 * @return
	 */
	public boolean isJWZS() {
		if (null == this.mStockType) {
			return false;
		}
		// No market check; the type alone decides.
		return (this.mStockType.startsWith("ZS-JW"));
	}

	/** The raw market prefix of the code as given (e.g. "cs", "sp", "hd"), which StockCode keeps no market for. */
	private boolean hasOriginalPrefix(String prefix) {
		// Lower-cases with Locale.US before the prefix test, so "HD..." and "hd..." match alike; a
		// missing code or original string gives false.
		if (null == this.mStockCode || null == this.mStockCode.getOriginalStockCode()) {
			return false;
		}
		return this.mStockCode.getOriginalStockCode().toLowerCase(java.util.Locale.US).startsWith(prefix);
	}

	/** 是否为北交所股票 */
	public boolean isBJGP() {
		return isGP() && (null != this.mStockCode) && this.mStockCode.isPrefixBJ();
	}

	/** 是否为中证指数 */
	public boolean isCsZs() {
		// Decided by the raw code prefix only, not by the type.
		return hasOriginalPrefix("cs");
	}

	/** 是否为新加坡交易所期货 */
	public boolean isFuturesSGXS() {
		if (isFutures() && (null != this.mStockType)) {
			return (this.mStockType.startsWith("FU_SGXS"));
		}
		return false;
	}

	/** 是否为沪深债券指数 */
	public boolean isHSZQZS() {
		// isHSZS guarantees a non-null type before startsWith.
		return isHSZS() && this.mStockType.startsWith("ZS-ZQ");
	}

	/** 是否为沪深国债 */
	public boolean isHsZqGz() {
		return isHSZQ() && this.mStockType.startsWith("ZQ-GZ");
	}

	/** 是否为港股衍生品(OMDD)期货 */
	public boolean isHkOMDDFutures() {
		// Either the raw "hd" prefix or an "HD-FU" type is enough; the prefix test runs first and
		// needs no type.
		if (hasOriginalPrefix("hd")) {
			return true;
		}
		return (null != this.mStockType) && this.mStockType.startsWith("HD-FU");
	}

	/** 是否为现货 */
	public boolean isSpotGoods() {
		if (hasOriginalPrefix("sp")) {
			return true;
		}
		return (null != this.mStockType) && this.mStockType.startsWith("SP");
	}

	/** 是否为上海黄金交易所现货 */
	public boolean isSpotGoodsSGE() {
		// The null check is needed again because isSpotGoods can be true from the raw "sp" prefix
		// while the type is null.
		return isSpotGoods() && (null != this.mStockType) && this.mStockType.startsWith("SP-SGE");
	}
	/*****************追加英股*****************/


	public Drawable getMarketDrawable() {

		// Stays null when nothing matches, for example an unlisted market type, or an HS code that
		// fails every test and has none of the PT, SH or SZ prefixes.
		Drawable drawable = null;

		int stkMarketType = this.mStockCode.getMarketType();
		switch (stkMarketType) {
			case MarketType.MARKET_TYPE_HK: {
				if (isZS()) {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk_zhishu);
				}else {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk);
				}
			}
			break;
			case MarketType.MARKET_TYPE_US: {
				if (isZS()) {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us_zhishu);
				} else {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us);
				}
			}
			break;
			case MarketType.MARKET_TYPE_HS: {
				// Order matters here: every NQ index also passes isHSZS, so NQ is tested first,
				// and KCB and CYB come before the NQ stock test and the prefix fallback. An HS
				// code with type "GP-A-KCB" skips the index, fund and bond tests and gets the KCB
				// badge.
				if (isHSZSNQ()) {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_nq_zhishu);
				}else if(isHSZS()){
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hs_zhishu);
				}else if(isOnSiteFund()) {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_onsite_fund);
				}else if(isOffsiteFund()) {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_offsite_fund);
				}else if(isHSZQ()) {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_zq);
				}else if (isHSGP_A_KCB()) {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb);
				} else if (isHSGP_A_CYB()) {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_cyb);
				} else if (isHSGPNQ()) {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_nq);
				}
				else {
					// Fallback on the code prefix when no type rule matched; PT is tested before
					// SH and SZ.
					if (this.mStockCode.isPrefixPT()){
						drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_block);
					}else if (this.mStockCode.isPrefixSH()){
						drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh);
					}else if (this.mStockCode.isPrefixSZ()){
						drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz);
					}
				}
				break;
			}
			case MarketType.MARKET_TYPE_UK: {
				if (isZS()) {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_uk_zhishu);
				}
				else {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_uk);
				}
				break;
			}
			case MarketType.MARKET_TYPE_WH: {
				drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_fx);
				break;
			}
			case MarketType.MARKET_TYPE_FT: {
				// The FTSE China index reuses the HS index badge.
				if (isFtCN()) {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hs_zhishu);
				}
				else {
					drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_ftse);
				}
				break;
			}
			case MarketType.MARKET_TYPE_FU: {
				drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_ft);
				break;
			}

			default:
				break;

		}

		return drawable;
	}

	@Override
    public boolean equals(Object o) {

		// Keeps Object identity; only the typed overload below compares codes, and Java picks it
		// only when the argument's static type is BaseStockData, so collections calling
		// equals(Object) compare by identity.
		return super.equals(o);
	}

	public boolean equals(BaseStockData other) {
		if (null == other) {
			return false;
		}
		// Name, type and status are ignored; two objects with equal codes are equal here.
		return this.mStockCode.equals(other.mStockCode);
	}

	@Override
    public int describeContents() {
		return 0;
	}

	@Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mStockName);
		// The code goes out as its format-12 string and is rebuilt by setStockCode on read; the
		// status char is widened to int.
		dest.writeString(this.mStockCode.toString(12));
		dest.writeInt(this.mStockStatus);
		dest.writeString(this.mStockType);

	}

	/**
	 * Required by Parcelable; unmarshals through the protected Parcel constructor.
	 */
	public static final Creator<BaseStockData> CREATOR = new Creator<BaseStockData>() {
		@Override
        public BaseStockData createFromParcel(Parcel source) {
			return new BaseStockData(source);
		}

		@Override
        public BaseStockData[] newArray(int size) {
			return new BaseStockData[size];
		}
	};

	@Override
    public BaseStockData clone(){
		BaseStockData stockData = null;
		try {
			// super.clone copies fields shallowly; Strings are immutable so sharing them is
			// harmless, but the StockCode is replaced with its own clone so changing one object's
			// code leaves the other's alone.
			stockData = (BaseStockData) super.clone();
			stockData.mStockCode = mStockCode.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen while the class implements Cloneable; if it did, null would be
			// returned.
			e.printStackTrace();
		}
		return stockData;
	}

}
