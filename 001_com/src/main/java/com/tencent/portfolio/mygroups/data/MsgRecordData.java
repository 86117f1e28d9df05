/*
 * Holds a list of message records, starting empty, with a count kept as a string.
 */
package com.tencent.portfolio.mygroups.data;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgRecordData implements Serializable {
    private static final long serialVersionUID = 3879367978415733850L;
    public String mMsgCount = "";
    public ArrayList<MsgRecordItem> mMsgs = new ArrayList<>();
}
