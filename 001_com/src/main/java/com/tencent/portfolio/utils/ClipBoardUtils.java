/*
 * Reads the first text item of the system clipboard's primary clip and empties the clipboard.
 */
package com.tencent.portfolio.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipBoardUtils {
    /**
     * Returns null when there is no clip, the clip has no items, or the first item carries no
     * text.
     */
    public static String getClipboardText(Context context) {
        CharSequence text;
        ClipboardManager Clipboard = (ClipboardManager) context.getSystemService("clipboard");
        ClipData data = Clipboard.getPrimaryClip();
        if (data == null || data.getItemCount() <= 0) {
            text = null;
        } else {
            text = data.getItemAt(0).getText();
        }
        if (text != null) {
            return text.toString();
        }
        return null;
    }

    /**
     * Any exception from the clipboard calls is swallowed, and nothing happens when the service is
     * null.
     */
    public static void clearClipboard(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService("clipboard");
        if (cmb != null) {
            try {
                ClipData data = cmb.getPrimaryClip();
                cmb.setPrimaryClip(data);
                cmb.setText(null);
            } catch (Exception e) {
            }
        }
    }
}
