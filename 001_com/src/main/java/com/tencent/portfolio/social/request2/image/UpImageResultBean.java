/*
 * Parses the upload response: getImageUrl returns data.image, or null when data is missing or the
 * string is empty, and toString returns that same value.
 */
package com.tencent.portfolio.social.request2.image;

import android.text.TextUtils;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class UpImageResultBean extends TPJSONModelBase {
    public DataBean data;

    public static class DataBean {
        public String image = null;
    }

    public String getImageUrl() {
        if (this.data == null || TextUtils.isEmpty(this.data.image)) {
            return null;
        }
        return this.data.image;
    }

    @Override
    public String toString() {
        return getImageUrl();
    }
}
