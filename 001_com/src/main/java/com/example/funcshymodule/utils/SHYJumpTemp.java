/*
 * A single static handler slot serves all callers; setJumpHandler must run before jump, and each
 * later call replaces the handler.
 */
package com.example.funcshymodule.utils;

import android.content.Context;
import android.net.Uri;

// 保存运行时注入的跳转处理器，并转发跳转请求
public class SHYJumpTemp {

    private static SHYJumpInterface jumpHandler;

    public static void setJumpHandler(SHYJumpInterface handler) {
        jumpHandler = handler;
    }

    public static boolean jump(Context context, Uri uri) {
        // Returns the handler's own result for the given Uri.
        return jumpHandler.tryJump(context, uri);
    }
}
