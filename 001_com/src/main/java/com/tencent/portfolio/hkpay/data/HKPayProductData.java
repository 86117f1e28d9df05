/*
 * JSON model of the product list: data holds a section flag and a list of products. Every product
 * field is a string, including prices and the type.
 */
package com.tencent.portfolio.hkpay.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

/**
 * 港股二档产品列表：section 为 "0" 时关闭分区展示，product 为可购买的产品
 */
public class HKPayProductData extends TPJSONModelBase {

    public DataBean data;

    public static class DataBean {
        public String section;
        public List<ProductBean> product;

        public static class ProductBean {
            public String product_id;
            public String product_name;
            public String product_price;
            /**
             * Both prices are kept as strings, so any arithmetic needs parsing first.
             */
            public String product_price_origin;
            public String product_tips;
            public String product_global;
            public String type;
            public String market;
            public String pay_way;
        }
    }
}
