/*
 * Holds one block quote parsed from a response, keeping its id, name and zdf value as raw strings.
 * The id has only a setter and can be read back only through toString.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

public class BlockQuoteData {

    private String id;                      //板块id
    private String blockName;            //板块名称
    private String blockZdf;            //板块涨跌幅

    public void setId(String id) {
        this.id = id;
    }



    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getBlockZdf() {
        return blockZdf;
    }

    public void setBlockZdf(String blockZdf) {
        this.blockZdf = blockZdf;
    }

    @Override
    public String toString() {
        return "BlockQuoteData{" +
                "id='" + id + '\'' +
                ", blockName='" + blockName + '\'' +
                ", blockZdf='" + blockZdf + '\'' +
                '}';
    }
}
