/*
 * Groups the serializable data holders behind market pages. CSectionPackage pairs an ESectionType
 * with an untyped section object. The section bodies hold quote lists, collection pages, block
 * rows and limit figures. Row types cover quotes, ETFs, A/H pairs, listing and subscription
 * schedules, and business details. The classes hold public fields with defaults and no behaviour.
 * Some keep numbers as TNumber and others as plain strings, so readers must check which form and
 * whether it can be null.
 */
package com.tencent.portfolio.market.data;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * new股票数据结构
 *
 */

public class CNewStockData {

	/**
	 * 新板块股票页的分区结构
	 * @see ESectionType
	 *
	 */
	public static class CSectionPackage implements Serializable{
		/**
		 * Shared by many classes here. Java deserialization accepts a stream only while this value
		 * matches. Fields missing from the stream get null, zero or false rather than the
		 * initializers written here, because field initializers do not run when a Serializable
		 * class is read back.
		 */
		private static final long serialVersionUID = 1000190L;
		/**
		 * A new package starts as EListSection with an empty time string and no section object.
		 */
		public ESectionType sectionType = ESectionType.EListSection;
		public String lastUpdataTime = "";
		/**
		 * Typed as Object, so a reader's cast is checked only at run time and throws
		 * ClassCastException on a mismatch.
		 */
		public Object sectionObject = null;
	}

	/**
	 * The K constants are the values useField takes. A new field starts at KInvalideField, which
	 * is 0, with an empty name list and orderDesc false.
	 */
	public static class CShowField implements Serializable{
		private static final long serialVersionUID = 1000190L;
		public final static int KInvalideField = 0;
		public final static int KStockName = 1;
		public final static int KStockNameAndCode = 2;
		public final static int KStockPrice = 3;
		public final static int KStockShiZhi = 4;
		public final static int KStockZhangDieE = 5;
		public final static int KStockZhangDieFu = 6;
		
		public ArrayList<String> fieldNames = new ArrayList<String>();
		public int useField = KInvalideField;
		public boolean orderDesc = false;
	}
	
	/**
	 * 板块股票页的分区. 每个分区内的数据都是一种板块类型
	 * 每个板块类型都有ShowFields决定了显示在列表上的ShowField
	 *
	 */
	public static class CHangqingSection implements Serializable{
		/**
		 * Lists and mExtraMap start empty rather than null, and sectionName starts as "--". Every
		 * value put in mExtraMap must itself be Serializable, or writing the section throws
		 * NotSerializableException.
		 */
		private static final long serialVersionUID = 1000190L;
		public String sectionName = "--";
		public String sectionDNA = "";
		public String sectionLevel = "";
		public boolean showRedGreen = false;
		public ArrayList<CShowField> showFields = new ArrayList<CShowField>();
		public ArrayList<CHangqingStockData> hangqings = new ArrayList<CHangqingStockData>();
		public boolean isSectionDelayed = false;
		public String extratInfo1;
		/** 分页等附加信息（offset、total、date ...） */
		public HashMap<String, Object> mExtraMap = new HashMap<String, Object>();
	}
	
	/**
	 * totalCount and offSet start at 0 and, together with items, describe one page. For example,
	 * offSet 20 with 10 items covers entries 20 to 29 of totalCount.
	 */
	public static class CCollectionSection implements Serializable {
		private static final long serialVersionUID = 1000190L;
		public String sectionName = "--";
		public String sectionDNA = "";
		public String sectionLevel = "";
		public ArrayList<CCollectionItemData> items = new ArrayList<CCollectionItemData>();
		public int totalCount = 0; /**<服务器返回的总条数*/
		public int offSet = 0; /**<本页的起始偏移*/
	}

    /**
     * Every TNumber here starts null, not as an empty TNumber as in CBlockStockData, so each read
     * needs a null check. hasSGTData starts false.
     */
    public static class CLimitSection implements Serializable {
        private static final long serialVersionUID = 1000190L;
		public TNumber bxzedsy = null;  // 北向剩余限额
		public TNumber bxdredsy = null;  // 北向当日净流入额
		public TNumber nxzedsy = null;  // 南向剩余限额
		public TNumber nxdredsy = null;  // 南向当日净流入额
		public TNumber hgtzjlr = null;  // 沪股通资金净流入
		public TNumber ggthzjlr = null; // 港股通沪资金净流入
		public TNumber sgtzjlr = null;  // 深股通资金净流入
		public TNumber ggtszjlr = null; // 港股通深资金净流入
		public TNumber sgtdredsy = null; // 深股通当日净流入额
		public TNumber ggtsdredsy = null; // 港股通深当日净流入额
		public String southTime; // 南向数据时间
		public String northTime; // 北向数据时间
		public boolean hasSGTData = false; //南北向资金服务器是否有返回数据

	}

	/**
	 * blocks starts as an empty list, so a new section can be iterated without a null check.
	 */
	public static class CBlocksSection implements Serializable {
		private static final long serialVersionUID = 1000190L;
		public String sectionName = "--";
		public String sectionDNA = "";
		public ArrayList<CBlockStockData> blocks = new ArrayList<CNewStockData.CBlockStockData>();
	}
	
	/**
	 * Wraps one indicator string set by the only constructor. Its serialVersionUID is 1L rather
	 * than the shared value.
	 */
	public static class CHangqingIndicator implements Serializable {
		private static final long serialVersionUID = 1L;

		public CHangqingIndicator(String indicator) {
			mIndicator = indicator;
		}
		public String mIndicator;
	}
		

	/**
	 * Enums serialize by constant name, so renaming a constant breaks reading older
	 * CSectionPackage data. Code that relies on ordinal() changes meaning if constants are
	 * reordered or inserted.
	 */
	public enum ESectionType {
		EIndexSection,
		EBlockSection,
		EListSection,
		EHuanqiuSection,
		ECollectionSection,
		ELimitSection,
		EZDPSection,
		EOriginSection,
		HGT_TOP_TEN,
		FUNDIndexSection,
		FUNDRankSection,
		EFundFlowSection,
		HGT_CCBD,
		EOverAllSection	// 港股通总览（MarketGGTOverallData，HGTALLData 读）
    }

    /**
     * Quote entry with every value as a string and a serialVersionUID of its own.
     */
    public static class CHQItemCZZZ implements Serializable{
        private static final long serialVersionUID = 3029049554413010276L;
        public String zdf;
        public String zxj;
        public String code;
        public String name;
    }

    /**
     * Entry whose cbuy and hbuy are kept as strings.
     */
    public static class CHQItemRmb implements Serializable{
        private static final long serialVersionUID = -2744990690975789218L;
        public String code;
        public String name;
        public String cbuy;
        public String hbuy;
    }
    
    /**
     * Entry with zdf, zxj and zd as strings, all null until set.
     */
    public static class CHQItemWh implements Serializable{
        private static final long serialVersionUID = 3764311395014905406L;
        public String code;
        public String name;
        public String zdf;
        public String zxj;
        public String zd;
    }
    
    
    /**
     * Lists and mQQIndexList start non-null. mQQIndexList is a single WorldContinentIndexData,
     * while mContinentsIndexList holds a list of them. WorldContinentIndexData must be
     * Serializable for this object to be written.
     */
    public static class CHQItemInfo implements Serializable{
    	
        private static final long serialVersionUID = -2280598376672826808L;
        public ArrayList<CHQItemCZZZ> common= new ArrayList<CHQItemCZZZ>();
        public ArrayList<CHQItemCZZZ> zsom= new ArrayList<CHQItemCZZZ>();
        public ArrayList<CHQItemCZZZ> zsdz= new ArrayList<CHQItemCZZZ>();
        public ArrayList<CHQItemWh> wh = new ArrayList<CHQItemWh>();
        public ArrayList<CHQItemRmb> rmbpj = new ArrayList<CHQItemRmb>();

		public WorldContinentIndexData mQQIndexList = new WorldContinentIndexData();

		public ArrayList<WorldContinentIndexData> mContinentsIndexList = new ArrayList<WorldContinentIndexData>();

    }

    /**
     * 世界汇率详情
     */
	public static class WorldExchangeRateInfo implements Serializable{
		/**
		 * The list starts empty, and each entry must be Serializable for the info object to be
		 * written.
		 */
		private static final long serialVersionUID = 201810180001L;
		public ArrayList<WorldExchangeRateData> mExchangeRateList  = new ArrayList<>();
	}

	/**
	 * 世界大宗商品详情
	 */
	public static class WorldCommodityInfo implements Serializable{
		/**
		 * The list starts empty, and each entry must be Serializable for the info object to be
		 * written.
		 */
		private static final long serialVersionUID = 201810200001L;
		public ArrayList<WorldCommodityData> mCommodityList  = new ArrayList<>();
	}

    /**
     * Every TNumber starts as a fresh empty TNumber rather than null. blockCode, stockCode and
     * desc start null, blockName starts as "" and stockName as "--".
     */
    public static class  CBlockStockData implements Serializable {

		private static final long serialVersionUID = 1000910L;
		public  String blockName = ""; /**<板块名称*/
		public  String blockCode = null; /**<板块代码*/
		public  TNumber blockLastPrice = new TNumber(); /**<板块最新价格*/
		public  TNumber blockMovePrice = new TNumber(); /**<板块涨跌价格*/
		public  TNumber blockMovePercent = new TNumber(); /**<板块涨跌幅*/
		public  TNumber blockSpeedUp = new TNumber(); /**<板块涨速*/
		public  TNumber cjl = new TNumber(); /**<成交量*/
		public  TNumber cje = new TNumber(); /**<成交额*/
		public  TNumber sz = new TNumber(); /**<市值*/
		public  String stockName = "--";/**<名称*/
		public  StockCode stockCode = null; /**<股票代码*/
		public  TNumber lastPrice= new TNumber(); /**<最新价格*/
		public  TNumber movePrice = new TNumber(); /**<涨跌价格*/
		public  TNumber movePercent = new TNumber(); /**<涨跌幅*/
		public  TNumber mainForceIncome = new TNumber();/**<主力流入*/
		public  TNumber mainForceOutcome = new TNumber();/**<主力流出*/
		public  TNumber mainForceNetIncome = new TNumber();/**<主力净流入*/
		public  TNumber fundTurnover  = new TNumber();
		public  String desc = null;/**<板块描述（HSBoardBlock 显示；本版本的请求不填）*/
		public  TNumber zdf5 = new TNumber(); /**<5日涨跌幅（CBoardZDFViewBlock 显示；本版本的请求不填，下同）*/
		public  TNumber zdf20 = new TNumber(); /**<20日涨跌幅*/
		public  TNumber zdf60 = new TNumber(); /**<60日涨跌幅*/
		public  TNumber zdfW52 = new TNumber(); /**<52周涨跌幅*/
		public  TNumber zdfY = new TNumber(); /**<年初至今涨跌幅*/

    }

    /**
     * No field has an initializer, so everything starts null and each read needs a null check.
     * Some values are TNumber and some are strings.
     */
    public static class  CCollectionItemData implements Serializable{

		private static final long serialVersionUID = 1000910L;

		public  String bdName;/**<个股名称*/
		public  String bdCode; /**<个股代码*/
		public  TNumber bdZxj; /**<个股价格*/
		public  TNumber bdZd; /**<个股涨跌价格*/
		public  TNumber bdZdf; /**<个股涨跌幅*/
		public  TNumber bdZs; /**<个股涨数*/
		public  String nzgName; /**<牛症股名称*/
		public  StockCode nzgCode; /**<牛症股代码*/
		public  TNumber nzgZxj; /**<牛症股价格*/
		public  TNumber nzgZd; /**<涨跌价格*/
		public  TNumber nzgZdf; /**<涨跌幅*/
		public  TNumber bdZdf5; /**<5日涨跌幅*/
		public  TNumber bdZdf20; /**<20日涨跌幅*/
		public  TNumber bdZdf60; /**<60日涨跌幅*/
		public  TNumber bdZdfW52; /**<52周涨跌幅*/
		public  TNumber bdZdfY; /**<年初至今涨跌幅*/
		public  TNumber bdLb; /**<量比*/
		public  TNumber bdHSl; /**<换手率*/
		public  String zgb; /**<涨股比*/
		public  String cjl; /**<成交量*/
		public  String cje; /**<成交额*/
		public  String ltsz; /**<流通市值*/
		public  String zsz; /**<总市值*/

	}
    /*
     * 行情界面数据结构
     */
	public static class CHangqingStockData extends BaseStockData implements Serializable {
		/**
		 * Builds on BaseStockData. Every TNumber and the Integer counts zhang, ping and die start
		 * null, and unboxing a null count into an int throws NullPointerException. tags starts
		 * null, and its HSAGuTag entries must be Serializable for a row to be written.
		 */
		private static final long serialVersionUID = 1000190L;
		public boolean isDelayed = false;
		public TNumber lastPrice = null; /**<最新价格*/
		public TNumber movePrice = null;
		public TNumber movePercent = null; /**<涨跌幅*/
		public TNumber exchangeRate = null;
		public TNumber vibrateRate = null;
		public TNumber cje = null; /**<成交额*/
		public TNumber volumeRatio = null; /**<量比*/
		public TNumber riseSpeed = null; /**<涨速*/
		public TNumber syl = null; /**<市盈率*/
		public TNumber sz = null; /**<市值*/
		public TNumber pn = null; /**<市净率*/
		public TNumber cjl = null; /**<成交量*/
		public String  state = null; /**<状态*/
		public Integer zhang = null; // 涨家数
		public Integer ping = null; // 平
		public Integer die = null; // 跌
		public String  zje  = null;
		public String jlr = null;   // 资金净流入量
		public String ccs = null;   // 持仓数
		public String ccrate = null; // 持仓百分比
		public TNumber zdf5 = null; // 5日涨跌幅
		public TNumber zdf20 = null; // 20日涨跌幅
		public TNumber zdf60 = null; // 60日涨跌幅
		public TNumber zdfY = null; // 年初至今涨跌幅
		public TNumber zdfW52 = null; // 52周涨跌幅
		public TNumber netMainIn = null; // 主力净流入
		public ArrayList<HSAGuTag> tags = null; // 标签
		public String explainContent = null; // 异动解读
		public String mre = null; // 买入额
		public String mce = null; // 卖出额
	}

	/**
	 * 沪深ETF格子的一行
	 */
	public static class CETFStockData implements Serializable {
		/**
		 * Strings start empty, the two TNumbers start as fresh instances, and labels starts null.
		 */
		private static final long serialVersionUID = 1000190L;
		public String etfCode = "";
		public String etfName = "";
		public TNumber etfMovePercent = new TNumber(); /**<涨跌幅*/
		public ArrayList<String> labels = null; /**<标签*/
		public TNumber gm = new TNumber(); /**<规模*/
	}

	/**
	 * 跨境ETF榜单的一行
	 */
	public static class CBETFStockData implements Serializable {
		/**
		 * Unlike CETFStockData, the TNumber values here start null, while the strings start empty.
		 */
		private static final long serialVersionUID = 1000190L;
		public String etfCode = "";
		public String etfName = "";
		public TNumber etfZXJ = null; /**<最新价*/
		public TNumber etfZDF = null; /**<涨跌幅*/
		public TNumber etfCJE = null; /**<成交额*/
		public TNumber etfGM = null; /**<规模*/
		public String etfFundName = "";
		public String etfState = "";
		public String etfStockType = "";
		public ArrayList<HSAGuTag> etfTags = null;
	}

	/**
	 * Carries two quote rows: the inherited fields, and mAStockData, which starts as a fresh
	 * CHangqingStockData. mHayj starts null.
	 */
	public static class  CHangqingAHStockData extends CHangqingStockData implements Serializable {
		private static final long serialVersionUID = 1000190L;
		public CHangqingStockData mAStockData = new CHangqingStockData();
		public TNumber mHayj; /**<A股对应的H股价*/
	}

	/**
	 * Two strings, both null until set.
	 */
	public static class CSNSNumData implements Serializable {
		private static final long serialVersionUID = 1000190L;
		public String showTxt;
		public String date;
	}

	/**
	 * total and date are strings, and dataArrayList starts null.
	 */
	public static class CSNSHSDetailData implements Serializable {
		private static final long serialVersionUID = 1000190L;

		public String total;

		public String date;

		public ArrayList<CSNSHSDetailItem> dataArrayList;
	}

	/**
	 * Every value, including price and limit figures, is a string that the reader must parse.
	 */
	public static class CSNSHSDetailItem implements Serializable {


		private static final long serialVersionUID = 1000190L;

		public String name;//个股名称

		public String code;//个股代码

		public String price;//股价

		public String zdf;//涨跌幅

		public String jdzdf;//距当日最大涨幅

		public String ssrq;//上市日期

		public String maxDailyLimt;//每日最大额度
	}

	/**
	 * Stored per market by CIPODataManager. All four texts start null.
	 */
	public static class CIPONumData implements Serializable {
		private static final long serialVersionUID = 1000190L;
		public String showTxt;
		public String date;
		public String jjShowTxt;
		public String lhbShowTxt;
	}
	
	/**
	 * Three string amounts, null until set.
	 */
	public static class CBusinessDetailItem implements Serializable {

		private static final long serialVersionUID = 1000190L;
		
		public String mrje;
		public String mcje;
		public String tzjg;
	}
	
	/**
	 * The four lists start null, and all figures are strings.
	 */
	public static class CLHBDetailData implements Serializable {

		private static final long serialVersionUID = 1000190L;

		public String jyrq;//交易日期
		public String xxlx;//信息类型
		public String zdf;//涨跌幅
		public String mrzj;//买入总计
		public String mczj;//卖出总计
		public String je;//净额
		public String jrsp;//解禁收盘
		public String cjl;//成交量
		public String cje;//成交额
		public ArrayList<CBusinessDetailItem> mrq5ArrayList;
		public ArrayList<CBusinessDetailItem> mcq5ArrayList;
		public ArrayList<String> dateArrayList;
		public ArrayList<String> xxlxArrayList;

	}

	/**
	 * Seven item lists, all starting null. CIPODataManager reads ssrqArrayList and sgrqArrayList
	 * and treats a null list as no match.
	 */
	public static class CIPOHSDetailData implements Serializable {
		private static final long serialVersionUID = 1000190L;
		public String date; //更新日期
		public ArrayList<CIPOHSDetailItem> sgokArrayList;
		public ArrayList<CIPOHSDetailItem> ssrqArrayList;
		public ArrayList<CIPOHSDetailItem> jjssArrayList;
		public ArrayList<CIPOHSDetailItem> jjzqArrayList;
		public ArrayList<CIPOHSDetailItem> sgrqArrayList;
		public ArrayList<CIPOHSDetailItem> jjfxArrayList;
		public ArrayList<CIPOHSDetailItem> zqhArrayList;
	}

	/**
	 * There is no equals override, so a list's contains finds only the same instance. All values
	 * are strings.
	 */
	public static class CIPOHSDetailItem implements Serializable {
		private static final long serialVersionUID = 1000190L;

		public String last; //最新价
		public String volume; //成交量 (万股)
		public String ssrq; //上市日期
		public String zqh; //证券号
		public String price; //发行价
		public String online_volume; //网上发行量(万股)
		public String name; //股票简称
		public String symbol; //股票代码
		public String sgdm; //申购代码
		public String zjjdr; //中签缴款日
		public String syl; //首日收益率
		public String wszql; //网上中签率
		public String sgsx; //申购上限
		public String gsjj; //公司简介
		public String jjfw; //基金范围
		public String notice; //申购公告
		public String sgrq; //申购日期
		public String gp_type; //类型
	}

	/**
	 * Every value is a string and null until set.
	 */
	public static class CIPOHSConvertibleBondDetailItem implements Serializable {
		private static final long serialVersionUID = 1000190L;

		public String name; //转债名称
		public String symbol; //转债代码
		public String sgdm; //申购代码
		public String underlying_code; //正股代码
		public String sgsx; //申购上限
		public String zgj; //正股价
	}

	/**
	 * Three item lists, all starting null. CIPODataManager reads the ssrq and sgrq lists for
	 * market 2.
	 */
	public static class CIPOHKDetailData implements Serializable {
		private static final long serialVersionUID = 1000190L;
		public ArrayList<CIPOHKDetailItem> sgrqArrayList;
		public ArrayList<CIPOHKDetailItem> ssrqArrayList;
		public ArrayList<CIPOHKDetailItem> jjfxArrayList;
		public String date; //更新日期
	}

	/**
	 * Every value is a string with no initializer. There is no equals override, so list lookups
	 * match by identity.
	 */
	public static class CIPOHKDetailItem implements Serializable {
		private static final long serialVersionUID = 1000190L;
		public String pssl;
		public String gpmz;
		public String zgj;
		public String gkfx;
		public String sgrq; //申购日期
		public String rcf;
		public String gpdm; //股票代码
		public String ssrq; //上市日期
		public String mjje;
		public String msgs; //每手股数
		public String yszql;
		public String zgzs;
		public String gpmc; //股票名称
		public String hy; //行业
	}
	
}
