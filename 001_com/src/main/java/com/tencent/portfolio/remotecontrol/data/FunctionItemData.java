/*
 * Serializable holder for one function entry. Every string starts null except routeUrl, which
 * starts empty, and isValid starts true.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

public class FunctionItemData implements Serializable {
    private static final long serialVersionUID = 6794750587887945198L;
    public String iconBlackUrl = null;
    public String iconWhiteUrl = null;
    public String id = null;
    public boolean isValid = true;
    public String routeUrl = "";
    public String title = null;
    public String tipsMessage = null;

    public FunctionItemData() {
    }
}
