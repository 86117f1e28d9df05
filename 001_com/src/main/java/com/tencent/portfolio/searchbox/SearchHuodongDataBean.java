/*
 * Response type that SearchHuodongManager requests; its data field holds the activity payload.
 */
package com.tencent.portfolio.searchbox;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class SearchHuodongDataBean extends TPJSONModelBase {
    public SearchHuodongDataBean$DataBean data;
}
