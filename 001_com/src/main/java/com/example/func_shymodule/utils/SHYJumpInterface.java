/*
 * Declares one callback that takes a Context and a Uri and returns a boolean.
 */
package com.example.func_shymodule.utils;

import android.content.Context;
import android.net.Uri;

public interface SHYJumpInterface {

    /**
     * url跳转处理
     */
    boolean handleJump(Context context, Uri uri);
}
