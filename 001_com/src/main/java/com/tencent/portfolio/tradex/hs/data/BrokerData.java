/*
 * One entry in a broker list, with helpers that test the recom and market strings ignoring case.
 */
package com.tencent.portfolio.tradex.hs.data;

/*交易列表中的每一项数据*/
public class BrokerData {

    public String code;
    public String name;
    public String desc;
    public String logo;
    public String recom;
    /**
     * Defaults to 0, but as a boxed Integer it can still be set to null.
     */
    public Integer index = 0;
    public String market;

    @Override
    public String toString() {
        // Leaves logo, recom and market out of the output.
        return "BrokerData{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", index='" + index + '\'' +
                '}';
    }

    public boolean isRecom(){
        // Only "1" counts as recommended; null or any other value gives false.
        return "1".equalsIgnoreCase(this.recom);
    }

    public boolean isHK(){
        // "HK" and "hk" both match; isHS tests "hs" the same way.
        return "hk".equalsIgnoreCase(this.market);
    }

    public boolean isHS(){
        return "hs".equalsIgnoreCase(this.market);
    }
}
