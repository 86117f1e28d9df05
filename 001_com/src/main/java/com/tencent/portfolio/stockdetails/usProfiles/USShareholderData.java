/*
 * JSON model for a US stock's shareholder response: one DataBean holding three lists of DetailBean
 * rows plus two date strings, filled through the setters. isADRStock decides, from which lists are
 * present, whether the detail screen offers a switch between the gs_detail and zygd_detail lists.
 */
package com.tencent.portfolio.stockdetails.usProfiles;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

public class USShareholderData extends TPJSONModelBase {
    private DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * True only when data exists and both gs_detail and zygd_detail are non-null and non-empty;
     * cgjj_detail plays no part. The null checks come before the size checks, so short-circuiting
     * avoids a NullPointerException on a missing list.
     */
    public boolean isADRStock() {
        return this.data != null && this.data.getZygd_detail() != null && this.data.getGs_detail() != null && this.data.getZygd_detail().size() > 0 && this.data.getGs_detail().size() > 0;
    }

    /**
     * Any field may be null when absent from the response. In the detail screen, gs_date titles
     * the gs_detail list, while date titles both zygd_detail and cgjj_detail.
     */
    public static class DataBean {
        private List<DetailBean> cgjj_detail;
        private String date;
        private String gs_date;
        private List<DetailBean> gs_detail;
        private List<DetailBean> zygd_detail;

        public String getGs_date() {
            return this.gs_date;
        }

        public void setGs_date(String gs_date) {
            this.gs_date = gs_date;
        }

        public List<DetailBean> getGs_detail() {
            return this.gs_detail;
        }

        public void setGs_detail(List<DetailBean> gs_detail) {
            this.gs_detail = gs_detail;
        }

        public String getDate() {
            return this.date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<DetailBean> getZygd_detail() {
            return this.zygd_detail;
        }

        public void setZygd_detail(List<DetailBean> zygd_detail) {
            this.zygd_detail = zygd_detail;
        }

        public List<DetailBean> getCgjj_detail() {
            return this.cgjj_detail;
        }

        public void setCgjj_detail(List<DetailBean> cgjj_detail) {
            this.cgjj_detail = cgjj_detail;
        }

        /**
         * One row of a list. All four values are kept as the strings received, with no parsing or
         * validation here.
         */
        public static class DetailBean {
            private String bd;
            private String cgs;
            private String gdmc;
            private String zb;

            public String getGdmc() {
                return this.gdmc;
            }

            public void setGdmc(String gdmc) {
                this.gdmc = gdmc;
            }

            public String getCgs() {
                return this.cgs;
            }

            public void setCgs(String cgs) {
                this.cgs = cgs;
            }

            public String getZb() {
                return this.zb;
            }

            public void setZb(String zb) {
                this.zb = zb;
            }

            public String getBd() {
                return this.bd;
            }

            public void setBd(String bd) {
                this.bd = bd;
            }
        }
    }
}
