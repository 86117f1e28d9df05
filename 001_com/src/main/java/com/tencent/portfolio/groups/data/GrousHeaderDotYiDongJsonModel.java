/*
 * JSON response model: a top-level data object whose inner list holds public items, each with an
 * ID and a symbol string.
 */
package com.tencent.portfolio.groups.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.io.Serializable;
import java.util.List;

public class GrousHeaderDotYiDongJsonModel extends TPJSONModelBase {

    public DataBeanX data;

    public static class DataBeanX {

        public List<DataBean> data;

        public static class DataBean implements Serializable {
            public String ID;
            public String symbol;
        }
    }
}
