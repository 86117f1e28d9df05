/*
 * Supplies hundreds of public static final String constants whose values serve as event IDs for
 * reporting, grouped by screen under section comments. The class has no methods, no constructor of
 * its own and no mutable state, so it is used only through its static fields. Every field is a
 * constant expression, so javac copies the literal into each class that reads it: a changed value
 * reaches those classes only after they are recompiled, and any of these fields can be used as a
 * switch case label. Values are matched as exact, case-sensitive strings. Two forms coexist, flat
 * underscore IDs and dot-separated IDs such as hq.HS.*, so each value must be written out in full
 * and never built from its name.
 */
package com.tencent.portfolio.common.report;

/**
 * 上报事件ID常量
 */
public class TReportTypeV2 {
    //首页，底部tab T1
    public static final String market_click = "market_click";
    /**
     * The tab IDs at the top are flat underscore words equal to their constant names, while the
     * column tab IDs after them use dots; this class stores each as a finished literal and never
     * joins parts, so a new ID has to be typed in full.
     */
    public static final String mystock_click = "mystock_click";
    /**
     * Its value starts with news.lanmu. while the two column tabs after it start with
     * zixun.lanmu., so data for this tap is filed under the news prefix even though the constant
     * name begins with zixun.
     */
    public static final String zixun_hangye_tab_click = "news.lanmu.hangye.tab_click";
    /**
     * This and the next constant follow the shape zixun.lanmu.<column>.tab_click, where the column
     * segment is the same word that follows zixun_ in the constant name, for example hongguan here
     * and waihui next.
     */
    public static final String zixun_hongguan_tab_click = "zixun.lanmu.hongguan.tab_click";
    public static final String zixun_waihui_tab_click = "zixun.lanmu.waihui.tab_click";
    /**
     * Distinct from personal_apply and PERSONAL_STOCK_REMIND_CLICK in the sorted block further
     * down; the three share only a leading word, and exact matching keeps them apart.
     */
    public static final String personal_click = "personal_click";

    //行情 T2
    public static final String BAIKE_STOCK_DETAIL_CLICK = "market_baike_click";
    /**
     * A tapped refresh and a pulled refresh on this screen report different IDs, this one and
     * market_pull_refresh, and both differ from SET_MARKET_REFRESH_CLICK, whose value uses dots
     * (set.market.refresh.click).
     */
    public static final String market_refresh_click = "market_refresh_click";
    public static final String market_bond_click = "market_bond_click";
    /**
     * This and market_rzrq_buy_click share a prefix only; under exact matching a filter on
     * market_rzrq_click does not count the buy variant, so totals for the two need both IDs.
     */
    public static final String market_rzrq_click = "market_rzrq_click";
    public static final String market_rzrq_buy_click = "market_rzrq_buy_click";
    /**
     * With market_industrylist_click and the two cross IDs market_conceptlist_industry_click and
     * market_industrylist_concept_click, this forms a set of four in which concept and industry
     * appear in both orders; each is its own literal.
     */
    public static final String market_conceptlist_click = "market_conceptlist_click";
    public static final String market_industrylist_click = "market_industrylist_click";
    public static final String market_pull_refresh = "market_pull_refresh";
    public static final String market_search_click = "market_search_click";
    /**
     * Concept and industry each get a plain ID and a separate _more ID, here and in the next three
     * constants; the _more form is a distinct literal, not a suffix appended at run time.
     */
    public static final String market_concept_click = "market_concept_click";
    public static final String market_concept_more_click = "market_concept_more_click";
    public static final String market_industry_click = "market_industry_click";
    public static final String market_industry_more_click = "market_industry_more_click";
    /**
     * Six IDs share the market_remen_ prefix and differ only in the last token (zsb, zfb, hsl,
     * dfb, zhenfu, lbb); no code here maps a token to its constant, so choosing one means naming
     * the specific field.
     */
    public static final String market_remen_zsb = "market_remen_zsb";
    public static final String market_remen_zfb = "market_remen_zfb";
    public static final String market_remen_hsl = "market_remen_hsl";
    public static final String market_remen_dfb = "market_remen_dfb";
    public static final String market_remen_zhenfu = "market_remen_zhenfu";
    public static final String market_remen_lbb = "market_remen_lbb";
    public static final String market_conceptlist_industry_click = "market_conceptlist_industry_click";
    public static final String market_industrylist_concept_click = "market_industrylist_concept_click";
    /**
     * These upper-case names map to values under hq.HS. with a lower-case tail, for example
     * HQ_HS_HYBKZIJIN holds hq.HS.hybkzijin; the capital HS matters, because the hq.hs. values of
     * the region constants further down form a different string prefix.
     */
    public static final String HQ_HS_ZHENGU_CLICK = "hq.HS.zhengu_click";
    public static final String HQ_HS_HYBKZIJIN = "hq.HS.hybkzijin";
    public static final String HQ_HS_DYBKZIJIN = "hq.HS.dybkzijin";
    public static final String HQ_HS_GNBKZIJIN = "hq.HS.gnbkzijin";
    public static final String HQ_HS_BKYIDONG = "hq.HS.bkyidong";
    /**
     * Declared among the hq.HS. IDs but in the flat market_ form, so a search of report data by
     * the hq.HS. prefix does not return it.
     */
    public static final String market_ztfx_click = "market_ztfx_click";
    public static final String ggt_tab_show = " ggt_tab_show";
    /**
     * This and hs_tab_show follow the <market>_tab_show shape, with the market word as the only
     * varying part.
     */
    public static final String hk_tab_show = "hk_tab_show";
    public static final String hs_tab_show = "hs_tab_show";
    public static final String hq_tab_show = " hq_tab_show";
    /**
     * The dzjy pair differs in shape: market_dzjy_click against market_dzjy_stockclick, where
     * stock is fused to click, so the two cannot be matched by a common ending such as _click on
     * the same stem.
     */
    public static final String market_dzjy_click = "market_dzjy_click";
    /**
     * Other lhb IDs in this class (faxian_lhb_click, lhblist_click_stocklhb, stocklhb_click_sd,
     * yyblhb_click_stocklhb) are separate strings, so a total across entry points must add each of
     * them.
     */
    public static final String market_lhb_click = "market_lhb_click";
    public static final String market_dzjy_stockclick = "market_dzjy_stockclick";
    /**
     * The shanghai-shenzhen and hong kong IPO IDs are named by a market prefix; the US counterpart
     * is HQ_AMSTOCK_US_MARKET_IPO_CLICK, which lives under hq.AMStock. and has a different shape.
     */
    public static final String hs_market_ipo = "hs_market_ipo";
    public static final String hk_market_ipo = "hk_market_ipo";
    public static final String us_tab_show = " us_tab_show";
    public static final String market_etf_click = "market_etf_click";

    //市场，港股点击

    public static final String HK_MARKET_HOT_CLICK = "hq.HKStock.hk_market_hot_click";
    /**
     * Its value keeps a capital H (hq.HKStock.hk_market_H_click) while the neighbours are fully
     * lower-cased after the prefix, for example HK_MARKET_REDCHIPS_CLICK holds
     * hq.HKStock.hk_market_redchips_click; since matching is case-sensitive, hk_market_h_click
     * would be another ID.
     */
    public static final String HK_MARKET_H_CLICK = "hq.HKStock.hk_market_H_click";
    public static final String HK_MARKET_REDCHIPS_CLICK = "hq.HKStock.hk_market_redchips_click";
    public static final String HK_MARKET_BLUECHIPS_CLICK = "hq.HKStock.hk_market_bluechips_click";

    /**
     * The _MORE_ variants put more before click in the value, mirroring the name
     * (hk_market_hot_more_click), and HK_MARKET_H_MORE_CLICK again keeps its capital H.
     */
    public static final String HK_MARKET_HOT_MORE_CLICK = "hq.HKStock.hk_market_hot_more_click";
    public static final String HK_MARKET_H_MORE_CLICK = "hq.HKStock.hk_market_H_more_click";
    public static final String HK_MARKET_REDCHIPS_MORE_CLICK = "hq.HKStock.hk_market_redchips_more_click";
    public static final String HK_MARKET_BLUECHIPS_MORE_CLICK = "hq.HKStock.hk_market_bluechips_more_click";
    /**
     * Has no _MORE_ counterpart, unlike the four entries before it.
     */
    public static final String HK_MARKET_QUXIANGU_CLICK = "hq.HKStock.hk_market_quxiangu_click";

    /**
     * For the HQ_AMSTOCK_ constants the value is hq.AMStock. followed by the rest of the name in
     * lower case: HQ_AMSTOCK_US_MARKET_IPO_NOTICE_SD_CLICK gives
     * hq.AMStock.us_market_ipo_notice_sd_click.
     */
    public static final String HQ_AMSTOCK_US_MARKET_IPO_SUBNEW_CLICK = "hq.AMStock.us_market_ipo_subnew_click";
    public static final String HQ_AMSTOCK_US_MARKET_IPO_SUBNEW_SD_CLICK = "hq.AMStock.us_market_ipo_subnew_sd_click";
    public static final String HQ_AMSTOCK_US_MARKET_IPO_NOTICE_SD_CLICK = "hq.AMStock.us_market_ipo_notice_sd_click";
    /**
     * Mirrors HQ_HKSTOCK_SD_ADR_USSTOCK_CLICK with the market words swapped:
     * hq.AMStock.sd_adr_hkstock_click against hq.HKStock.sd_adr_usstock_click, so the two values
     * differ both in the prefix and in the tail.
     */
    public static final String HQ_AMSTOCK_SD_ADR_HKSTOCK_CLICK = "hq.AMStock.sd_adr_hkstock_click";
    public static final String HQ_AMSTOCK_US_MARKET_IPO_CLICK = "hq.AMStock.us_market_ipo_click";
    /**
     * Same rule as the hq.AMStock. constants with hq.HKStock. in front, so
     * HQ_HKSTOCK_SD_BROKER_CLICK gives hq.HKStock.sd_broker_click.
     */
    public static final String HQ_HKSTOCK_SD_ADR_USSTOCK_CLICK = "hq.HKStock.sd_adr_usstock_click";
    public static final String HQ_HKSTOCK_SD_BROKER_CLICK = "hq.HKStock.sd_broker_click";

    //美股 3个

    public static final String hq_mg_zgg_click_more= "hq.AMStock.us_market_CNconcept_more_click";
    public static final String hq_mg_kjg_click_more= "hq.AMStock.us_market_Tech_more_click";
    /**
     * The section words inside these values keep capitals (CNconcept, Tech, hotindustry is the
     * lower-case one); under case-sensitive matching us_market_tech_more_click would be a
     * different ID.
     */
    public static final String hq_mg_hangye_click_more= "hq.AMStock.us_market_hotindustry_more_click";



    //沪深tab 1
    public static final String hq_hs_market_region_more_click = "hq.hs.market_region_more_click";//地区板	块-更多
    public static final String hq_hs_market_regionlist_click = "hq.hs.market_regionlist_click";//地区板块-地区板块点击
    public static final String hq_hs_zijin_click_region = "hq.hs.zijin_click_region"; //地区板块资金功能点击量
    /**
     * Name and value diverge: the name ends in remen_click_more, while the value ends in
     * hs_market_remen_more_click under hq.HS., so look up the value here rather than derive it
     * from the name.
     */
    public static final String hq_hs_remen_click_more = "hq.HS.hs_market_remen_more_click";//市场总览更多

    /**
     * For this and the next constant the value is the name with hq_hs_ replaced by hq.HS., for
     * example hq_hs_market_hqyd_click holds hq.HS.market_hqyd_click; hq_hs_cjrl_click does not
     * follow that rule and holds hq.HS.market_caijingrili_click.
     */
    public static final String hq_hs_market_sczl_click = "hq.HS.market_sczl_click";//市场总览-市场走势点击
    public static final String hq_hs_market_hqyd_click = "hq.HS.market_hqyd_click";//市场总览-活期易点击
    public static final String hq_hs_cjrl_click = "hq.HS.market_caijingrili_click";//市场总览-财经日历点击


    //港股 4个
    public static final String hq_hk_zhubanbang_click_more= "hq.HKStock.hk_market_MainBoard_more_click";
    public static final String hq_hk_chuangyebanbang_click_more= "hq.HKStock.hq.HKStock.hk_market_GEM_more_click";
    /**
     * The two warrant tab values differ only in the token before _click, nxz here and rgz next,
     * while the names carry a longer segment in that place.
     */
    public static final String hq_hk_quanzhengbang_niuxiongzheng_tab_click= "hq.HKStock.hk_market_warrant_nxz_click";
    public static final String hq_hk_quanzhengbang_renguzheng_tab_click= "hq.HKStock.hk_market_warrant_rgz_click";

    //沪港深 4个
    public static final String hq_ggt_hu_zijin_click_more = "hq.AHCStock.ahc_hksh_fund_more_click";
    public static final String hq_ggt_shen_zijin_click_more = "hq.AHCStock.ahc_hksz_fund_more_click";
    public static final String hq_ggt_hgt_zijin_click_more = "hq.AHCStock.ahc_shhk_fund_more_click";
    public static final String hq_ggt_sgt_zijin_click_more = "hq.AHCStock.ahc_szhk_fund_more_click";

    //沪港深(南北向) 4个
    public static final String hq_ggt_nbx_sgt_tab_click = "hq.AHCStock.ahc_NorthSouth_szhk_click";
    public static final String hq_ggt_nbx_hgt_tab_click = "hq.AHCStock.ahc_NorthSouth_shhk_click";
    public static final String hq_ggt_nbx_shen_tab_click = "hq.AHCStock.ahc_NorthSouth_hksz_click";
    public static final String hq_ggt_nbx_hu_tab_click = "hq.AHCStock.ahc_NorthSouth_hksh_click";

    //外汇 5个
    public static final String hq_FX_RMBexchange_click= "hq.FX.RMBexchange_click";
    public static final String hq_FX_RMBexchange_total_click= "hq.FX.RMBexchange.total_click";
    public static final String hq_FX_otherFXRate_click= "hq.FX.otherFXRate.click";
    public static final String hq_FX_otherFXRate_total_click= "hq.FX.otherFXRate.total_click";
    /**
     * Shares the hq.<section>.tab_click shape with the commodity and global index constants that
     * follow, hq.commodity.tab_click and hq.Indices.tab_click, whose section words differ in case.
     */
    public static final String hq_FX_tab_click= "hq.FX.tab_click";

    //大宗 1个
    public static final String hq_commodity_tab_click = "hq.commodity.tab_click";

    //全球市场 1个
    public static final String hq_Indices_tab_click = "hq.Indices.tab_click";

    //沪深大盘选项卡
    public static final String HQ_HS_SD_ANNOUNCE_EVENT_CALENDAR = "hq.HS.sd_announce_event_calendar";
    /**
     * The three calendar IDs under hq.HS.sd_ vary in word order (sd_announce_event_calendar,
     * sd_future_event_click, sd_event_calendar) and only this middle one ends in _click.
     */
    public static final String HQ_HS_SD_FUTURE_EVENT_CLICK = "hq.HS.sd_future_event_click";
    public static final String HQ_HS_SD_EVENT_CALENDAR = "hq.HS.sd_event_calendar";

    //大盘过来的个股详情页K线的点击率
    public static final String hq_hs_sd_doubleIndicators_set_click = "hq.HS.sd_DoubleIndicators_set_click"; // 双指标叠加设置点击

    //自选 T3
    public static final String in_stock_tab_click = "in_stock_tab_click";
    /**
     * The in-stock flow reports tab, confirm and the two password outcomes as four IDs; the
     * out_stock_ constants repeat the same four suffixes, so the two flows can be compared suffix
     * by suffix.
     */
    public static final String in_stock_confirm_click = "in_stock_confirm_click";
    public static final String in_stock_password_wrong = "in_stock_password_wrong";
    public static final String in_stock_password_right = "in_stock_password_right";
    public static final String out_stock_tab_click = "out_stock_tab_click";
    public static final String out_stock_confirm_click = "out_stock_confirm_click";
    public static final String out_stock_password_wrong = "out_stock_password_wrong";
    public static final String out_stock_password_right = "out_stock_password_right";

    /**
     * portfolio_manage_delete and portfolio_manage_delete_success are separate IDs, so attempts
     * and successes are counted apart; remove, drag, rename, add and keep have no success twin.
     */
    public static final String portfolio_manage_click = "portfolio_manage_click";
    public static final String portfolio_manage_delete = "portfolio_manage_delete";
    public static final String portfolio_manage_delete_success = "portfolio_manage_delete_success";
    public static final String portfolio_manage_remove = "portfolio_manage_remove";
    public static final String portfolio_manage_drag = "portfolio_manage_drag";
    public static final String portfolio_manage_rename = "portfolio_manage_rename";
    public static final String portfolio_manage_add = "portfolio_manage_add";
    public static final String portfolio_manage_keep = "portfolio_manage_keep";
    /**
     * Distinct from mystock_portfolio_slip declared further down; the values differ by the
     * mystock_ prefix.
     */
    public static final String portfolio_slip = "portfolio_slip";
    /**
     * The portfolio IDs in this run hold values equal to their constant names, so either can be
     * used when searching report data.
     */
    public static final String portfolio_select = "portfolio_select"; //持仓切换
    public static final String portfolio_autoswitch_open = "portfolio_autoswitch_open"; //持仓自动切换开关打开
    public static final String portfolio_autoswitch_close = "portfolio_autoswitch_close"; //持仓自动切换开关关闭
    public static final String portfolio_group_create = "portfolio_group_create"; //持仓分组创建
    public static final String portfolio_group_delete = "portfolio_group_delete"; //持仓分组删除
    public static final String portfolio_group_share = "portfolio_group_share"; //持仓分组分享
    public static final String portfolio_managetab_click = "portfolio_managetab_click"; //持仓管理点击

    /**
     * Buy and sell each have a tab and a confirm ID; buy_pop_confirm_click, buy_in_portfolio and
     * sell_in_portfolio further down are separate strings, so a count of all buy confirmations has
     * to add them.
     */
    public static final String buy_tab_click = "buy_tab_click";
    public static final String buy_confirm_click = "buy_confirm_click";
    public static final String sell_tab_click = "sell_tab_click";
    public static final String sell_confirm_click = "sell_confirm_click";

    /**
     * Differs from mystock_stock_add declared a little further down; the two values hold the same
     * words in a different order and are unrelated as strings.
     */
    public static final String mystock_addstock= "mystock_addstock";
    public static final String mystock_help_click = "mystock_help_click";
    public static final String mystock_more_click = "mystock_more_click";
    public static final String mystock_order_click = "mystock_order_click";
    public static final String mystock_message_click = "mystock_message_click";
    public static final String mystock_portfolio_click = "mystock_portfolio_click";
    public static final String mystock_info_click = "mystock_info_click";
    /**
     * The profit IDs nest by added words: mystock_profit_click, mystock_profit_portfolio_click,
     * mystock_profit_historyprofit_click, mystock_profit_historyprofit_stock_click and
     * mystock_profit_slip, so a prefix match on mystock_profit_ catches all five.
     */
    public static final String mystock_profit_portfolio_click = "mystock_profit_portfolio_click";
    public static final String mystock_profit_historyprofit_click = "mystock_profit_historyprofit_click";
    public static final String mystock_profit_historyprofit_stock_click = "mystock_profit_historyprofit_stock_click";
    public static final String mystock_profit_click = "mystock_profit_click";
    /**
     * The two login IDs differ only in the channel token; ms_login_*, login_* and splash_*_login
     * further on use other shapes, with splash putting the channel before login.
     */
    public static final String mystock_login_qq_click = "mystock_login_qq_click";
    public static final String mystock_login_wx_click = "mystock_login_wx_click";
    /**
     * The click and its _click_success twin are separate literals, so success is a second event,
     * not a flag on the first.
     */
    public static final String mystock_addhotstock_click = "mystock_addhotstock_click";
    public static final String mystock_addhotstock_click_success = "mystock_addhotstock_click_success";
    public static final String mystock_portfolio_slip = "mystock_portfolio_slip";
    public static final String mystock_search_click = "mystock_search_click";
    public static final String me_simujx_cl = "me_simujx_cl";
    public static final String mystock_stock_add = "mystock_stock_add"; //mystock_stock_add
    public static final String mystock_press_top = "mystock_press_top"; //mystock_press_top
    public static final String mystock_press_remind = "mystock_press_remind"; //mystock_press_remind
    public static final String mystock_press_edit = "mystock_press_edit"; //mystock_press_edit
    public static final String mystock_press_delete = "mystock_press_delete"; //mystock_press_delete
    /**
     * mystock_skin_click is the entry and the next three name one skin each;
     * person_skin_black_click, person_skin_panda_click and person_skin_white_click in the sorted
     * block are separate IDs for the same three skin words.
     */
    public static final String mystock_filter_click = "mystock_filter_click"; // 自选排序筛选
    public static final String mystock_skin_click = "mystock_skin_click"; // 自选皮肤更换入口
    public static final String mystock_skin_white_click = "mystock_skin_white_click"; // 自选白色皮肤
    public static final String mystock_skin_black_click = "mystock_skin_black_click"; // 自选黑色皮肤
    public static final String mystock_skin_panda_click = "mystock_skin_panda_click"; // 自选熊猫皮肤
    /**
     * Separate from ms_refresh_click and ms_refresh_pull in the sorted block; the three values
     * share no common prefix.
     */
    public static final String mystock_click_refresh = "mystock_click_refresh";
    /**
     * Names in this run carry stare_ but values drop it: mystock_stare_yidong_click holds
     * mystock_yidong_click. mystock_stare_gonggao_click holds the dotted mystock.gonggao.click,
     * which sits beside the mystock.gonggao.* settings IDs rather than the underscore ones.
     */
    public static final String mystock_stare_yidong_click = "mystock_yidong_click"; // 盯盘页异动标签
    public static final String mystock_stare_gonggao_click = "mystock.gonggao.click"; // 盯盘页公告标签
    public static final String mystock_stare_zixun_click = "mystock_zixun_click"; // 盯盘页资讯标签
    public static final String mystock_stare_dashi_click = "mystock_dashi_click"; // 盯盘页大事标签
    public static final String mystock_stare_zijin_click = "mystock_zijin_click"; // 盯盘页资金排行标签
    public static final String mystock_stare_zijin_click_zixuan = "mystock_zijin_click_zixuan"; // 盯盘页资金排行自选排行
    public static final String mystock_stare_zijin_click_hangye = "mystock_zijin_click_hangye"; // 盯盘页资金排行行业排行
    public static final String mystock_stare_zijin_click_gainian = "mystock_zijin_click_gainian"; // 盯盘页资金排行概念排行
    public static final String mystock_stare_zijin_click_hssc = "mystock_zijin_click_hssc"; // 盯盘页资金排行沪深市场
    public static final String mystock_stare_jijian_mode_click = "mystock_jijian_mode_click"; // 盯盘页极简模式
    public static final String mystock_stare_dingpan_mode_click = "mystock_dingpan_mode_click"; // 盯盘页盯盘模式
    /**
     * This plus one ID per market (hs, hk, us) make four separate strings; a total across markets
     * must add each.
     */
    public static final String mystock_stare_index_click = "mystock_index_click"; // 盯盘页指数
    public static final String mystock_stare_index_hs_click = "mystock_index_hs_click"; // 盯盘页沪深指数
    public static final String mystock_stare_index_hk_click = "mystock_index_hk_click"; // 盯盘页港股指数
    public static final String mystock_stare_index_us_click = "mystock_index_us_click"; // 盯盘页美股指数
    /**
     * Holds base.profit.frommystock, unrelated to the ms_top_profit value of the constant
     * ms_top_profit declared in the sorted block, though the names differ only by _click.
     */
    public static final String ms_top_profit_click = "base.profit.frommystock"; // 盯盘页盯盘模式从全部进入收益明细页
    /**
     * ms_edit_mode and ms_edit_put_top_stock keep the ms_ prefix, while the other managing IDs in
     * this area use mystock_ or portfolio_.
     */
    public static final String ms_edit_mode = "ms_edit_mode"; // 自选管理
    public static final String mystock_stare_profit_slip = "mystock_profit_slip";//新收益模块上划
    public static final String ms_edit_put_top_stock= "ms_edit_put_top_stock"; // 自选管理置顶
    public static final String ms_top_profit_show_close = "ms_top_profit_show_close"; // 首页自选股收益条关闭按钮
    public static final String indexdetailpage_ad_titleshow = "indexdetailpage_ad_titleshow"; //点击指数进入指数详情页
    public static final String exchange_of_sh_and_sz= "exchange_of_sh_and_sz"; // 你已经切换来港股通沪股通和深股通
    public static final String bancard_guanlain= "bancard_guanlain"; // 银行卡管理
    public static final String use_theme= "use_theme"; // 换主题
    /**
     * The three promote_dialog_activity_ constants hold splash_show, splash_click and
     * splash_close, so this dialog's data is filed under splash_ IDs, distinct from
     * splash_screen_click and splash_screen_view.
     */
    public static final String promote_dialog_activity_show = "splash_show"; // 活动赚大钱
    public static final String promote_dialog_activity_click = "splash_click"; // 活动赚大钱
    public static final String promote_dialog_activity_close = "splash_close"; // 活动赚大钱
    public static final String splash_screen_click = "splash_screen_click"; // 分享页
    public static final String splash_screen_view = "splash_screen_view"; //分享页
    /**
     * Together with market_stockapply_oneclick and market_stockapply_success in the sorted block
     * this forms a family of three; the SHENGOU_ constants there use a separate shengou_ prefix.
     */
    public static final String market_stockapply = "market_stockapply"; //打新
    public static final String market_stockapply_oneclick = "market_stockapply_oneclick"; //打新一键申购
    /**
     * The manageaccount_ pair here and the hsaccout_ IDs further down are distinct families; a
     * filter on one prefix does not see the other.
     */
    public static final String manageaccount_to_brokerlist = "manageaccount_to_brokerlist"; //交易流水抬头
    public static final String manageaccount_chaxun = "manageaccount_chaxun"; //历史流水
    public static final String brokerlist_to_tips = "brokerlist_to_tips"; //券商列表跳转声明
    public static final String accountpw_set = "accountpw_set"; //证券帐号设置
    public static final String fundpw_set = "fundpw_set"; //资金密码设置
    public static final String exchange_password_wrong = "exchange_password_wrong"; //修改密码验证错误
    /**
     * This and splash_qq_login put the channel word between splash_ and _login, the reverse of the
     * login_<channel> form used elsewhere.
     */
    public static final String splash_wx_login = "splash_wx_login";  //引导页微信登陆
    public static final String splashtopic_share_click = "splashtopic_share_click"; // 引导页专题分享按钮点击
    public static final String splash_qq_login = "splash_qq_login";  //引导页QQ登陆
    /**
     * push_show holds push_arrive, not its own name; with push_read here and push_receive in the
     * sorted block there are three push IDs, each matched exactly.
     */
    public static final String push_read = "push_read";  // 消息打开
    public static final String push_show = "push_arrive";  // 消息到达
    /**
     * The three hybrid_ IDs are three strings, one per stage named in the value: webview_init,
     * get_webview and package_download, all ending in _time.
     */
    public static final String hybrid_webview_init_time="hybrid_webview_init_time"; //hybrid时间耗时上报
    public static final String hybrid_get_webview_time="hybrid_get_webview_time"; //hybrid时间耗时上报
    public static final String hybrid_package_download_time="hybrid_package_download_time"; //hybrid时间耗时上报
    public static final String splash_tiyan_click = "splash_tiyan_click";//免费体验
    public static final String splash_slip_click = "splash_slip_click";//滑屏

    /**
     * The tiaocang_ and stockshare_tiaocang_ constants are separate prefixes, and sd_from_tiaocang
     * in the sorted block is yet another ID on the same theme.
     */
    public static final String tiaocang_clickmore = "tiaocang_clickmore";//调仓点赞、评论、分享
    public static final String tiaocang_comment_editmode = "tiaocang_comment_editmode";//调仓评论的编辑
    public static final String stockshare_tiaocang_click = "stockshare_tiaocang_click";//调仓详情页--调仓点筛选，排序
    public static final String stockshare_usericon_click = "stockshare_usericon_click";//调仓详情页--用户头像
    public static final String stockcycle_hotpost_click = "stockcycle_hotpost_click";//股评轮，热帖点击率
    public static final String tiaocang_comment_cuscess ="tiaocang_comment_cuscess";//调仓评论，发送成功;
    /**
     * The trade_ IDs here are flat underscore names; the dotted trade.* values such as
     * trade.hk.broker_switch in the sorted block form a separate namespace.
     */
    public static final String trade_bind_click = "trade_bind_click"; //帐号管理-券商帐号绑定
    public static final String trade_qs_change_click = "trade_qs_change_click"; //帐号绑定界面-切换券商（绑定界面到登录界面）
    public static final String trade_qs_openaccount_click = "trade_qs_openaccount_click";  //开户入口
    public static final String trade_manage_click = "trade_manage_click"; //帐号管理
    public static final String trade_qs_login_click = "trade_qs_login_click";  //解锁
    /**
     * Two exit IDs and three startup IDs share the zxgapp_ word after their leading verb, so a
     * prefix of exit_ or startup_ splits them cleanly.
     */
    public static final String exit_zxgapp_kill = "exit_zxgapp_kill"; //非后台退出股行家App
    public static final String exit_zxgapp_toback = "exit_zxgapp_toback"; //切换到后台运行
    public static final String startup_zxgapp_fresh = "startup_zxgapp_fresh"; //App全新启动
    public static final String startup_zxgapp_fromback = "startup_zxgapp_fromback"; //App从后台复活
    public static final String startup_zxgapp_fromexternal = "startup_zxgapp_fromexternal"; //App从外部app复活
    public static final String pwfail = "pwfail";
    public static final String pwfail_submit= "pwfail_submit";
    /**
     * The p-codes in the comments of this run are not part of any value; the values are only the
     * bare words, such as idfail and id_front.
     */
    public static final String idfail = "idfail"; //p100 身份验证失败
    public static final String id_front = "id_front"; //p101 上传身份证正面
    public static final String id_back = "id_back"; //p102 上传身份证反面
    public static final String otherfail= "otherfail"; //p103 其他验证失败
    public static final String videofail = "videofail";//p104 视频验证
    public static final String videozhibo_lunch = "videozhibo_lunch";//p105 视频验证开启直播
    public static final String videozhibo_switch_full = "videozhibo_switch_full";//p106 切换全屏操作
    /**
     * Unlike its neighbours it carries no p-code in its comment, but it shares the videozhibo_
     * prefix with videozhibo_lunch and videozhibo_switch_full.
     */
    public static final String videozhibo_end = "videozhibo_end";// 视频直播结束
    public static final String carfail_submit = "carfail_submit"; //p107 提交
    public static final String account_submit = "account_submit"; //p108 提交
    public static final String cardfail = "cardfail"; //p109 提交按钮
    public static final String pf_about = "pf_about"; //关于界面上报

    /**
     * The ps_ constants are flat names equal to their values; the dotted profile.* IDs in the
     * sorted block are a different family.
     */
    public static final String ps_system_set = "ps_system_set";    //个人中心-系统设置
    public static final String ps_my_tl = "ps_my_tl";    //个人中心-系统设置
    public static final String ps_my_szone = "ps_my_szone";    //个人中心-我的社区
    public static final String ps_news_collection = "ps_news_collection";    //个人中心-资讯收藏
    public static final String ps_stock_compete = "ps_stock_compete";    //股神争霸赛入口
    public static final String ps_recommend_click = "ps_recommend_click";    //精彩推荐
    public static final String ps_usstock_trade = "ps_usstock_trade";    //个人中心-美股交易入口
    public static final String ps_hkstock_trade = "ps_hkstock_trade";    //个人中心-港股交易入口
    public static final String ps_tuijian_follow = "ps_tuijian_follow";    //个人中心-可以认识（推荐用户的）关注
    public static final String ps_tuijain_follow = "ps_tuijain_follow";    //个人中心-可以认识（推荐用户）的关注

    //消息盒子 T_messagebox
    public static final String messagebox_list_gegu_click = "message.gegu.click";  //个股提醒
    public static final String messagebox_list_xuangu_click = "message.xuangu.click";  //选股提醒
    public static final String messagebox_list_sixin_click = "message.sixin.click";  //私信
    public static final String messagebox_list_shequ_click = "message.shequ.click";  //社区提醒
    public static final String messagebox_list_xitong_click = "message.xitong.click";  //系统通知
    /**
     * Holds the same value as MASSAGE_KEFU_CLICK, so events sent through either constant cannot be
     * told apart by ID, and the two cannot both be case labels in one switch.
     */
    public static final String messagebox_list_kefu_click = "massage.kefu.click";  //客服消息
    /**
     * Holds the same value as MASSAGE_DINGPAN_CLICK; a switch over these IDs can list only one of
     * the two, as duplicate case labels do not compile.
     */
    public static final String messagebox_list_dingpan_click = "massage.dingpan.click";  //盯盘提醒
    public static final String base_messagelistclick = "base.messagelistclick.";  //个股主cell内容区域的点击量
    /**
     * The reset family nests by dotted segments: base.message.stockremind.reset.click, then
     * .reset.cancel.click and .reset.confirm.click, so a prefix of base.message.stockremind.reset.
     * catches all three.
     */
    public static final String base_message_stockremind_reset_click = "base.message.stockremind.reset.click";  //重置自己盯过的所有股票
    public static final String base_message_stockremind_reset_cancel_click = "base.message.stockremind.reset.cancel.click";  //重置自己盯过的所有股票--取消
    public static final String base_message_stockremind_reset_confirm_click = "base.message.stockremind.reset.confirm.click";  //重置自己盯过的所有股票--确定
    public static final String base_message_stockremind_pulltorefresh = "base.message.stockremind.pulltorefresh";  //小铃铛列表下拉刷新
    /**
     * The value carries next20 as a single token, so a change of batch size would need a new ID.
     */
    public static final String base_message_stockremind_next20_click = "base.message.stockremind.next20.click";  //刷新后显示接下来的20个
    public static final String base_message_stock_detail_from_message_stockmind = "base.message.stock_detail_from_message_stockmind";  //小铃铛列表进入个股

    //大事日历
    public static final String sd_dstx_click = "sd_dstx_click";          //个股详情之大事提醒入口
    public static final String sd_dstx_banner_click = "sd_dstx_banner_click";          //个股详情之大事提醒入口
    public static final String sd_dstx_banner_close = "sd_dstx_banner_close";          //个股详情之大事提醒关闭按钮
    public static final String sd_dstx_click_content = "sd_dstx_click_content";          //个股详情之大事提醒内容
    public static final String sd_dstx_reminder_calendar_set = "sd_dstx_reminder_calendar_set";    //个股详情之大事提醒日期设置
    /**
     * The value keeps its capital M, while Market_cashflow and the two Cashflow_ constants after
     * it hold lower-case values; matching is case-sensitive, so the case must be copied exactly.
     */
    public static final String Market_rili_click = "Market_rili_click";          //大盘日历入口
    /**
     * Name begins with a capital M but the value is market_cashflow in lower case, so it is
     * searched as market_cashflow.
     */
    public static final String Market_cashflow = "market_cashflow";          //大盘资金入口
    public static final String Cashflow_industry_click = "cashflow_industry_click";  //大盘资金行业八点入口
    public static final String Cashflow_concept_click = "cashflow_concept_click";  //大盘资金概念八点入口

    public static final String meigu_click = "meigu_click";  //美股tab点击量
    public static final String mingjia_click = "mingjia_click"; //私募基金明家页面
    public static final String nrb_guanzhu_click = "nrb_guanzhu_click"; //行情--牛人榜--关注
    public static final String nrb_profile = "nrb_profile";             //行情--牛人榜--牛人主页
    public static final String mobilephone_verify = "mobilephone_verify"; // 手机号验证
    public static final String mobilephone_bind_repeat = "mobilephone_bind_repeat"; // 手机号已经绑定过，再次绑定

    /**
     * The value keeps the capital P of the name, Profile_simu_click, which is not the same string
     * as profile_simu_click.
     */
    public static final String Profile_simu_click = "Profile_simu_click";  //模拟炒股模块
    public static final String explore_click = "explore_click";  //发现tabacitivy后台
    /**
     * The four top-tab IDs share shequ_shouye_dingbu_ and differ only in the tab word: hottab,
     * livetab, friendstab and schooltab.
     */
    public static final String shequ_shouye_dingbu_hottab = "shequ_shouye_dingbu_hottab";  //社区首页顶部热帖点击量
    public static final String shequ_shouye_dingbu_livetab = "shequ_shouye_dingbu_livetab";  //社区首页顶部直播点击量
    public static final String shequ_shouye_dingbu_friendstab = "shequ_shouye_dingbu_friendstab";  //社区首页顶部朋友圈点击量
    public static final String shequ_shouye_dingbu_schooltab = "shequ_shouye_dingbu_schooltab";  //社区首页顶部股市学堂点击量
    /**
     * Short and long editor each have five button IDs (tupian, huati, at, gupiao, biaoqing); the
     * sets differ only in duanbianjiqi versus changbianjiqi, and the long set is declared in a
     * different order.
     */
    public static final String shequ_duanbianjiqi_tupianclick = "shequ_duanbianjiqi_tupianclick";  //短编辑器图片按钮点击量
    public static final String shequ_duanbianjiqi_huaticlick = "shequ_duanbianjiqi_huaticlick";  //短编辑器话题按钮点击量
    public static final String shequ_duanbianjiqi_atclick = "shequ_duanbianjiqi_atclick";  //短编辑器@按钮点击量
    public static final String shequ_duanbianjiqi_gupiaoclick = "shequ_duanbianjiqi_gupiaoclick";  //短编辑器股票按钮点击量
    public static final String shequ_duanbianjiqi_biaoqingclick = "shequ_duanbianjiqi_biaoqingclick";  //短编辑器表情按钮点击量
    public static final String shequ_changbianjiqi_biaoqingclick = "shequ_changbianjiqi_biaoqingclick";  //长编辑器表情按钮点击量
    public static final String shequ_changbianjiqi_tupianclick = "shequ_changbianjiqi_tupianclick";  //长编辑器图片按钮点击量
    public static final String shequ_changbianjiqi_huaticlick = "shequ_changbianjiqi_huaticlick";  //长编辑器话题按钮点击量
    public static final String shequ_changbianjiqi_gupiaoclick = "shequ_changbianjiqi_gupiaoclick";  //长编辑器股票按钮点击量
    public static final String shequ_changbianjiqi_atclick = "shequ_changbianjiqi_atclick";  //长编辑器@按钮点击量
    /**
     * Five video_ IDs cover recording, scan, again, tips and finish; each is a flat literal equal
     * to its name.
     */
    public static final String video_recording = "video_recording";  //上传视频，录制视频确认按钮的点击量
    public static final String video_scan = "video_scan";  //上传视频，扫描验证按钮的点击量
    public static final String video_again = "video_again";  //上传视频，重新开始按钮的点击量
    public static final String video_tips = "video_tips";  //上传视频，视频说明点击量
    public static final String video_finish = "video_finish";  //上传视频，完成按钮点击量
    public static final String forum_comment_click = "forum_comment_click";  //新版社区，评论总量
    public static final String social_error_subject = "social_error_subject";  //新版社区，被投诉总量
    public static final String retie_click = "retie_click";  //新版社区，转帖（热搜帖）点击量
    /**
     * The four sd_lv_ad_ IDs differ only in the last token: lingqu, xufe, detail and open.
     */
    public static final String sd_lv_ad_lingqu = "sd_lv_ad_lingqu";  //lv点击领取
    public static final String sd_lv_ad_xufe = "sd_lv_ad_xufe";  //lv点击续费
    public static final String sd_lv_ad_detail = "sd_lv_ad_detail";  //lv点击查看详情
    public static final String sd_lv_ad_open = "sd_lv_ad_open";  //lv点击立即升级

    /**
     * Different from search_view in the sorted block, and from sd_set_click whose comment also
     * mentions the search box; all three are separate strings.
     */
    public static final String sd_search_view_click = "sd_search_view_click";  //个股详情页面搜索按钮点击量
    public static final String sd_horizon_click_stock = "sd_horizon_click_stock";  //个股详情页面横屏点击股票
    public static final String sd_set_click = "sd_set_click";  //个股详情页面搜索框点击量
    public static final String sd_click_refresh = "sd_click_refresh";  //个股详情页面手动刷新点击量
    public static final String sd_click_into_horizontal_screen = "sd_click_into_horizontal_screen";  //个股详情页面进入横屏的点击量
    /**
     * sd_daykmap_click, sd_weekkmap_click, sd_minutekmap_click and sd_yearkmap_click share the
     * sd_<period>kmap_click shape; sd_timesharing_click and sd_fiveday_click use a different shape
     * for their tabs.
     */
    public static final String sd_daykmap_click = "sd_daykmap_click";  //个股详情页面日K"标签点击量
    public static final String sd_weekkmap_click = "sd_weekkmap_click";  //个股详情页面周K"标签点击量
    public static final String sd_minutekmap_click = "sd_minutekmap_click";  //个股详情页面分时k"标签点击量
    public static final String sd_month_monthkmap_click = "sd_month_monthkmap_click";  //个股详情页面月K"标签点击量
    public static final String sd_yearmap_click = "";  //个股详情页面年k标签点击量
    public static final String sd_yearkmap_click = "sd_yearkmap_click";  //个股详情页面年K标签点击量
    public static final String sd_timesharing_click = "sd_timesharing_click";  //个股详情页面分时标签点击量
    public static final String sd_fiveday_click = "sd_fiveday_click";  //个股详情页面五日标签的点击量
    /**
     * Ends in _clip rather than _click; being exact strings, values are searched as written.
     */
    public static final String sd_manageprofile_clip = "sd_manageprofile_clip";  //个股详情页监管标识点击量
    /**
     * The three rate list IDs do not share a common pattern: sd_fall_rate_list, sd_raise_rate_list
     * and sd_turnover_rate.
     */
    public static final String sd_fall_rate_list = "sd_fall_rate_list";  //个股详情页资金--跌幅排行榜按钮点击量
    public static final String sd_raise_rate_list = "sd_raise_rate_list";  //个股详情页资金--涨幅排行榜按钮点击量
    public static final String sd_turnover_rate = "sd_turnover_rate";  //个股详情页资金--换手率排行榜按钮点击量
    /**
     * sd_stock_trade, sd_hgt_stock_click and sd_usstock_ad_click are three separate trade-related
     * IDs; sd_usstock_trade in the sorted block is a fourth.
     */
    public static final String sd_stock_trade = "sd_stock_trade";  //个股详情页港股，美股交易模块按钮点击量
    public static final String sd_hgt_stock_click = "sd_hgt_stock_click";  //个股详情页沪港通入口点击量
    public static final String sd_usstock_ad_click = "sd_usstock_ad_click";  //个股详情页美股交易广告位的点击量
    /**
     * The fund holding constants mix case: sd_topjijin_clip is lower-case while Sd_topholder_clip
     * and Sd_topcirculation_clip keep a capital S in the value, and all three end in _clip.
     */
    public static final String sd_topjijin_clip = "sd_topjijin_clip";  //个股详情页基金所属主要行业按钮点击量
    public static final String Sd_topholder_clip = "Sd_topholder_clip";  //个股详情页基金主要持仓股点击量
    public static final String Sd_topcirculation_clip = "Sd_topcirculation_clip";  //"个股详情页基金前十大流通股东点击量
    public static final String sd_indexset_click = "sd_indexset_click";  //"个股详情页跳转到指标设置按钮点击量
    /**
     * The three module entry IDs follow sd_<module>_click: pingji, fenxi and value.
     */
    public static final String sd_pingji_click = "sd_pingji_click";  //个股详情页四大评级模块的进入点击量
    public static final String sd_fenxi_click = "sd_fenxi_click";  //个股详情页分析模块的进入点击量
    public static final String sd_value_click = "sd_value_click";  //个股详情页估值模块的进入点击量
    public static final String sd_warrant_click = "sd_warrant_click";  //个股详情页认股证模块点击量
    public static final String sd_warrant_icon_click = "sd_warrant_icon_click";  //个股详情页认股证模块的图标点击量
    public static final String sd_qihuo_click = "sd_qihuo_click";  //个股详情页期货模块点击量

    public static final String sd_jj_button_click = "sd_jj_button_click";  //个股详情页基金检举揭发按钮的点击量
    public static final String sd_tongorrong_label_click = "sd_tongorrong_label_click";  //个股详情页港股同融融综的点击量
    public static final String sd_add = "sd_add";  //个股详情页限售解禁增加自选统计
    public static final String sd_right_click = "sd_right_click";  //个股详情页检举揭发按钮点击量
    public static final String sd_jingji_click = "sd_jingji_click";  //个股详情页日日赢按钮的点击量

    /**
     * Separate from SD_PANKOU_SWITCH and SD_ZHENGU_PK_CLICK in the sorted block, whose values are
     * sd_pankou_switch and sd_zhengu_pk_click.
     */
    public static final String sd_pankou_click = "sd_pankou_click";  //个股详情页盘口模块点击量
    public static final String sd_pull_refresh = "sd_pull_refresh";  //个股详情页盘口下拉刷新
    /**
     * The comment and topic IDs here mix flat names and upper-case names, but all their values are
     * lower-case, for example SD_COMMENT_TOPICLIST holds sd_comment_topiclist.
     */
    public static final String sd_comment_click = "sd_comment_click";  //个股详情页股评主标题与更多按钮的点击量
    public static final String sd_comment_topiccenter_click = "sd_comment_topiccenter_click";  //个股详情页话题主标题与更多按钮的点击量
    public static final String sd_comment_hottopic_click = "sd_comment_hottopic_click";  //个股详情页热帖的点击量
    public static final String sd_comment_post_click = "sd_comment_post_click";  //个股详情页发帖投稿的点击量
    public static final String sd_comment_like_click = "sd_comment_like_click";  //个股详情页为热帖点赞的量
    public static final String SD_COMMENT_TOPIC_SEND = "sd_comment_topic_send";  //个股详情页话题发送
    public static final String SD_COMMENT_TOPIC = "sd_comment_topic";  //个股详情页话题
    public static final String SD_COMMENT_TOPICLIST= "sd_comment_topiclist";  //个股详情页话题列表
    /**
     * News and research reports each have a more ID and an item ID, sd_news_more_click with
     * sd_news_item_click and sd_report_more_click with sd_report_item_click.
     */
    public static final String sd_news_more_click = "sd_news_more_click";  //个股详情页资讯的更多按钮点击量
    public static final String sd_news_item_click = "sd_news_item_click";  //个股详情页资讯列表的点击量
    public static final String sd_report_more_click = "sd_report_more_click";  //个股详情页研报的主标题与更多按钮的点击量
    public static final String sd_report_item_click = "sd_report_item_click";  //个股详情页研报的点击量
    public static final String sd_fenhong_more_click = "sd_fenhong_more_click";  //个股详情页分红的更多按钮的点击量
    public static final String sd_jj_trade_click = "sd_jj_trade_click";  //个股详情页基金交易模块点击量
    public static final String sd_shareholder_click = "sd_shareholder_click";  //个股详情页股东的点击量
    public static final String sd_stock_profit_bar = "sd_stock_profit_bar";  //个股详情页收益草都的点击
    public static final String sd_press_crossmark_show = "sd_press_crossmark_show";  //个股详情页分组行情收缩和展开的量
    public static final String sd_profile_yeji_click = "sd_profile_yeji_click";  //个股详情页关联业务的点击量
    public static final String sd_profile_industry_click = "sd_profile_industry_click";  //个股详情页所属行业的点击量
    public static final String sd_profile_us_holder_click = "sd_profile_us_holder_click";  //个股详情页来自工商局的点击量
    /**
     * The two notification IDs differ only in the word after notice_: gonggao and yanbao.
     */
    public static final String notice_gonggao_push_click = "notice_gonggao_push_click";  //新闻推送自选股公告通知点击率
    public static final String notice_yanbao_push_click = "notice_yanbao_push_click";  //新闻推送自选股研报通知点击率
    /**
     * Announcements have three IDs, the plain one, _item_click and _more_click, each a complete
     * literal.
     */
    public static final String sd_announce_click = "sd_announce_click";  //个股详情页公告点击量
    public static final String sd_announce_item_click = "sd_announce_item_click";  //个股详情页公告item的点击量
    public static final String sd_announce_more_click = "sd_announce_more_click";  //个股详情页公告更多点击量
    /**
     * The phone verification pair differs only in fail versus success.
     */
    public static final String sd_mobile_fail = "sd_mobile_fail";  //个股详情页认股证，手机验证失败
    public static final String sd_mobile_success = "sd_mobile_success";  //个股详情页认股证，手机验证成功
    public static final String sd_finance_click = "sd_finance_click";  //个股详情页，点击点评与评级模块进入财经页面
    public static final String sd_jiankuang_gudong_click = "sd_jiankuang_gudong_click";  //个股详情页，点击概况模块的股东
    public static final String sd_analysistab_report_click = "sd_analysistab_report_click";  //个股详情页分析tab研报点击量
    //个股详情页面横屏
    public static final String hq_hs_sd_zoom = "hq.HS.sd_zoom";
    public static final String sd_slip = "sd_slip";

    public static final String sd_finance_dianping_click ="sd_finance_dianping_click"; //财务-点评
    /**
     * Three similar IDs exist: sd_stock_top here, sd_more_move_top in the menu group and
     * sd_top_click in the sorted block.
     */
    public static final String sd_stock_top = "sd_stock_top";                          //个股置顶点击率
    /**
     * The sd_more_ menu IDs share a prefix with the menu button itself; sd_more_click is the
     * button, and the entries after it add one word each.
     */
    public static final String sd_more_click = "sd_more_click";                        //个股页上方那个更多按钮的点击率
    public static final String sd_more_add = "sd_more_add";                          //更多菜单，添加自选股
    public static final String sd_more_cancel= "sd_more_cancel";                     //更多菜单，取消自选股
    public static final String sd_more_stock_share= "sd_more_stock_share";           //更多菜单，股票分享
    public static final String sd_more_move_top= "sd_more_move_top";                 //更多菜单，置顶
    public static final String sd_more_profit= "sd_more_profit";                     //更多菜单，买卖金额计算器
    public static final String sd_more_remind= "sd_more_remind";                     //更多菜单，买卖指标提醒
    //点击历史净值的更多按钮跳转到历史净值列表
    public static final String sd_historical_networth="sd_historical_networth";
    //点击实时净值的查看实时收益按钮
    public static final String sd_realtime_networth="sd_realtime_networth";
    //k线下方的龙虎榜入口按钮点击统计id
    public static final String stocklhb_click_sd =  "stocklhb_click_sd";
    //个股详情页股票点击，x5是否开启统计上报，X5内核，开启1，不开启0（开启了x5内核, 生效）
    public static final String news_detail_activity_x5_isenable="news_detail_activity_x5_isenable";
    //个股详情页股票点击，通过x5渲染页面耗时的情况
    public static final String news_detail_activity_time_consuming="news_detail_activity_time_consuming";
    //详情页分享，分享完成情况 type Value
    //分享上报根据分享渠道的不同值进行上报
    public static final String news_share_complete="news_share_complete";
    //ShyActivity耗时
    public static final String news_shyactivity_time_consuming="news_shyactivity_time_consuming";
    //个股详情页股票点击，请求页面数据的耗时情况
    public static final String news_shy_request_time_consuming="news_shy_request_time_consuming";
    //个股详情页股票点击，ShyFragment加载html耗时
    public static final String news_shy_fragment_time_consuming="news_shy_fragment_time_consuming";
    // 横屏——滑动
    public static final String hq_hs_sd_slip="hq.HS.sd_slip";

    /**
     * The two draw result IDs differ only in success versus fail.
     */
    public static final String lv_window_result_success = "lv_window_result_success"; //lv 首页中奖弹窗点击率
    public static final String lv_window_result_fail = "lv_window_result_fail"; //lv 首页中奖弹窗点击率

    public static final String cixintab_click = "cixintab_click";  //次新tab点击
    public static final String base_searc_resul_news = "base.search.result.news";  //搜索资讯
    public static final String stocklist_more_click = "stocklist_more_click";  //查看更多上报
    public static final String stocklist_banner_show = "stocklist_banner_show";  //股票列表banner曝光上报
    public static final String stocklist_banner_click = "stocklist_banner_click";  //股票列表banner点击上报
    public static final String stocklist_banner_close = "stocklist_banner_close";  //股票列表
    /**
     * The three widget_ IDs are flat and equal to their names; they share no prefix with the stock
     * list IDs around them.
     */
    public static final String widget_to_stock_detail = "widget_to_stock_detail";
    public static final String widget_refresh_click = "widget_refresh_click";
    public static final String widget_add_button_click = "widget_add_button_click";
    public static final String stocklist_tap_up = "stocklist_tap_up";
    /**
     * Each of these trade page IDs is a flat literal equal to its name, including
     * history_deal_clcik, which is matched exactly as written.
     */
    public static final String stock_bank_transaction_click = "stock_bank_transaction_click";//银证转账
    public static final String today_deal_click = "today_deal_click";//当日成交
    public static final String history_deal_clcik = "history_deal_clcik";//历史成交
    public static final String set_broker_account_default = "set_broker_account_default";//设置默认选项
    public static final String submit_return = "submit_return";//返回
    /**
     * Name and value are unrelated: it holds base.search.xgq.click, inside the base.search.
     * namespace shared by the other search IDs.
     */
    public static final String hotstock_click_intelstock = "base.search.xgq.click";// 搜索页选股器点击
    /**
     * Four switch_broker_ IDs share one label but differ by the page word in the value: mainpage,
     * tradepage, transaction and ask_purchase_page.
     */
    public static final String switch_broker_mainpage="switch_broker_mainpage";//切换券商
    public static final String switch_broker_tradepage="switch_broker_tradepage";//切换券商
    public static final String switch_broker_transaction="switch_broker_transaction";//切换券商
    public static final String switch_broker_ask_purchase_page = "switch_broker_ask_purchase_page";// 切换券商
    /**
     * add_broker_account_click and add_broker_account_confirm_click share a label but are separate
     * values, so opening and confirming count apart.
     */
    public static final String add_broker_account_click = "add_broker_account_click";//添加账户
    public static final String add_broker_account_confirm_click = "add_broker_account_confirm_click";//添加账户
    public static final String delete_broker_account_click="delete_broker_account_click";//删除账户
    public static final String check_today_transaction_click="check_today_transaction_click";//查看当日交易
    public static final String check_account_balance_click="check_account_balance_click";//查看账户余额
    /**
     * Pairs with exchange_password_wrong, which is declared much earlier; the two differ only in
     * the final word.
     */
    public static final String exchange_password_right = "exchange_password_right";//修改密码验证正确
    public static final String exchange_click_mainpage="exchange_click_mainpage";//交易界面切换
    public static final String buy_pop_confirm_click="buy_pop_confirm_click";//弹级窗确定按钮
    public static final String cancel_pop_consign_ok="cancel_pop_consign_ok";//撤单确定按钮
    public static final String buy_in_portfolio="buy_in_portfolio";//买入持仓
    public static final String sell_in_portfolio="sell_in_portfolio";//卖出持仓
    public static final String hsaccount_broker_show = "hsaccount_broker_show";
    public static final String hsaccout_brokertrade = "hsaccout_brokertrade";
    public static final String hsaccout_to_brokerlist = "hsaccout_to_brokerlist";
    public static final String hsaccout_chaxun = "hsaccout_chaxun";
    /**
     * Name and value differ: it holds hq.HS.bk_click, so search by value.
     */
    public static final String BLOCK_TAB_SHOW = "hq.HS.bk_click";//个股概念、地域和行业的block click

    /**
     * A flat literal equal to its name, unlike the hq.HS. IDs used for other landscape events.
     */
    public static final String horizontal_screen_touch_mode = "horizontal_screen_touch_mode";//横屏买卖点开关

    //其他上报事件
    public static final String ARTICLE_COMMENT_SUCCESS = "article_comment_success";
    public static final String ARTICLE_DURATION = "article_duration";
    public static final String ARTICLE_FROM_PROFILE = "article_from_profile";
    public static final String ARTICLE_FROM_STOCKCOMMENT = "article_from_stockcomment";
    public static final String ARTICLE_FROM_STOCKCYCLE = "article_from_stockcycle";
    public static final String ARTICLE_SHARE_SUCCESS = "article_share_success";
    /**
     * Several tabs report a dotted <tab>.message.click and <tab>.profile.click pair, for example
     * explore.message.click and explore.profile.click; the mystock tab has mystock.profile.click
     * but its message ID is the flat mystock_message_click.
     */
    public static final String EXPLORE_MESSAGE_CLICK = "explore.message.click";
    public static final String EXPLORE_PROFILE_CLICK = "explore.profile.click";
    /**
     * The two FAXIAN_TOPIC constants are both flat: faxian_topiclist_click and faxian_topic_click.
     */
    public static final String FAXIAN_TOPICLIST_CLICK = "faxian_topiclist_click";
    public static final String FAXIAN_TOPIC_CLICK = "faxian_topic_click";
    /**
     * The hkrade_ IDs cover account change, history tab, password, trade tab click, buy and sell,
     * and weituo tab; the two hktrade_qs_ IDs that follow use a different prefix, so one prefix
     * filter does not gather both.
     */
    public static final String HKRADE_ACCOUNT_CHANGE = "hkrade_account_change";
    public static final String HKRADE_HISTORYTAB_CLICK = "hkrade_historytab_click";
    public static final String HKRADE_PW_CLICK = "hkrade_pw_click";
    public static final String HKRADE_TRADETAB_BUY = "hkrade_tradetab_buy";
    public static final String HKRADE_TRADETAB_CLICK = "hkrade_tradetab_click";
    public static final String HKRADE_TRADETAB_SELL = "hkrade_tradetab_sell";
    public static final String HKRADE_WEITUOTAB_CLICK = "hkrade_weituotab_click";
    public static final String HKTRADE_QS_CLICK = "hktrade_qs_click";
    public static final String HKTRADE_QS_LOGIN = "hktrade_qs_login";
    public static final String HOTTOPIC_SHARE_OPEN_SUCCESS = "hottopic_share_open_success";
    public static final String MARKET_MESSAGE_CLICK = "market.message.click";
    public static final String MARKET_PROFILE_CLICK = "market.profile.click";
    /**
     * MARKET_RANK_CLICK_MORE holds market_rank_click_more, a separate literal that begins with the
     * full value of this constant.
     */
    public static final String MARKET_RANK_CLICK = "market_rank_click";
    public static final String MARKET_RANK_CLICK_MORE = "market_rank_click_more";
    public static final String MASSAGE_DINGPAN_CLICK = "massage.dingpan.click";
    /**
     * Its value massage.gegu.click differs by one letter from message.gegu.click held by
     * messagebox_list_gegu_click, so the two are separate IDs.
     */
    public static final String MASSAGE_GEGU_CLICK = "massage.gegu.click";
    public static final String MASSAGE_KEFU_CLICK = "massage.kefu.click";
    public static final String MASSAGE_SHEQU_CLICK = "massage.shequ.click";
    public static final String MASSAGE_SIXIN_CLICK = "massage.sixin.click";
    public static final String MASSAGE_XITONG_CLICK = "massage.xitong.click";
    public static final String MASSAGE_XUANGU_CLICK = "massage.xuangu.click";
    public static final String MYSTOCK_PROFILE_CLICK = "mystock.profile.click";
    public static final String NEWS_MESSAGE_CLICK = "news.message.click";
    public static final String NEWS_PROFILE_CLICK = "news.profile.click";
    public static final String PERSONAL_STOCK_REMIND_CLICK = "personal_stockremind_click";
    /**
     * PROFILE_ values are the name in lower case with underscores turned into dots, for example
     * PROFILE_KAIHU_CLICK holds profile.kaihu.click; PROFILE_PHOTO_CLICK departs from this and
     * holds profile.mypage.click.
     */
    public static final String PROFILE_ADDTRADER_CLICK = "profile.addtrader.click";
    public static final String PROFILE_COLLECT_CLICK = "profile.collect.click";
    public static final String PROFILE_FOLLOW_CLICK = "profile.follow.click";
    public static final String PROFILE_FRIENDS_CLICK = "profile.friends.click";
    public static final String PROFILE_HELPER_CLICK = "profile.helper.click";
    public static final String PROFILE_HKLV2_CLICK = "profile.hklv2.click";
    public static final String PROFILE_HSLV2_CLICK = "profile.hslv2.click";
    public static final String PROFILE_KAIHU_CLICK = "profile.kaihu.click";
    public static final String PROFILE_MESSAGE_CLICK = "profile.message.click";
    public static final String PROFILE_NUMBER_CLICK = "profile.number.click";
    /**
     * Name says photo but value says mypage, so data for this event is under profile.mypage.click.
     */
    public static final String PROFILE_PHOTO_CLICK = "profile.mypage.click";
    public static final String PROFILE_SET_CLICK = "profile.set.click";
    public static final String PROFILE_STRATEGY_CLICK = "profile.strategy.click";
    public static final String PROFILE_YINGKUI_CLICK = "profile.yingkui.click";
    /**
     * The level-two IDs split by market hk and hs; SD_HKLEVELTWO_BUY holds sd_hkleveltwo_button
     * while SD_HSLEVELTWO_BUY holds sd_hsleveltwo_buy, so the two buy IDs do not share an ending.
     */
    public static final String SD_HKLEVELTWO_BAR = "sd_hkleveltwo_bar";
    public static final String SD_HKLEVELTWO_BUY = "sd_hkleveltwo_button";
    public static final String SD_HSLEVELTWO_BAR = "sd_hsleveltwo_bar";
    public static final String SD_HSLEVELTWO_BUY = "sd_hsleveltwo_buy";
    public static final String SD_HSLEVELTWO_CJTJ = "sd_hsleveltwo_cjtj";
    public static final String SD_HSLEVELTWO_WTDL = "sd_hsleveltwo_wtdl";
    public static final String SD_PANKOU_SWITCH = "sd_pankou_switch";
    public static final String SD_ZHENGU_PK_CLICK = "sd_zhengu_pk_click";
    /**
     * The SET_GUANYU_ values follow set.guanyu.<item>.click with the item in lower case, for
     * example SET_GUANYU_XIEYI_CLICK holds set.guanyu.xieyi.click.
     */
    public static final String SET_GUANYU_BANBEN_CLICK = "set.guanyu.banben.click";
    public static final String SET_GUANYU_CLICK = "set.guanyu.click";
    public static final String SET_GUANYU_LOG_CLICK = "set.guanyu.log.click";
    public static final String SET_GUANYU_SHARE_CLICK = "set.guanyu.share.click";
    public static final String SET_GUANYU_SHM_CLICK = "set.guanyu.shm.click";
    public static final String SET_GUANYU_UPDATE_CLICK = "  set.guanyu.update.click";
    public static final String SET_GUANYU_XIEYI_CLICK = "set.guanyu.xieyi.click";
    /**
     * SET_ values are the lower-cased name with underscores turned into dots, for example
     * SET_PUSH_DINGPAN_CLICK holds set.push.dingpan.click; SET_XIANSHI_CLEAN_CLICK is the
     * exception and holds set.xianshiclean.click.
     */
    public static final String SET_LOGIN_CLICK = "set.login.click";
    public static final String SET_LOGOUT_CLICK = "set.logout.click";
    public static final String SET_MARKET_CLICK = "set.market.click";
    public static final String SET_MARKET_K_CLICK = "set.market.k.click";
    public static final String SET_MARKET_PDF_CLICK = "set.market.pdf.click";
    public static final String SET_MARKET_REFRESH_CLICK = "set.market.refresh.click";
    public static final String SET_MARKET_ZHANGDIE_CLICK = "set.market.zhangdie.click";
    public static final String SET_NUMBER_CLICK = "set.number.click";
    public static final String SET_PUSH_CLICK = "set.push.click";
    public static final String SET_PUSH_DINGPAN_CLICK = "set.push.dingpan.click";
    public static final String SET_PUSH_HUODONG_CLICK = "set.push.huodong.click";
    public static final String SET_PUSH_XUANGU_CLICK = "set.push.xuangu.click";
    public static final String SET_PUSH_YAOWEN_CLICK = "set.push.yaowen.click";
    public static final String SET_PUSH_ZHIBO_CLICK = "set.push.zhibo.click";
    public static final String SET_REMIND_CLICK = "set.remind.click";
    /**
     * Joins xianshi and clean without a dot, so set.xianshi.clean.click would be a different ID.
     */
    public static final String SET_XIANSHI_CLEAN_CLICK = "set.xianshiclean.click";
    public static final String SET_XIANSHI_CLICK = "set.xianshi.click";
    public static final String SET_XIANSHI_PIFU_CLICK = "set.xianshi.pifu.click";
    public static final String SET_XIANSHI_ZITI_CLICK = "set.xianshi.ziti.click";
    public static final String SET_YINSI_CLICK = "set.yinsi.click";
    public static final String SET_ZIXUAN_CLICK = "set.zixuan.click";
    public static final String SET_ZIXUAN_JIJIAN_CLICK = "set.zixuan.jijian.click";
    public static final String SET_ZIXUAN_TUIJIAN_CLICK = "set.zixuan.tuijian.click";
    public static final String SET_ZIXUAN_YINGKUI_CLICK = "set.zixuan.yingkui.click";
    /**
     * The four SHENGOU_ values are flat; SHENGOU_FAILED holds shengou_fail, not shengou_failed.
     */
    public static final String SHENGOU_CLICK_ACCOUNT = "shengou_click_account";
    public static final String SHENGOU_CONFIRM = "shengou_confirm";
    public static final String SHENGOU_FAILED = "shengou_fail";
    public static final String SHENGOU_SUCCESS = "shengou_success";
    /**
     * Its value is upper-case like its name, unlike the lower- or mixed-case values around it;
     * case-sensitive matching keeps it apart from shy_time_statistics.
     */
    public static final String SHY_TIME_STATISTICS = "SHY_TIME_STATISTICS";
    public static final String STOCK_REMIND_SET_CLICK = "stockremind_set_click";
    public static final String SYSTEM_SET_PUSH_CLICK = "systemset_push_click";
    /**
     * The Sd_ constants keep a capital S in their values, so Sd_concept_click is not the same ID
     * as a lower-case sd_concept_click would be.
     */
    public static final String Sd_comment_top_click = "Sd_comment_top_click";
    public static final String Sd_concept_click = "Sd_concept_click";
    public static final String Sd_hkprfile_management = "Sd_hkprfile_management";
    public static final String Sd_hkprofile_equitychange = "Sd_hkprofile_equitychange";
    public static final String Sd_hotpost_click = "Sd_hotpost_click";
    public static final String Sd_profiletab_click = "Sd_profiletab_click";
    public static final String Sd_profiletab_gudong_click = "Sd_profiletab_gudong_click";
    /**
     * TOPICDETAIL_SHARE_CLICK and TOPICDETAIL_SHARE_SUCCESS count attempt and success apart, like
     * the other share and share_success pairs in this class.
     */
    public static final String TOPICDETAIL_EDIT = "topicdetail_edit";
    public static final String TOPICDETAIL_PAST_CLICK = "topicdetail_past_click";
    public static final String TOPICDETAIL_SHARE_CLICK = "topicdetail_share_click";
    public static final String TOPICDETAIL_SHARE_SUCCESS = "topicdetail_share_success";
    /**
     * TRADE_ values are dotted: trade.hk.<item> for the two hk entries, then trade.message.click,
     * trade.open_account.AssetIndex with a mixed-case tail, and trade.profile.click.
     */
    public static final String TRADE_HK_OPEN_ZYGJBMQ = "trade.hk.open_zygjbmq";
    public static final String TRADE_HK_ZYGJ_VIEWAZZY = "trade.hk.zygj_viewazzy";
    public static final String TRADE_MESSAGE_CLICK = "trade.message.click";
    public static final String TRADE_OPEN_ACCOUNT_ASSET_INDEX = "trade.open_account.AssetIndex";
    public static final String TRADE_PROFILE_CLICK = "trade.profile.click";
    /**
     * Flat underscore value, while the other xg IDs further down (xg.hq.hs.xg_click,
     * xg.messagebox.*) are dotted.
     */
    public static final String XG_STOCKDETAIL_PK_CLICK = "xg_stockdetail_pk_click";
    public static final String ZIXUAN_MESSAGE_CLICK = "zixuan.message.click";
    public static final String ad_pic_innews = "ad_pic_innews";
    public static final String aikan_click = "aikan_click";
    /**
     * app_active and its two source-specific variants differ in shape: one keeps the underscore
     * after app, the other joins appactive, so a prefix of app_active_ misses the latter.
     */
    public static final String app_active = "app_active";
    public static final String app_active_from_oppo = "app_active_from_oppo";
    public static final String appactive_from_huawei = "appactive_from_huawei";
    public static final String ask_to_purchase_confirm_click = "ask_to_purchase_confirm_click";
    public static final String ask_to_purchase_righttop_click = "ask_to_purchase_righttop_click";
    public static final String assetmanagement_click_open = "assetmanagement_click_open";
    /**
     * balance_sheet, cash_flow_statement and profit_statement in this block are flat, while
     * hq.HS.balance_sheet, hq.HS.cash_flow_statement and hq.HS.profit_statement are separate IDs
     * held by the hq_hs_fiance_ constants.
     */
    public static final String balance_sheet = "balance_sheet";
    public static final String bankuai_detail_click = "bankuai_detail_click";
    public static final String base_base_history_delete_confirm_click = "base.base.history.delete.confirm.click";
    /**
     * The hotlist pair is fully dotted: base.hotlist.block and
     * base.hotlist.stock.detail.from.hotlist.block, which spells stock.detail.from with dots where
     * other entry IDs use underscores.
     */
    public static final String base_hotlist_block = "base.hotlist.block";
    public static final String base_hotlist_stock_detail_from_hotlist_block = "base.hotlist.stock.detail.from.hotlist.block";
    /**
     * The base.mystock IDs form a three-by-two grid: zde, zdf and zsz, each with .order and .view,
     * six literals in all.
     */
    public static final String base_mystock_zde_order = "base.mystock.zde.order";
    public static final String base_mystock_zde_view = "base.mystock.zde.view";
    public static final String base_mystock_zdf_order = "base.mystock.zdf.order";
    public static final String base_mystock_zdf_view = "base.mystock.zdf.view";
    public static final String base_mystock_zsz_order = "base.mystock.zsz.order";
    public static final String base_mystock_zsz_view = "base.mystock.zsz.view";
    public static final String base_notification_click = "base.notification.click";
    /**
     * The search history delete IDs are base.search.history.delete.click and
     * base.search.history.delete.cancel.click; a prefix of base.search.history.delete. catches
     * both.
     */
    public static final String base_search_history_delete_cancel_click = "base.search.history.delete.cancel.click";
    public static final String base_search_history_delete_click = "base.search.history.delete.click";
    /**
     * The search result values nest by dots: .all, .block, .block.more, .stock and .stock.more, so
     * base.search.result.block. matches only the more variant.
     */
    public static final String base_search_result_all = "base.search.result.all";
    public static final String base_search_result_block = "base.search.result.block";
    public static final String base_search_result_block_more = "base.search.result.block.more";
    public static final String base_search_result_stock = "base.search.result.stock";
    public static final String base_search_result_stock_more = "base.search.result.stock.more";
    /**
     * The add-stock confirm pair is dotted, while search_view_add_stock is its flat counterpart.
     */
    public static final String base_search_view_add_stock_cancel = "base.search.view.add.stock.cancel";
    public static final String base_search_view_add_stock_confirm = "base.search.view.add.stock.confirm";
    public static final String cajing_calendar_date = "cajing_calendar_date";
    /**
     * Consignment cancelling has this ID and cancel_pop_consign_ok, and tody_consign_click is yet
     * another; none shares a prefix with the others.
     */
    public static final String cancel_consign = "cancel_consign";
    public static final String cash_flow_statement = "cash_flow_statement";
    public static final String chosen_check_click = "chosen_check_click";
    public static final String circle_click_to_stockDetailPage = "circle_click_to_stockDetailPage";
    public static final String click_password_valid_time_page = "click_password_valid_time_page";
    /**
     * The cst_ IDs cover period tabs (day, week, month, year, history), sending, writing, and good
     * and bad votes each with _click and _cancle.
     */
    public static final String cst_day_click = "cst_day_click";
    public static final String cst_history_click = "cst_history_click";
    public static final String cst_month_click = "cst_month_click";
    public static final String cst_send_sub = "cst_send_sub";
    public static final String cst_stk_bad_cancle = "cst_stk_bad_cancle";
    public static final String cst_stk_bad_click = "cst_stk_bad_click";
    public static final String cst_stk_good_cancle = "cst_stk_good_cancle";
    public static final String cst_stk_good_click = "cst_stk_good_click";
    public static final String cst_stk_write = "cst_stk_write";
    public static final String cst_week_click = "cst_week_click";
    public static final String cst_year_click = "cst_year_click";
    /**
     * Flat literal equal to its name; it names a measurement, not a tap.
     */
    public static final String device_memory_use = "device_memory_use";
    public static final String dichan_click = "dichan_click";
    public static final String distribute_number_click = "distribute_number_click";
    /**
     * Name says item but value says tab: it holds dsj_tab_all_click.
     */
    public static final String dsj_item_all_click = "dsj_tab_all_click";
    /**
     * The eRepType constants hold values that share none of the name: the share entries read
     * boss_share_huodong<Target> with targets such as Cancel and ToWeixin, and the person entries
     * read person_<...>_entry.
     */
    public static final String eRepTypeHuoDongFenxianggegu = "boss_huodong_detail_clickShare";
    public static final String eRepTypeHuoDongShareCancel = "boss_share_huodongCancel";
    public static final String eRepTypeHuoDongShareToFriend = "boss_share_huodongToFriend";
    public static final String eRepTypeHuoDongShareToQzone = "boss_share_huodongToQzone";
    public static final String eRepTypeHuoDongShareToShouQQ = "boss_share_huodongToShouQQ";
    public static final String eRepTypeHuoDongShareToSinaWeibo = "boss_share_huodongToSinaWeibo";
    public static final String eRepTypeHuoDongShareToTencentWeibo = "boss_share_huodongToTencentWeibo";
    public static final String eRepTypeHuoDongShareToWeixin = "boss_share_huodongToWeixin";
    public static final String eRepTypePersonHaomaiJJEntry = "person_haomai_jijin_entry";
    public static final String eRepTypePersonHuoDongDetailEntry = "person_huodong_detail_entry";
    /**
     * Holds the same value as person_huodong_entry, so the two constants report one ID and cannot
     * both be case labels in a switch.
     */
    public static final String eRepTypePersonHuoDongEntry = "person_huodong_entry";
    public static final String eRepTypePersonHuoDongMessageEntry = "person_huodong_message_entry";
    public static final String editmode_checkbutton_click = "editmode_checkbutton_click";
    public static final String editmode_dragbutton_click = "editmode_dragbutton_click";
    /**
     * The faxian_ IDs are flat and equal to their names; gc, zbgc and zbtj groups sit inside this
     * run as sub-prefixes.
     */
    public static final String faxian_astockmatch_click = "faxian_astockmatch_click";
    public static final String faxian_bigdata_click = "faxian_bigdata_click";
    public static final String faxian_bottom_more_click = "faxian_bottom_more_click";
    public static final String faxian_caijing_click = "faxian_caijing_click";
    public static final String faxian_circle_hotstock_click = "faxian_circle_hotstock_click";
    public static final String faxian_circle_hotstock_more_click = "faxian_circle_hotstock_more_click";
    public static final String faxian_comment_click = "faxian_comment_click";
    public static final String faxian_commentlist_click = "faxian_commentlist_click";
    public static final String faxian_friendcycle_click = "faxian_friendcycle_click";
    public static final String faxian_gc_banner_click = "faxian_gc_banner_click";
    public static final String faxian_gc_daka = "faxian_gc_daka";
    public static final String faxian_gc_jingxuan = "faxian_gc_jingxuan";
    public static final String faxian_gc_xuetang = "faxian_gc_xuetang";
    public static final String faxian_guangchang_bottom = "faxian_guangchang_bottom";
    public static final String faxian_guangchang_click = "faxian_guangchang_click";
    public static final String faxian_hotstock_click = "faxian_hotstock_click";
    public static final String faxian_huati_click = "faxian_huati_click";
    public static final String faxian_jiaoyi_click = "faxian_jiaoyi_click";
    public static final String faxian_lhb_click = "faxian_lhb_click";
    public static final String faxian_message_click = "faxian_message_click";
    public static final String faxian_nrb_click = "faxian_nrb_click";
    public static final String faxian_profile_click = "faxian_profile_click";
    public static final String faxian_tglj_change = "faxian_tglj_change";
    public static final String faxian_tglj_comment = "faxian_tglj_comment";
    public static final String faxian_ticai_detail = "faxian_ticai_detail";
    public static final String faxian_topbanner_click = "faxian_topbanner_click";
    public static final String faxian_zbgc_dongtai = "faxian_zbgc_dongtai";
    /**
     * One of several duration IDs with the _duration ending, alongside ARTICLE_DURATION,
     * zbj_duration, zbj_video_duration and zbj_zhibotab_duration.
     */
    public static final String faxian_zbgc_dongtai_duration = "faxian_zbgc_dongtai_duration";
    public static final String faxian_zbgc_my = "faxian_zbgc_my";
    public static final String faxian_zbjguangchang_click = "faxian_zbjguangchang_click";
    public static final String faxian_zbtj_zbj_click = "faxian_zbtj_zbj_click";
    public static final String faxian_zhangting_click = "faxian_zhangting_click";
    public static final String faxian_zhibo_dt_content_click = "faxian_zhibo_dt_content_click";
    public static final String faxian_zhibo_dt_icon_click = "faxian_zhibo_dt_icon_click";
    public static final String five_price_click = "five_price_click";
    /**
     * Friend management has follow and cancel IDs here, and friends_follow_click is a separate ID
     * with friends in the plural.
     */
    public static final String friend_manage_cancel = "friend_manage_cancel";
    public static final String friend_manage_follow = "friend_manage_follow";
    public static final String friends_follow_click = "friends_follow_click";
    public static final String friendsactivity_like_click = "friendsactivity_like_click";
    public static final String friendsactivity_reply_click = "friendsactivity_reply_click";
    public static final String friendsactivity_reply_complete = "friendsactivity_reply_complete";
    public static final String ganggu_click = "ganggu_click";
    /**
     * The hong kong industry pair is flat, hk_hangye_click and hk_hangye_click_more, unlike the
     * hq.HKStock. IDs for other hong kong sections.
     */
    public static final String hk_hangye_click = "hk_hangye_click";
    public static final String hk_hangye_click_more = "hk_hangye_click_more";
    /**
     * The four hklv_card_click_ IDs differ by the last word: buy, charge, open and xieyi.
     */
    public static final String hklv_card_click_buy = "hklv_card_click_buy";
    public static final String hklv_card_click_charge = "hklv_card_click_charge";
    public static final String hklv_card_click_open = "hklv_card_click_open";
    public static final String hklv_card_click_xieyi = "hklv_card_click_xieyi";
    /**
     * The five hotsearch_<token>_click IDs use the same tokens (circle, five, friend, plate,
     * today) as the five stock_detail_from_hotsearch_<token> IDs further down.
     */
    public static final String hotsearch_circle_click = "hotsearch_circle_click";
    public static final String hotsearch_five_click = "hotsearch_five_click";
    public static final String hotsearch_friend_click = "hotsearch_friend_click";
    public static final String hotsearch_plate_click = "hotsearch_plate_click";
    public static final String hotsearch_today_click = "hotsearch_today_click";
    public static final String hotstock_click_more = "hotstock_click_more";
    public static final String hottopic_click = "hottopic_click";
    /**
     * The four CYQ IDs share hq.HS.CYQ_ with an upper-case CYQ, differing in the tail: annotation,
     * auto, hp and sp.
     */
    public static final String hq_HS_CYQ_annotation = "hq.HS.CYQ_annotation";
    public static final String hq_HS_CYQ_auto = "hq.HS.CYQ_auto";
    public static final String hq_HS_CYQ_hp = "hq.HS.CYQ_hp";
    public static final String hq_HS_CYQ_sp = "hq.HS.CYQ_sp";
    /**
     * The three _compare values are hq.HS.<statement>_compare, while the fiance_ constants hold
     * hq.HS.<statement> for the same statements.
     */
    public static final String hq_hs_balance_sheet_compare = "hq.HS.balance_sheet_compare";
    public static final String hq_hs_cash_flow_statement_compare = "hq.HS.cash_flow_statement_compare";
    /**
     * Name says detail_page_tongbi but the value is hq.HS.finance_compare; the fiance spelling of
     * the name does not appear in any value.
     */
    public static final String hq_hs_fiance_detail_page_tongbi = "hq.HS.finance_compare";
    public static final String hq_hs_fiance_lrb_enter_detail_page = "hq.HS.profit_statement";
    /**
     * Holds hq.HS.Main_Indicator with capitals M and I, which differ from the lower-case tails of
     * its neighbours.
     */
    public static final String hq_hs_fiance_main_enter_detail_page = "hq.HS.Main_Indicator";
    public static final String hq_hs_fiance_xjllb_enter_detail_page = "hq.HS.cash_flow_statement";
    public static final String hq_hs_fiance_zcfz_enter_detail_page = "hq.HS.balance_sheet";
    /**
     * The indextab names end in _indextab_click but values drop that ending, for example
     * hq_hs_finance_main_oper_indextab_click holds hq.HS.finance_main_operIndex with a camel-case
     * tail.
     */
    public static final String hq_hs_finance_basic_cashflow_indextab_click = "hq.HS.finance_basic_cashflow";
    public static final String hq_hs_finance_basic_income_indextab_click = "hq.HS.finance_basic_income";
    public static final String hq_hs_finance_basic_period_click = "hq.HS.finance_basic_period";
    /**
     * Name ends in _click but value ends in _chart: hq.HS.finance_main_chart.
     */
    public static final String hq_hs_finance_main_click = "hq.HS.finance_main_chart";
    public static final String hq_hs_finance_main_oper_indextab_click = "hq.HS.finance_main_operIndex";
    public static final String hq_hs_finance_main_period_click = "hq.HS.finance_main_period";
    public static final String hq_hs_finance_main_profit_indextab_click = "hq.HS.finance_main_profitIndex";
    public static final String hq_hs_finance_main_risk_indextab_click = "hq.HS.finance_main_riskIndex";
    public static final String hq_hs_profit_statement_compare = "hq.HS.profit_statement_compare";
    /**
     * These two sd_ IDs sit under hq.HS., so they differ from flat sd_ IDs such as
     * sd_revenue_click.
     */
    public static final String hq_hs_sd_profile_industry_pxmzb_click = "hq.HS.sd_profile_industry_pxmzb_click";
    public static final String hq_hs_sd_revenue_history_click = "hq.HS.sd_revenue_history_click";
    public static final String hs_bankuai_click = "hs_bankuai_click";
    public static final String hs_bankuai_click_more = "hs_bankuai_click_more";
    public static final String hushen_click = "hushen_click";
    public static final String id_upload_show = "id_upload_show";
    public static final String id_verify_show = "id_verify_show";
    public static final String jijin_click = "jijin_click";
    public static final String jinrong_click = "jinrong_click";
    public static final String jjtz_click = "jjtz_click";
    public static final String keji_click = "keji_click";
    /**
     * lhblist_click_stocklhb, stocklhb_click_yyblhb and yyblhb_click_stocklhb read the same words
     * in different orders and are three separate IDs.
     */
    public static final String lhblist_click_stocklhb = "lhblist_click_stocklhb";
    /**
     * login_notlogged, login_qq and login_wx share login_, while loginout_ IDs share loginout_; a
     * filter on login_ does not match loginout_fromqq.
     */
    public static final String login_notlogged = "login_notlogged";
    public static final String login_qq = "login_qq";
    public static final String login_wx = "login_wx";
    public static final String loginout_fromqq = "loginout_fromqq";
    public static final String loginout_fromwx = "loginout_fromwx";
    public static final String manage_broker_account_click = "manage_broker_account_click";
    /**
     * The hk and us industry IDs follow market_<market>_industry_click, a different shape from
     * hk_hangye_click.
     */
    public static final String market_hk_industry_click = "market_hk_industry_click";
    public static final String market_stockapply_success = "market_stockapply_success";
    public static final String market_us_industry_click = "market_us_industry_click";
    public static final String meitan_click = "meitan_click";
    public static final String more_click = "more_click";
    public static final String ms_login_qq = "ms_login_qq";
    public static final String ms_login_wx = "ms_login_wx";
    public static final String ms_news_click = "ms_news_click";
    public static final String ms_refresh_click = "ms_refresh_click";
    public static final String ms_refresh_pull = "ms_refresh_pull";
    /**
     * Equal to its name and unrelated to ms_top_profit_click, which holds base.profit.frommystock.
     */
    public static final String ms_top_profit = "ms_top_profit";
    /**
     * For most of this run the value is the name with underscores turned into dots, for example
     * mystock_gonggao_set_zengjianchi_click holds mystock.gonggao.set.zengjianchi.click.
     */
    public static final String mystock_gonggao_hk_click = "mystock.gonggao.hk.click";
    public static final String mystock_gonggao_hushen_click = "mystock.gonggao.hushen.click";
    public static final String mystock_gonggao_jijin_click = "mystock.gonggao.jijin.click";
    public static final String mystock_gonggao_quanbu_click = "mystock.gonggao.quanbu.click";
    public static final String mystock_gonggao_set_allfenzu_click = "mystock.gonggao.set.allfenzu.click";
    public static final String mystock_gonggao_set_allleixing_click = "mystock.gonggao.set.allleixing.click";
    public static final String mystock_gonggao_set_click = "mystock.gonggao.set.click";
    public static final String mystock_gonggao_set_dazong_click = "mystock.gonggao.set.dazong.click";
    public static final String mystock_gonggao_set_fenpei_click = "mystock.gonggao.set.fenpei.click";
    public static final String mystock_gonggao_set_gudong_click = "mystock.gonggao.set.gudong.click";
    public static final String mystock_gonggao_set_gudongrenshu_click = "mystock.gonggao.set.gudongrenshu.click";
    public static final String mystock_gonggao_set_hk_click = "mystock.gonggao.set.hk.click";
    public static final String mystock_gonggao_set_hushen_click = "mystock.gonggao.set.hushen.click";
    public static final String mystock_gonggao_set_jijin_click = "mystock.gonggao.set.jijin.click";
    public static final String mystock_gonggao_set_longhubang_click = "mystock.gonggao.set.longhubang.click";
    public static final String mystock_gonggao_set_red_click = "mystock.gonggao.set.red.click";
    public static final String mystock_gonggao_set_shougou_click = "mystock.gonggao.set.shougou.click";
    public static final String mystock_gonggao_set_stock_click = " mystock.gonggao.set.stock.click";
    public static final String mystock_gonggao_set_tingfupai_click = "mystock.gonggao.set.tingfupai.click";
    public static final String mystock_gonggao_set_us_click = "mystock.gonggao.set.us.click";
    public static final String mystock_gonggao_set_xsjj_click = "mystock.gonggao.set.xsjj.click";
    public static final String mystock_gonggao_set_yeji_click = "mystock.gonggao.set.yeji.click";
    public static final String mystock_gonggao_set_zdy_click = "mystock.gonggao.set.zdy.click";
    public static final String mystock_gonggao_set_zengfa_click = "mystock.gonggao.set.zengfa.click";
    public static final String mystock_gonggao_set_zengjianchi_click = "mystock.gonggao.set.zengjianchi.click";
    public static final String mystock_gonggao_us_click = "mystock.gonggao.us.click";
    public static final String mystock_gonggao_zdy_click = "mystock.gonggao.zdy.click";
    /**
     * The recommend names map to base.guidance values with different words, for example
     * mystock_recommend_add holds base.guidance.add.click, so search by value.
     */
    public static final String mystock_recommend_add = "base.guidance.add.click";
    public static final String mystock_recommend_detail_xgcl = "base.guidance.detail_xgcl";
    public static final String mystock_recommend_fold_click = "base.guidance.fold.click";
    /**
     * Its value joins guidance and xgcl with an underscore (base.guidance_xgcl.view), unlike
     * base.guidance.detail_xgcl and base.guidance.more_xgcl.click.
     */
    public static final String mystock_recommend_guidance_xgcl_view = "base.guidance_xgcl.view";
    public static final String mystock_recommend_more_xgcl_click = "base.guidance.more_xgcl.click";
    public static final String mystock_recommend_news_click = "base.guidance.detail_tzbd.click";
    public static final String mystock_recommend_news_more_click = "base.guidance.more_tzbd.click";
    /**
     * The pop-up IDs use base.guidance-new. with a hyphen, which cannot appear in a Java name, so
     * the constant names use pop instead.
     */
    public static final String mystock_recommend_pop_add_all = "base.guidance-new.add.click";
    public static final String mystock_recommend_pop_close_click = "base.guidance-new.close.click";
    public static final String mystock_recommend_pop_refresh = " base.guidance-new.change.click";
    public static final String mystock_recommend_refresh = "base.guidance.change.click";
    public static final String mystock_recommend_slip = "base.guidance.slip";
    public static final String mystock_recommend_stock_click = "base.guidance.click";
    public static final String mystock_recommend_stockdetail_click = "base.guidance.stockdetail.click";
    public static final String mystock_recommend_stocks_more_click = "base.guidance.more.click";
    public static final String mystock_recommend_unfold_click = "base.guidance.unfold.click";
    public static final String mystock_remind_close = "mystock_remind_close";
    /**
     * The yidong run follows the same underscore-to-dot rule, for example
     * mystock_yidong_set_zhangdieting_click holds mystock.yidong.set.zhangdieting.click.
     */
    public static final String mystock_yidong_hk_click = "mystock.yidong.hk.click";
    public static final String mystock_yidong_hushen_click = "mystock.yidong.hushen.click";
    public static final String mystock_yidong_jijin_click = "mystock.yidong.jijin.click";
    public static final String mystock_yidong_quanbu_click = "mystock.yidong.quanbu.click";
    public static final String mystock_yidong_set_allfenzu_click = "mystock.yidong.set.allfenzu.click";
    public static final String mystock_yidong_set_allleixing_click = "mystock.yidong.set.allleixing.click";
    public static final String mystock_yidong_set_chaodadan_click = "mystock.yidong.set.chaodadan.click";
    public static final String mystock_yidong_set_click = "mystock.yidong.set.click";
    public static final String mystock_yidong_set_highlow_click = "mystock.yidong.set.highlow.click";
    public static final String mystock_yidong_set_hk_click = "mystock.yidong.set.hk.click";
    public static final String mystock_yidong_set_hushen_click = "mystock.yidong.set.hushen.click";
    public static final String mystock_yidong_set_jijin_click = "mystock.yidong.set.jijin.click";
    public static final String mystock_yidong_set_red_click = "mystock.yidong.set.red.click";
    public static final String mystock_yidong_set_stock_click = " mystock.yidong.set.stock.click";
    public static final String mystock_yidong_set_us_click = "mystock.yidong.set.us.click";
    public static final String mystock_yidong_set_zdy_click = "mystock.yidong.set.zdy.click";
    public static final String mystock_yidong_set_zhangdie_click = "mystock.yidong.set.zhangdie.click";
    public static final String mystock_yidong_set_zhangdieting_click = "mystock.yidong.set.zhangdieting.click";
    public static final String mystock_yidong_set_zhangdietingkaiban_click = "mystock.yidong.set.zhangdietingkaiban.click";
    public static final String mystock_yidong_us_click = "mystock.yidong.us.click";
    public static final String mystock_yidong_zdy_click = "mystock.yidong.zdy.click";
    /**
     * The zixun run uses the same rule, giving mystock.zixun.<market>.click for hk, hushen, jijin,
     * quanbu, us and zdy.
     */
    public static final String mystock_zixun_hk_click = "mystock.zixun.hk.click";
    public static final String mystock_zixun_hushen_click = "mystock.zixun.hushen.click";
    public static final String mystock_zixun_jijin_click = "mystock.zixun.jijin.click";
    public static final String mystock_zixun_quanbu_click = "mystock.zixun.quanbu.click";
    public static final String mystock_zixun_us_click = "mystock.zixun.us.click";
    public static final String mystock_zixun_zdy_click = "mystock.zixun.zdy.click";
    public static final String na_bold_click = "na_bold_click";
    public static final String nd_fenxiang_click = "nd_fenxiang_click";
    public static final String new_stock_click = "new_stock_click";
    public static final String news_click = "news_click";
    /**
     * Holds the same value as newspage_columnedit, so the two constants report one ID and cannot
     * be separate case labels in one switch.
     */
    public static final String news_click_more = "newspage_columnedit";
    public static final String news_collect_suscess = "news_collect_suscess";
    public static final String news_column_rss = "news_column_rss";
    public static final String news_content_click = "news_content_click";
    public static final String news_from_stockrelatenews = "news_from_stockrelatenews";
    public static final String news_gegu_slip = "news_gegu_slip";
    /**
     * The live broadcast pair shares news_liveBroadcase_ with a capital B, so the case has to be
     * copied exactly.
     */
    public static final String news_liveBroadcase_click = "news_liveBroadcase_click";
    public static final String news_liveBroadcase_manual_refresh = "news_liveBroadcase_manual_refresh";
    public static final String news_search_click = "news_search_click";
    public static final String news_share_click = "news_share_click";
    public static final String news_upleft_button_click = "news_upleft_button_click";
    /**
     * One of several share success IDs, alongside ARTICLE_SHARE_SUCCESS,
     * TOPICDETAIL_SHARE_SUCCESS, stockcomment_share_success and twentyfour_share_success.
     */
    public static final String newsdetail_share_success = "newsdetail_share_success";
    public static final String newspage_columnedit = "newspage_columnedit";
    public static final String newspage_comment = "newspage_comment";
    public static final String newspage_share = "newspage_share";
    public static final String newstab_jj_click = "newstab_jj_click";
    public static final String niangjiu_click = "niangjiu_click";
    public static final String openapp_from_share = "openapp_from_share";
    /**
     * Name and value reverse word order: it holds open_pdf_apps.
     */
    public static final String pdf_open_apps = "open_pdf_apps";
    public static final String pdf_url = "pdf_url";
    /**
     * Holds the same value as eRepTypePersonHuoDongEntry, so events through either constant share
     * one ID.
     */
    public static final String person_huodong_entry = "person_huodong_entry";
    public static final String person_skin_black_click = "person_skin_black_click";
    public static final String person_skin_panda_click = "person_skin_panda_click";
    public static final String person_skin_white_click = "person_skin_white_click";
    public static final String personal_apply = "personal_apply";
    public static final String post_comment_click = "post_comment_click";
    public static final String post_comment_click_send = "post_comment_click_send";
    /**
     * post_share is the general ID and the four post_share_<channel> IDs use qqfriend, qqzone,
     * wxcircle and wxfriend; the sd_share_ IDs use different tokens such as qqfriends and qqspace.
     */
    public static final String post_share = "post_share";
    public static final String post_share_qqfriend = "post_share_qqfriend";
    public static final String post_share_qqzone = "post_share_qqzone";
    public static final String post_share_wxcircle = "post_share_wxcircle";
    public static final String post_share_wxfriend = "post_share_wxfriend";
    public static final String post_write_click = "post_write_click";
    public static final String private_ticket = "private_ticket";
    public static final String profile_click_message = "profile_click_message";
    public static final String profile_yg_click = "profile_yg_click";
    public static final String profile_zb_click = "profile_zb_click";
    /**
     * Distinct from systemset_profit_switch_close further down; both close the same switch by name
     * but differ in prefix.
     */
    public static final String profit_set_switch_close = "profit_set_switch_close";
    public static final String profit_statement = "profit_statement";
    public static final String ps_guanzhu_click = "ps_guanzhu_click";
    public static final String push_receive = "push_receive";
    public static final String qihuo_click = "qihuo_click";
    /**
     * The risk flow IDs are risk_page, risk_result and risk_skip, with question_page as a separate
     * word.
     */
    public static final String question_page = "question_page";
    public static final String risk_page = "risk_page";
    public static final String risk_result = "risk_result";
    public static final String risk_skip = "risk_skip";
    /**
     * The sd_from_ IDs and the stock_detail_from_ IDs further down are two separate families of
     * entry IDs; neither value set shares a prefix with the other.
     */
    public static final String sd_fenjia_click = "sd_fenjia_click";
    public static final String sd_from_hgcompare = "sd_from_hgcompare";
    public static final String sd_from_newsrelatedstock = "sd_from_newsrelatedstock";
    public static final String sd_from_rank = "sd_from_rank";
    public static final String sd_from_tiaocang = "sd_from_tiaocang";
    public static final String sd_from_twentyfour = "sd_from_twentyfour";
    public static final String sd_fund_click = "sd_fund_click";
    public static final String sd_news_tab_click = "sd_news_tab_click";
    public static final String sd_profile_click = "sd_profile_click";
    public static final String sd_reseach_report_click = "sd_reseach_report_click";
    public static final String sd_revenue_click = "sd_revenue_click";
    /**
     * The six sd_share_ IDs each name one channel token; none is a general sd_share ID.
     */
    public static final String sd_share_qqfriends = "sd_share_qqfriends";
    public static final String sd_share_qqspace = "sd_share_qqspace";
    public static final String sd_share_sinaweibo = "sd_share_sinaweibo";
    public static final String sd_share_tencentweibo = "sd_share_tencentweibo";
    public static final String sd_share_weixinfriends = "sd_share_weixinfriends";
    public static final String sd_share_wxfriendscircle = "sd_share_wxfriendscircle";
    public static final String sd_top_click = "sd_top_click";
    public static final String sd_top_industry_click = "sd_top_industry_click";
    public static final String sd_topicon_click = "sd_topicon_click";
    public static final String sd_usstock_trade = "sd_usstock_trade";
    /**
     * The three sd_window_ IDs differ by close, detail and trial.
     */
    public static final String sd_window_close = "sd_window_close";
    public static final String sd_window_detail = "sd_window_detail";
    public static final String sd_window_trial = "sd_window_trial";
    public static final String search_ads_click = "search_ads_click";
    public static final String search_default_all = "search_default_all";
    public static final String search_default_detail = "search_default_detail";
    /**
     * Only positions 1 through 9 have constants, each a separate literal, so position 3 must use
     * search_hotsearchwords_3_click and nothing here covers a tenth word.
     */
    public static final String search_hotsearchwords_1_click = "search_hotsearchwords_1_click";
    public static final String search_hotsearchwords_2_click = "search_hotsearchwords_2_click";
    public static final String search_hotsearchwords_3_click = "search_hotsearchwords_3_click";
    public static final String search_hotsearchwords_4_click = "search_hotsearchwords_4_click";
    public static final String search_hotsearchwords_5_click = "search_hotsearchwords_5_click";
    public static final String search_hotsearchwords_6_click = "search_hotsearchwords_6_click";
    public static final String search_hotsearchwords_7_click = "search_hotsearchwords_7_click";
    public static final String search_hotsearchwords_8_click = "search_hotsearchwords_8_click";
    public static final String search_hotsearchwords_9_click = "search_hotsearchwords_9_click";
    /**
     * Ends in _click_sd, unlike the numbered search_hotsearchwords_<n>_click IDs before it.
     */
    public static final String search_hotsearchwords_click_sd = "search_hotsearchwords_click_sd";
    public static final String search_newslist = "search_newslist";
    public static final String search_newslist_detail = "search_newslist_detail";
    public static final String search_result_block_detail_click = " block_detail_from_search";
    public static final String search_result_detail = "search_result_detail";
    public static final String search_result_more = "search_result_more";
    public static final String search_result_stock_detail_click = " stock_detail_from_search";
    public static final String search_view = "search_view";
    public static final String search_view_add_stock = "search_view_add_stock";
    /**
     * Pairs by theme with click_password_valid_time_page; the two differ in the leading verb.
     */
    public static final String set_password_valid_time_page = "set_password_valid_time_page";
    public static final String smjx_click = "smjx_click";
    /**
     * The stock_detail_from_ IDs include a search_history variant; the prefix
     * stock_detail_from_search_ matches it but not stock_detail_from_search.
     */
    public static final String stock_detail_from_exchange = "stock_detail_from_exchange";
    public static final String stock_detail_from_hotsearch_circle = "stock_detail_from_hotsearch_circle";
    public static final String stock_detail_from_hotsearch_five = "stock_detail_from_hotsearch_five";
    public static final String stock_detail_from_hotsearch_friend = "stock_detail_from_hotsearch_friend";
    public static final String stock_detail_from_hotsearch_plate = "stock_detail_from_hotsearch_plate";
    public static final String stock_detail_from_hotsearch_today = "stock_detail_from_hotsearch_today";
    public static final String stock_detail_from_index = "stock_detail_from_index";
    public static final String stock_detail_from_keyword = "stock_detail_from_keyword";
    public static final String stock_detail_from_market = "stock_detail_from_market";
    public static final String stock_detail_from_search = "stock_detail_from_search";
    public static final String stock_detail_from_search_history = "stock_detail_from_search_history";
    public static final String stock_detail_from_zixuan = "stock_detail_from_zixuan";
    /**
     * The stock_manage_ IDs cover delete, move and portfolio_click, separate from the
     * portfolio_manage_ IDs earlier.
     */
    public static final String stock_manage_delete = "stock_manage_delete";
    public static final String stock_manage_move = "stock_manage_move";
    public static final String stock_manage_portfolio_click = "stock_manage_portfolio_click";
    public static final String stock_price_remind_push_click = "stock_price_remind_push_click";
    public static final String stock_xintie = "stock_xintie";
    public static final String stock_xintie_content = "stock_xintie_content";
    public static final String stockcomment_share_success = "stockcomment_share_success";
    public static final String stockcycle_all_click = "stockcycle_all_click";
    /**
     * The fund buy flow has a buy-in ID and a confirm dialog with separate commit and cancel IDs.
     */
    public static final String stockdetails_fund_buyin_click = "stockdetails_fund_buyin_click";
    public static final String stockdetails_fund_confirm_cancel_click = "stockdetails_fund_confirm_cancel_click";
    public static final String stockdetails_fund_confirm_commit_click = "stockdetails_fund_confirm_commit_click";
    public static final String stocklhb_click_yyblhb = "stocklhb_click_yyblhb";
    public static final String strategy_comment_click = "strategy_comment_click";
    public static final String systemset_profit_switch_close = "systemset_profit_switch_close";
    public static final String tody_consign_click = "tody_consign_click";
    public static final String touhang_click = "touhang_click";
    public static final String trade_account_click = "trade_account_click";
    public static final String trade_click = "trade_click";
    /**
     * Dotted under trade.hk., while tradetab_hk_click just after is flat.
     */
    public static final String trade_hk_broker_switch = "trade.hk.broker_switch";
    public static final String trade_jiaoyi_gxzhongqian = "trade.trade.jiaoyi.gxzhongqian";
    public static final String tradetab_hk_click = "tradetab_hk_click";
    /**
     * The twentyfour IDs are click, share_click and share_success; sd_from_twentyfour is the entry
     * ID from the same feature.
     */
    public static final String twentyfour_click = "twentyfour_click";
    public static final String twentyfour_share_click = "twentyfour_share_click";
    public static final String twentyfour_share_success = "twentyfour_share_success";
    /**
     * Dotted with lower-case hs (xg.hq.hs.xg_click), so it is not under the hq.HS. prefix.
     */
    public static final String xg_hq_hs_xg_click = "xg.hq.hs.xg_click";
    public static final String xg_index_click = "xg_index_click";
    /**
     * The xg.messagebox. values are message_click, pull and refresh, joined by dots only after
     * messagebox.
     */
    public static final String xg_messagebox_message_click = "xg.messagebox.message_click";
    public static final String xg_messagebox_pull = "xg.messagebox.pull";
    public static final String xg_messagebox_refresh = "xg.messagebox.refresh";
    public static final String xiaomi_search_click = "xiaomi_search_click";
    public static final String yanguang_history_click = "yanguang_history_click";
    /**
     * yaowen_click, yaowen_videonews_click and yaowen_videonews_show share a prefix; the videonews
     * pair splits click from show.
     */
    public static final String yaowen_click = "yaowen_click";
    public static final String yaowen_click_wemedia = " yaowen_click_wemedia";
    public static final String yaowen_click_yjy = " yaowen_click_yjy";
    public static final String yaowen_videonews_click = "yaowen_videonews_click";
    public static final String yaowen_videonews_show = "yaowen_videonews_show";
    public static final String yiyao_click = "yiyao_click";
    public static final String youse_click = "youse_click";
    public static final String yyblhb_click_stocklhb = "yyblhb_click_stocklhb";
    /**
     * The zbj_ IDs cover comment, duration, edit, enter, send, top, guide, tuijian, video and
     * wengu; a prefix of zbj_ also matches zbjguangchang_my_click only if the filter omits the
     * underscore.
     */
    public static final String zbj_comment_suscess = "zbj_comment_suscess";
    public static final String zbj_duration = "zbj_duration";
    public static final String zbj_edit = "zbj_edit";
    public static final String zbj_enter = "zbj_enter";
    /**
     * The seven zbj_from_ IDs differ by source word: faxian, groupshare, news, personal, tips,
     * tuijian and yaowenfeed.
     */
    public static final String zbj_from_faxian = "zbj_from_faxian";
    public static final String zbj_from_groupshare = "zbj_from_groupshare";
    public static final String zbj_from_news = "zbj_from_news";
    public static final String zbj_from_personal = "zbj_from_personal";
    public static final String zbj_from_tips = "zbj_from_tips";
    public static final String zbj_from_tuijian = "zbj_from_tuijian";
    public static final String zbj_from_yaowenfeed = "zbj_from_yaowenfeed";
    public static final String zbj_guide_click = "zbj_guide_click";
    public static final String zbj_send = "zbj_send";
    public static final String zbj_top_click = "zbj_top_click";
    public static final String zbj_tuijian_click = "zbj_tuijian_click";
    public static final String zbj_tuijian_sub = "zbj_tuijian_sub";
    /**
     * The zbj_video_ IDs cover click, duration, enter and suscess, each matched exactly as
     * spelled.
     */
    public static final String zbj_video_click = "zbj_video_click";
    public static final String zbj_video_duration = "zbj_video_duration";
    public static final String zbj_video_enter = "zbj_video_enter";
    public static final String zbj_video_suscess = "zbj_video_suscess";
    public static final String zbj_wengu_click = "zbj_wengu_click";
    public static final String zbj_zhibotab_duration = "zbj_zhibotab_duration";
    public static final String zbjguangchang_my_click = "zbjguangchang_my_click";
    public static final String zhibo_from_newsfeed = " zhibo_from_newsfeed";
    public static final String zhibo_gegu_news = "zhibo_gegu_news";
    public static final String zhibojian_xiangxi_click = "zhibojian_xiangxi_click";
    /**
     * The value uses thumb-up with a hyphen, while the name uses thumb_up, since a Java name
     * cannot contain a hyphen.
     */
    public static final String zhibojian_zhiboliu_thumb_up = "zhibojian_zhiboliu_thumb-up";
    public static final String zhibojian_zhiboliu_xiangxi_comment = "zhibojian_zhiboliu_xiangxi_comment";
    /**
     * Same hyphenated thumb-up ending as zhibojian_zhiboliu_thumb_up, with xiangxi inserted before
     * it.
     */
    public static final String zhibojian_zhiboliu_xiangxi_thumb_up = "zhibojian_zhiboliu_xiangxi_thumb-up";
    public static final String zixuan_click = "zixuan_click";
    /**
     * Flat literal equal to its name, like the other ad-related IDs such as search_ads_click and
     * ad_pic_innews.
     */
    public static final String zxglist_bannerads_click = "zxglist_bannerads_click";

}
