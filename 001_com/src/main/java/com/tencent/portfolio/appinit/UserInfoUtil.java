/*
 * Stores and reads the user's open id in a private SharedPreferences file. A null context or any
 * storage error skips the write or yields an empty string.
 */
package com.tencent.portfolio.appinit;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoUtil
{

    public static void saveOpenId(Context context, String openId)
    {
        if (context == null)
            return;
        try
        {
            SharedPreferences sp = context.getSharedPreferences("openid_shared_preferences",
                    Context.MODE_PRIVATE);
            String savedUserId = sp.getString("user_openid", "");
            // Skips the write when the stored value already equals openId. commit writes
            // synchronously, so avoiding a redundant call saves disk work.
            if (savedUserId != null && savedUserId.equals(openId)) {
                return;
            }
            sp.edit().putString("user_openid", openId).commit();
        }
        catch (Throwable e)
        {
        }
    }

    public static String getOpenId(Context context)
    {
        if (context == null)
            return "";
        try
        {
            SharedPreferences sp = context.getSharedPreferences("openid_shared_preferences",
                    Context.MODE_PRIVATE);
            // Returns an empty string when no id was ever saved, the same result as a null context
            // or a failure.
            return sp.getString("user_openid", "");
        }
        catch (Throwable e)
        {
        }
        return "";
    }

}
