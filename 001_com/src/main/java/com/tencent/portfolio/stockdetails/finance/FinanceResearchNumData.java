/*
 * JSON model of the report-count reply. The count arrives as a string inside data, and
 * getReasrchNum turns it into an int through TPInteger.
 */
package com.tencent.portfolio.stockdetails.finance;

import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.connect.TPJSONModelBase;

public class FinanceResearchNumData extends TPJSONModelBase {
    public DataBean data;

    public static class DataBean {
        public String count;

        public int getReasrchNum() {
            return TPInteger.parseStrToInteger(this.count);
        }
    }
}
