// Stand-in for the mtt.log SDK's UploadSetting (what Logs.upload sends); written from the callers.
package com.tencent.mtt.log.access;

public class UploadSetting {

    boolean ignoreUploadFrequencyControl;
    String searchTag;
    String[] uploadBusinessFilter;
    boolean uploadIgnoreNetwork;

    public void setIgnoreUploadFrequencyControl(boolean ignore) {
        ignoreUploadFrequencyControl = ignore;
    }

    public void setSearchTag(String tag) {
        searchTag = tag;
    }

    public void setUploadBusinessFilter(String[] businesses) {
        uploadBusinessFilter = businesses;
    }

    public void setUploadIgnoreNetwork(boolean ignore) {
        uploadIgnoreNetwork = ignore;
    }
}
