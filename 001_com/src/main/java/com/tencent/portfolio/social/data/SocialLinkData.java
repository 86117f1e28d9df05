/*
 * Holds a link's title, type, icon data and two target URLs, one for H5 and one hybrid.
 */
package com.tencent.portfolio.social.data;

import java.io.Serializable;

public class SocialLinkData implements Serializable {
    static final long serialVersionUID = -9072701187805339320L;
    public String mHhyperIcon;
    public String mHyperH5Url;
    public String mHyperHybirdUrl;
    public String mIconBase64;
    public String mIconMd5;
    public String mTitle;
    public String mType;
}
