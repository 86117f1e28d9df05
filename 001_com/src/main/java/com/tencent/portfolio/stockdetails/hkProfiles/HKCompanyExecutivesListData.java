package com.tencent.portfolio.stockdetails.hkProfiles;

import java.util.List;

/**
 * Response of the HK company executives request (directorDetail), filled by Gson from
 * {"code":0, "data":[{"dname":..., "dposition":..., "background":...}, ...]}.
 */
public class HKCompanyExecutivesListData {
    private List<HKCompanyExecutivesItem> data;

    public List<HKCompanyExecutivesItem> getData() {
        return data;
    }

    public static class HKCompanyExecutivesItem {
        private String dname;
        private String dposition;
        private String background;

        public String getDname() {
            return dname;
        }

        public String getDposition() {
            return dposition;
        }

        public String getBackground() {
            return background;
        }
    }
}
