/*
 * Serializable record for one genius entry: the user, fan count, intro, follow flag, mark list and
 * title.
 */
package com.tencent.portfolio.find.data;

import com.tencent.portfolio.social.data.SocialUserData;

import java.io.Serializable;
import java.util.ArrayList;

public class GeniusInfo implements Serializable {
    public SocialUserData fromUser;
    public String mFansCnt;
    public String mIntro;
    public boolean mIsFollow;
    public ArrayList<String> mMarkList;
    public String mTitle;
}
