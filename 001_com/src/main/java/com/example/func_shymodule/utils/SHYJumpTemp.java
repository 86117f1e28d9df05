/*
 * Holds one SHYJumpInterface in a static field and forwards page-jump requests to it.
 * setJumpInterface must run before handleJump, because the field starts null.
 */
package com.example.func_shymodule.utils;

import android.content.Context;
import android.net.Uri;

/**
 * @Description:通过SHYJumpInterface处理页面跳转
 */
public class SHYJumpTemp
{
    private static SHYJumpInterface jumpInterface;

    public static void setJumpInterface(SHYJumpInterface jumpInterface)
    {
        SHYJumpTemp.jumpInterface = jumpInterface;
    }

    public static boolean handleJump(Context context , Uri uri)
    {
        return jumpInterface.jump(context,uri);
    }
}
