/*
 * Wraps a parsed response that holds several fund data sets. initData must run once after parsing
 * to reverse the lists into drawing order and copy the description into the nbzj bean.
 */
package com.tencent.portfolio.stockdetails.fundflow.data;

import java.util.Collections;

public class FundExpandData {

    public Integer code;
    public String msg;
    public DataBean data;

    /**
     * The reversal is done in place, so a second call restores the original order.
     */
    public void initData() {
        if (data != null) {
            if (data.rzrq!= null && data.rzrq.haveData()) {
                Collections.reverse(data.rzrq.data);
            }

            if (data.nbzj != null && data.nbzj.haveData()) {
                Collections.reverse(data.nbzj.trends);
                if (data.desc != null) {
                    data.nbzj.mDescription = data.desc.nbzj;
                }
            }
        }

    }

    public class DataBean {
        public RzrqBean rzrq;
        public DzjyBean dzjy;
        public LhbBean lhb;
        public DataDesc desc;
        public BxzjBean nbzj;

    }

    public class DataDesc {
        public String nbzj;
    }
}
