/*
 * Serializable form state that ShyDevelopCacheManager writes to a file and
 * ShyDevelopOptionActivity fills and reads back.
 */
package com.tencent.portfolio.shdynamic.develop;

import java.io.Serializable;

public class ShyPageBean implements Serializable {
    public String p_appName;
    public String p_title;
    public String p_router;
    public String p_qbarScode;
    public boolean p_showNav;
    public boolean p_debug;
}
