/*
 * Contract for a pluggable handler that takes a Context and a Uri and returns a boolean jump
 * result.
 */
package com.example.funcshymodule.utils;

import android.content.Context;
import android.net.Uri;

public interface SHYJumpInterface {

    boolean tryJump(Context context, Uri jumpData);

}
