/*
 * Parsed ad response: the list of ads plus a return code and message.
 */
package com.tencent.portfolio.bannerbubble.data;

import java.util.ArrayList;

public class AdResponseJson {
    public ArrayList<AdBean> adinfo;
    public String retcode;
    public String retmsg;
}
