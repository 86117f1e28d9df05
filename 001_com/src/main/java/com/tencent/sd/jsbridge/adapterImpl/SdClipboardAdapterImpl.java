/*
 * Reads and writes plain-text clipboard content for a bridge caller, reporting each outcome
 * through an SdCallback as a string map and also returning it directly. Both public methods reject
 * with a status entry when the context is null. Otherwise they hand off to a private helper that
 * uses the legacy text clipboard below Honeycomb and the ClipData API from Honeycomb on.
 */
package com.tencent.sd.jsbridge.adapterImpl;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdClipboardAdapter;

import java.util.HashMap;

/**
 * 剪切板adapter的实现类
 */
public class SdClipboardAdapterImpl implements SdClipboardAdapter {

  @Override
  public String getClipboardText(Context context, final SdCallback callback) {
    if (context == null) {
      HashMap<String, String> res = new HashMap<>();
      res.put("status", "error -context is null");
      callback.reject(res);
      return "";
    }
    HashMap<String, String> res = new HashMap<>();

    // May be null when the clipboard is empty or holds no text; the map then carries "content"
    // mapped to null and null is returned, unlike the "" returned on the null-context path.
    String content = readClipboard(context);
    res.put("content", content);
    callback.resolve(res);
    return content;
  }

  @Override
  public boolean setClipboardText(Context context, String content, final SdCallback callback) {
    if (context == null) {
      HashMap<String, String> res = new HashMap<>();
      res.put("status", "error -context is null");
      callback.reject(res);
      return false;
    }
    HashMap<String, String> res = new HashMap<>();
    res.put("status", "normal");

    // The write happens before resolving, so an exception from the system service propagates and
    // the callback is never called.
    writeClipboard(context, content);
    callback.resolve(res);
    return true;
  }

  private void writeClipboard(Context context, CharSequence text) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      ClipboardManager cm = (ClipboardManager) context
          .getSystemService(Context.CLIPBOARD_SERVICE);
      cm.setText(text);
    } else {
      android.content.ClipboardManager cm = (android.content.ClipboardManager) context
          .getSystemService(Context.CLIPBOARD_SERVICE);
      // A plain-text clip with no label replaces whatever clip is current.
      ClipData clipData = ClipData.newPlainText(null, text);
      cm.setPrimaryClip(clipData);
    }
  }

  private String readClipboard(Context context) {
    CharSequence text;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      ClipboardManager cm = (ClipboardManager) context
          .getSystemService(Context.CLIPBOARD_SERVICE);
      text = cm.getText();
    } else {
      android.content.ClipboardManager cm = (android.content.ClipboardManager) context
          .getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData data = cm.getPrimaryClip();
      if (data != null && data.getItemCount() >= 1) {
        // Takes the last item, e.g. index 1 of a two-item clip; getText yields null for an item
        // without text, which ends as a null result.
        text = data.getItemAt(data.getItemCount() - 1).getText();
      } else {
        text = null;
      }
    }
    if (text != null) {
      return text.toString();
    }

    return null;
  }
}
