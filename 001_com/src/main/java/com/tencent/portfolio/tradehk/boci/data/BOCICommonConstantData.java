/*
 * Holds fixed lookup tables for the Hong Kong trading screens as public static HashMaps, each
 * filled once in an instance-initializer block of an anonymous subclass when the class loads.
 * Three tables describe the same five order types: name to code, code to name, and name to a
 * numeric value. The other tables turn time-period labels into period constants and currency codes
 * into display names, and map server login, system, trade and order-status codes to the Chinese
 * text shown to the user. Nothing here computes; callers only call get on these maps.
 */
package com.tencent.portfolio.tradehk.boci.data;

import java.util.HashMap;

public class BOCICommonConstantData {

    // 1 限价盘，ELO 2 增强限价盘， SLO 3 特别限价盘， ALO 4 竞价限价盘，AMO 5 竞价盘
    public static final HashMap<String, String> orderTypeCodes = new HashMap<String, String>() {
        private static final long serialVersionUID = 1160980649653800113L;

        {
            put("限价盘", "LMT");
            put("增强限价盘", "ELO");
            put("特别限价盘", "SLO");
            put("竞价限价盘", "ALO");
            put("竞价盘", "AMO");
        }
    };

    /**
     * Inverse of orderTypeCodes. When an order type is added or renamed, orderTypeCodes,
     * orderTypeNames and orderTypeValues all need the same entry, or a round trip such as 增强限价盘 to
     * ELO and back, or a lookup of its number 2, returns null for the new type.
     */
    public static final HashMap<String, String> orderTypeNames = new HashMap<String, String>() {
        private static final long serialVersionUID = -752759100736909184L;

        {
            put("LMT", "限价盘");
            put("ELO", "增强限价盘");
            put("SLO", "特别限价盘");
            put("ALO", "竞价限价盘");
            put("AMO", "竞价盘");
        }
    };

    /**
     * Holds the numbers 1 to 5 in the order given by the comment above orderTypeCodes. The values
     * are boxed Integers, so unboxing the result of get for an unknown name throws a
     * NullPointerException.
     */
    public static final HashMap<String, Integer> orderTypeValues = new HashMap<String, Integer>() {
        private static final long serialVersionUID = -6020569654236699376L;

        {
            put("限价盘", 1);
            put("增强限价盘", 2);
            put("特别限价盘", 3);
            put("竞价限价盘", 4);
            put("竞价盘", 5);
        }
    };

    /**
     * Keys are the Chinese period labels, so a lookup has to use the exact label text, for example
     * 最近一个月 gives TIME_PERIOD_1MONTH.
     */
    public static final HashMap<String, String> timePeriodCodes = new HashMap<String, String>() {
        private static final long serialVersionUID = 6678098653290021663L;

        {
            put("最近七天", "TIME_PERIOD_7DAYS");
            put("最近一个月", "TIME_PERIOD_1MONTH");
            put("最近六个月", "TIME_PERIOD_6MONTHS");
            put("最近一年", "TIME_PERIOD_1YEAR");
        }
    };

    /**
     * Keys are three-letter currency codes in upper case; a lower-case code such as hkd finds
     * nothing. CNY maps to the bare 元 and not to a longer name.
     */
    public static final HashMap<String, String> currencyNames = new HashMap<String, String>() {
        private static final long serialVersionUID = 468710426000057857L;

        {
            put("HKD", "港元");
            put("USD", "美元");
            put("JPY", "日元");
            put("SGD", "新加坡元");
            put("EUR", "欧元");
            put("GBP", "英镑");
            put("CAD", "加元");
            put("CNY", "元");
        }
    };

    /**
     * Keys are numeric codes stored as Strings, "1" to "8", "99" and "-1". A lookup with an
     * Integer such as 1 never matches, because Integer.equals is false for a String key.
     */
    public static final HashMap<String, String> loginErrorMessages = new HashMap<String, String>() {
        private static final long serialVersionUID = -6726573480204701855L;

        {
            put("1", "阁下的账号不存在或密码不正确");
            put("2", "账号暂停使用，请联系客服中心(852)5550-0100");
            put("3", "因尝试登录失败3次，账号暂停使用，请联系客服中心(852)5550-0100");
            put("4", "登录使用默认密码（新用户或重设密码后，需要重新登录），请登录示例证券网站操作");
            put("5", "您的账户类型暂不支持网上交易，请联系客服中心(852)5550-0100");
            put("6", "请更新软件版本后再登录");
            put("7", "您的账号尚未注册网络交易服务，请联系客服中心(852)5550-0100");
            put("8", "您的账号已登录语音服务，请退出后再从网络登录");
            put("99", "系统错误，请稍后再试，或联系客服中心(852)5550-0100");
            put("-1", "登录信息过期");
        }
    };

    /**
     * Repeats the "99" and "-1" entries of loginErrorMessages word for word. Changing the text of
     * one of these codes means changing it in both maps.
     */
    public static final HashMap<String, String> systemErrorMessages = new HashMap<String, String>() {
        private static final long serialVersionUID = -7300628006104345266L;

        {
            put("99", "系统错误，请稍后再试，或联系客服中心(852)5550-0100");
            put("-1", "登录信息过期");
        }
    };

    /**
     * Keys are ten-character codes with an ERR or TRD prefix. Many different codes share the same
     * general retry message, so the text shown to the user does not identify which code came back.
     */
    public static final HashMap<String, String> tradeErrorMessages = new HashMap<String, String>() {
        private static final long serialVersionUID = -8261767346907327097L;

        {
            put("ERR0011111", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("ERR0020001", "此户口不容许下单, 请联络客户服务中心(852)5550-0100");
            put("ERR0020004", "下单数量已超出网上限额, 请联络客户服务中心 (852)5550-0100");
            put("ERR0020005", "无法下单, 请联络客户服务中心(852)5550-0100");
            put("ERR0020006", "已超出可交易限额.请联络客户服务中心(852)5550-0100");
            put("ERR0020007", "此证券不能在网上进行交易。如需交易，请致电我们的电话投资服务中心 (852)5550-0100");
            put("ERR0020010", "现时并非交易时段, 请晚一点再试");
            put("ERR0020011", "此股票的买卖单位未定义, 请联络客户服务中心 (852)5550-0100");
            put("ERR0020014", "此时段不能下竞价交易");
            put("ERR0020015", "更新数量不能大于未成交数量");
            put("ERR0020018", "同一订单已下,请参考订单状态");
            put("ERR0020019", "无法下单, 请联络客户服务中心(852)5550-0100");
            put("ERR0020020", "无法下单, 请联络客户服务中心 (852)5550-0100");
            put("ERR0020021", "请填写股票编号");
            put("ERR0020022", "请填写正确股票编号");
            put("ERR0020023", "请填写股数");
            put("ERR0020024", "请填写正确股数,股数必须为买卖单位的倍数");
            put("ERR0020025", "请填写正确股数");
            put("ERR0020026", "请填写正确股数");
            put("ERR0020027", "请填写订单价");
            put("ERR0020028", "请填写正确订单价");
            put("ERR0020029", "请填写正确订单价");
            put("ERR0020030", "请填写正确订单价");
            put("ERR0020031", "请填写正确订单价");
            put("ERR0020032", "请填写正确股数");
            put("ERR0020033", "更新数量不能大于已下单数量");
            // The message is split over two lines with string concatenation only for line length;
            // the stored value is one string.
            put("ERR0020034", "有关订单暂不获接受。请致电阁下的客户经理或电话投资服务中心: "
                    + "(852)5550-0100 中国地区免费直拨电话: ﹝中国北方地区﹞10800 555 0101 / ﹝中国南方地区﹞10800 555 0102");
            put("ERR0030000", "请填写正确提款总额.提款总额不能大于可提取结余");
            put("ERR0030003", "提款总额不正确, 款总额必须大于0");
            put("ERR0030004", "提款功能暂不支援, 请联络客户服务中心 (852)5550-0100");
            put("ERR0030005", "请填写正确提款总额, 提款总额不能多于两个小数点位");
            put("ERR0030006", "提款总额无效");
            put("ERR0040000", "系统保养进行中, 请晚一点再试");
            put("ERR0040001", "已超出系统限定时间. 请重新登入");
            put("ERR0040002", "户口不正确. 请重新登入");
            put("ERR0040003", "此户口已于其他电脑登入. 请重新登入");
            put("ERR0040004", "此账户类型只供网上查阅, 暂时不接受网上下单及提款。请联络客户服务中心(852)5550-0100");
            put("ERR2020000", "订单不能被取消. 请参考订单状态核对该订单能否被取消");
            put("ERR2020001", "更改订单不能被更改. 请参考订单状态核对该订单能否被更改");
            put("ERR2040000", "登入失败,请核对你的用户名称及密码是否正确");
            put("ERR2040001", "请填写登入资料");
            put("TRD0000001", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("TRD0000002", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("TRD0000003", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("TRD0000004", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("TRD0000005", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("TRD0000006", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("TRD0000007", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("TRD0000008", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("TRD0000101", "户口号码不正确。如欲查询详情，请致电(852)5550-0100");
            put("TRD0000102", "户口不能使用。如欲查询详情，请致电(852)5550-0100");
            put("TRD0000103", "户口产品代号不正确。如欲查询详情，请致电(852)5550-0100");
            put("TRD0000105", "阁下的户口资金不足，未能执行买盘指示");
            put("TRD0000107", "资料正确，但没有足够股票");
            put("TRD0000108", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("TRD0000109", "证券编号不正确。请检查证券编号及重新输入或致电(852)5550-0100寻求援助");
            // This value holds HTML list and line-break markup rather than plain text, unlike the
            // entries around it.
            put("TRD0000110", "<ol><li>此证券在相关交易所暂时停止买卖; 或</li><li>此证券暂时不能透过网上进行交易。</li></ol><br/>如需协助，请致电本公司投资服务中心 (852)5550-0100，让我们为您作出处理。谢谢");
            put("TRD0000111", "股权交易暂时停止。如欲查询详情，请致电(852)5550-0100");
            put("TRD0000112", "价格不正确！价格必须为股票的差价倍数和买卖价的20个差价之内(差价通常为买价及卖价之间的差距)");
            put("TRD0000113", "价格不正确！价格必须为股票的差价倍数和买卖价的20个差价之内 (差价通常为买价及卖价之间的差距)");
            put("TRD0000114", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("TRD0000115", "股票数量不正确！ 请从新输入一个在股票报价上买卖单位的数量倍数");
            put("TRD0000116", "股票数量必须为股票报价上买卖单位的数量倍数。如欲购买碎股，请致电 (852)5550-0100 寻求援助");
            put("TRD0000117", "错误订单种类");
            put("TRD0000118", "订单无效");
            put("TRD0000119", "日期无效");
            put("TRD0000120", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("TRD0000121", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("TRD0000122", "你的指示未能作出处理");
            put("TRD0000123", "市场已停止买卖");
            put("TRD0000124", "这市场已暂停买卖");
            put("TRD0000125", "阁下不能发出一个买盘数量多于户口中持有的股票数量。详请可致电 (852)5550-0100 查询");
            put("TRD0000126", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("TRD0000127", "现时未能作出处理，请稍后再作尝试，或致电(852)5550-0100寻求援助");
            put("TRD0000128", "对不起! 这交易指示的总值已超逾系统预设上限,请即致电(852)5550-0100 与我们联络");
            put("TRD0000129", "限制内部员工买卖此股票");
            put("TRD0000130", "请选择买入或沽出股票");
            put("TRD0000131", "更改订单指示的股票价格及数量没有改变，请重新输入");
            put("TRD0000132", "你的指示未能作出处理。如欲查询详情，请致电(852)5550-0100");
            put("TRD0000133", "你的更改订单指示未能作出处理。如欲查询详情，请致电(852)5550-0100");
            put("TRD0000134", "你的更改指示未能作出处理。如欲查询详情，请致电(852)5550-0100");
            put("TRD0000135", "很抱歉，阁下的户口已被暂时终止服务。请致电(852)5550-0100，向我们的投资服务主任查询");
            put("TRD0000136", "很抱歉，阁下的户口已被暂时终止服务。请致电(852)5550-0100，向我们的投资服务主任查询");
            put("TRD0000137", "订单种类不能在这时段执行");
            // The {0} and {1} placeholders are stored unfilled, so the caller has to put the
            // minimum price and the strike price in before the text is shown, for example with
            // MessageFormat. TRD1000138 below is the US dollar form with the same two slots.
            put("TRD0000138", "价格不正确！价格不能少于预设最低卖出价HK${0} (其行权价为港币{1} 元)。请致电 (852)5550-0100 查询详情");
            put("TRD1000138", "价格不正确！价格不能少于预设最低卖出价US${0} (其行权价为美金{1})");
            put("TRD0000154", "衍生产品（例如窝轮、期货及期权）交易服务仅提供予已提交投资教育确认书的客户。请登入到示例证券的交易网站投资教育确认书或致电852-5550 0199查询。谢谢。");
            put("TRD0000156", "由于阁下所选择的产品为未经进行产品尽职审查的产品或属证监会定义为复杂产品，本公司未能提供有关产品交易服务。如阁下有任何疑问，请联络阁下的客户经理/投资服务代表或致电客户服务热线(852) 5550 0199 查询。");
            put("TRD0000157", "有关产品仅可售予专业投资者。若有任何疑问，欢迎与客户经理联络，或致电客户服务热线(852)5550 0199查询。");
        }
    };

    /**
     * Holds two families of status keys: bare names such as FILLED and names with a STATUS_
     * prefix. Both families need their own entry, because a lookup does no prefix handling, so
     * PENDING and STATUS_PENDING are two separate keys.
     */
    public static final HashMap<String, String> orderStatusMessages = new HashMap<String, String>() {
        private static final long serialVersionUID = -7800185443879367006L;

        {
            // Same code and meaning as in tradeErrorMessages, but the spaces around the phone
            // number differ, so the two texts are not equal strings.
            put("ERR0011111", "现时未能作出处理，请稍后再作尝试，或致电 (852)5550-0100 寻求援助");
            put("FILLED", "完成买卖");
            put("UNFILLED", "未完成");
            put("PARTIALLY_FILLED", "部份完成");
            put("PENDING", "处理中");
            put("PENDING_REDUCE", "減少处理中");
            put("PENDING_CANCEL", "取消处理中");
            put("CANCELLED", "已经取消");
            put("REJECTED", "不接受");
            put("AWAITING_CANCEL", "等待取消");
            // The bare family spells this key AWAITING_APPROVAL, while the prefixed family further
            // down uses STATUS_AWAIT_APPROVAL with no ING. A code in one spelling does not match
            // the other key.
            put("AWAITING_APPROVAL", "等待批核");


            // Many STATUS_ values end with a trailing space, for example 等待批核 here, while others
            // such as STATUS_FILLED do not. Code that compares these texts with the bare-family
            // values has to trim them first.
            put("STATUS_AWAIT_APPROVAL", "等待批核 ");
            put("STATUS_AWAITING_CANCEL", "等待取消 ");
            put("STATUS_CANCELLED", "已经取消 ");
            put("STATUS_FILLED", "完成买卖");
            put("STATUS_PART_FILLED", "部份完成 ");
            // STATUS_PARTIAL and STATUS_PART_FILLED give the same text, so both codes look the
            // same to the user.
            put("STATUS_PARTIAL", "部份完成 ");
            put("STATUS_PENDING", "处理中");
            put("STATUS_PENDING_CANCEL", "取消处理中 ");
            put("STATUS_PENDING_REDUCE", "減少处理中");
            put("STATUS_REJECTED", "不接受 ");
            put("STATUS_UNFILLED", "未完成 ");
            // The STATUS_PART_ entries join a partly-filled state and a pending action with a
            // slash, for example 部份完成 / 減少处理中, so one status code carries both facts.
            put("STATUS_PART_PENDING_REDUCE", "部份完成 / 減少处理中 ");
            put("STATUS_PART_PENDING_CANCEL", "部份完成 / 取消处理中 ");
            put("STATUS_PART_CANCEL_ACCEPTED", "部份完成 / 已经取消 ");
            put("STATUS_PART_MODIFY_PENDING", "部份完成 / 更改等候 ");
            put("STATUS_PART_MODIFY_ACCEPTED", "部份完成 / 更改接受 ");
            put("STATUS_PART_MODIFY_REJECTED", "部份完成 / 更改不接受 ");
            put("STATUS_PART_MODIFY_ORIGINAL_CANCEL", "部份完成 / 更改进行中 ");
            put("STATUS_PART_MODIFY_EXECUTING", "部份完成 / 更改处理中 ");
            put("STATUS_MODIFY_PENDING", "更改等候 ");
            put("STATUS_MODIFY_ACCEPTED", "更改接受 ");
            put("STATUS_MODIFY_REJECTED", "更改不接受 ");
            put("STATUS_MODIFY_ORIGINAL_CANCEL", "更改进行中 ");
            put("STATUS_MODIFY_EXECUTING", "更改处理中 ");
        }
    };
}
