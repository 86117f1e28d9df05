/*
 * Plain holder of string and int fields whose clone gives an independent copy;
 * LiveChatRoomInfo.clone uses it.
 */
package com.tencent.portfolio.live.data;

import java.io.Serializable;

public class GMXTInfo implements Serializable, Cloneable {
    public String mFileID;
    public String mVideoId;
    public String mFileSize;
    public int mEndTime;
    public int mStartTime;
    public String mSerialTime;
    public String mTitle;
    public String mVideoUrl;
    public String mIsCourse;
    public String mIsSaved;
    public String mSnapshotUrl;
    public String mFileFormatTime;
    public String mLiveKey;

    @Override
    public GMXTInfo clone() {
        GMXTInfo o = null;
        try {
            o = (GMXTInfo) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
