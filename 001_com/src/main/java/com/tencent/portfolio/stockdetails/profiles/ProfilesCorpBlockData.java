/*
 * Serializable record of three public strings, mName, mId and mLevel, each null until assigned.
 */
package com.tencent.portfolio.stockdetails.profiles;

import java.io.Serializable;

public class ProfilesCorpBlockData implements Serializable {
    private static final long serialVersionUID = -3525264252154930535L;

    public String mName;

    public String mId;

    public String mLevel;
}
