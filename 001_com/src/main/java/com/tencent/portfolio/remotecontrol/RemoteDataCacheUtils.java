/*
 * Stores two remote-config markers in TPMmkvUtil key-value storage: an int static version (default
 * 0) and a client version string (default "0_0"). Each getter and setter pair shares one fixed
 * key.
 */
package com.tencent.portfolio.remotecontrol;

import com.tencent.portfolio.utils.TPMmkvUtil;

/**
 * 远程数据的存储类Key
 */

public class RemoteDataCacheUtils {
    public static int getStaticVersion(){
        return TPMmkvUtil.getInt("RemoteStaticVersionLocalCache",0);
    }

    public static void setStaticVersion(int version){
        TPMmkvUtil.putInt("RemoteStaticVersionLocalCache",version);
    }

    public static String getClientVersion(){
        return TPMmkvUtil.getString("RemoteClientVersionStaticVerLocalCache","0_0");
    }

    public static void setClientVersion(String clientVer){
        TPMmkvUtil.putString("RemoteClientVersionStaticVerLocalCache",clientVer);
    }
}
