/*
 * Remembers per key whether a tip was shown, as a boolean in PConfiguration's shared preferences.
 * markTipShown writes true synchronously with commit, and isTipShown reads false for keys not yet
 * written. The holder class creates the single instance on first use.
 */
package com.tencent.portfolio.find;

import com.tencent.appconfig.PConfiguration;

public class FindNewTipsUtils {

    private static class SingletonHolder{
        public static FindNewTipsUtils INSTANCE = new FindNewTipsUtils();
    }

    public static FindNewTipsUtils getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void markTipShown(String type){
        PConfiguration.sSharedPreferences.edit().putBoolean(type, true).commit();
    }

    public boolean isTipShown(String type){
        return PConfiguration.sSharedPreferences.getBoolean(type, false);
    }
}
