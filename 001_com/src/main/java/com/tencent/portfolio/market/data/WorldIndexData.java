/*
 * A serializable holder for one world index quote. Every value, including the points and the
 * change ratio, is kept as a public string, and code and qtcode are stored separately.
 */
package com.tencent.portfolio.market.data;

import java.io.Serializable;

public class WorldIndexData implements Serializable {
    private static final long serialVersionUID = 201810170001L;

    public String name;
    public String code;
    public String qtcode;
    public String zxj;       //最新报价(当前点数)
    public String zdf;       //涨跌幅  原来已带加减符号
    public String img;
    public String location;  //地域（国家、地区），CN中国、HK香港、US美国
    public String status;    //交易状态  OPEN交易中、CLOSE休市（已收盘）、SUSPENDED 停牌
}
