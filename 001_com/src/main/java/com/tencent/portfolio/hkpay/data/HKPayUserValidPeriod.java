/*
 * Serializable response model for a user's HK level-2 validity, with phone, membership, end date,
 * a section switch and a list of products under data. It also holds int type constants, which are
 * public static but not final; the two declared without a value hold 0.
 */
package com.tencent.portfolio.hkpay.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.io.Serializable;
import java.util.List;

public class HKPayUserValidPeriod extends TPJSONModelBase implements Serializable {

        /**
         * 港级连续包月类型
         */
        public static int USER_TYPE_RENEWAL = 1;
        /**
         * 港级一次性购买类型
         */
        public static int USER_TYPE_BUY = 2;
        /**
         * 港级用户信息文本类型
         */
        public static int USER_TYPE_OURE_TEXT = 3;
        /**
         * 港级线下活动类型
         */
        public static int USER_TYPE_ACTIVITY = 6;


    /**
     * 连续包月
     */
    public static int USER_HK_TYPE_CONTINUS_MONEY = 1;
    /**
     * 不显示升级按钮
     */
    public static int USER_HK_TYPE_NO_SHOW;
    /**
     * 港级升级消息文本通知
     */
    public static int USER_HK_TYPE_MSG = 3;
    /**
     * 港级线下活动
     */
    public static int USER_HK_TYPE_ACTIVITIES = 4;
    /**
     * 境外
     */
    public static int USER_HK_TYPE_OUTCHINA = 5;
    /**
     * 未购买过港级
     */
    public static int USER_HK_TYPE_NONE;
    /**
     * 港级过期
     */
    public static int USER_HK_TYPE_EXPIRED = -1;
    /**
     * 港级有效期内
     */
    public static int USER_HK_TYPE_VALID = 1;
    /**
     * Holds 2, the same value as USER_TYPE_BUY.
     */
    public static int USER_HK_TYPE_BY = 2;

    /**
     * Null when the response carries no data object.
     */
    public DataBean data;

    /**
     * 有效期数据：绑定的手机号、是否会员、到期日、开通区开关（"0" 为关闭）与可购买的产品
     */
    public static class DataBean implements Serializable {
        public String phone;
        /**
         * An int flag read from the response, not a boolean.
         */
        public int is_member;
        public String end;
        public String section;
        /**
         * Null when the response has no product list.
         */
        public List<ProductBean> product;

        /**
         * 一项可购买的产品（随订单页面以 Serializable 传递）
         */
        public static class ProductBean implements Serializable {
            public String product_id;
            public String product_name;
            public String product_price;
            public String product_price_origin;
            public String product_tips;
            public String product_global;
            public String type;
            public String market;
            public String pay_way;
        }
    }
}
