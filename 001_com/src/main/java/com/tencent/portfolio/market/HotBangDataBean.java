/*
 * JSON model for the hot rank response, whose data holds a rank time and the list of ranked items.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.ArrayList;

public class HotBangDataBean extends TPJSONModelBase {

    public DataBean data;

    public static class DataBean {

        public String rankTime;
        public ArrayList<HotBangDataItemBean> rankResult;

    }
}
