package com.tencent.portfolio.profitloss2.v2.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

/**
 * Response of a profit/loss record operation: "data" holds one result per operation sent in the
 * "seq" list, in the same order.
 */
public class ProfitLossOperationJson extends TPJSONModelBase {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OpSeqRetBean> opSeqRet;

        public List<OpSeqRetBean> getOpSeqRet() {
            return opSeqRet;
        }

        public static class OpSeqRetBean {
            private int retCode;
            private String msg;

            public int getRetCode() {
                return retCode;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
