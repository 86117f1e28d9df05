/*
 * Serializable module switch, off by default, with a list of codes that starts empty rather than
 * null.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;
import java.util.ArrayList;

public class PlateKlinePlotInfo implements Serializable {
    private static final long serialVersionUID = 1508230086828242818L;

    public boolean mModuleSwitch = false;
    public ArrayList<String> mCloseCodeArray = new ArrayList<>();
}
