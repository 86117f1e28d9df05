/*
 * Describes a broker in a filter list, with helpers that test the recommend flag and the market
 * code without regard to case.
 */
package com.tencent.portfolio.transaction.data;

/**
 * 筛选券商信息数据类
 */
public class BrokerData {
    public String code;
    public String name;
    public String market;
    public String recom;
    public String desc;
    public String logo;

    public Integer index = 0;

    @Override
    public String toString() {
        return "BrokerData{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", index='" + index + '\'' +
                '}';
    }

    public boolean isRecom() {
        // Only "1" in any case counts as recommended; a null recom gives false, because
        // equalsIgnoreCase returns false for a null argument.
        return "1".equalsIgnoreCase(recom);
    }

    public boolean isHK() {
        return "hk".equalsIgnoreCase(market);
    }

    public boolean isHS() {
        return "hs".equalsIgnoreCase(market);
    }
}
