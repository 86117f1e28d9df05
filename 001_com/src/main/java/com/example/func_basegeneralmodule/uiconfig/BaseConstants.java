package com.example.func_basegeneralmodule.uiconfig;

public class BaseConstants {
    public static int SPACING_DEFAULT = 20;
    public static int MAX_WIDTH = 800;
    public static int SPACING_LARGE = 20;
    /**
     * Integer.MAX_VALUE; adding to it overflows negative.
     */
    public static int NO_LIMIT = Integer.MAX_VALUE;

    public static int MAX_RETRY_COUNT = 5;

    /**
     * Limits the remote control hands down (remotecontrol.AsyncRemoteCtrlDynamicRequest); until it
     * answers they keep the defaults of RomoteCtrlDynamicData.
     */
    public static int sStockListLimit = 400;
    public static int sGroupCountLimit = 10;
    public static int sFollowerLimit = 30;
    public static int sFollowGroupLimit = 20;

}
