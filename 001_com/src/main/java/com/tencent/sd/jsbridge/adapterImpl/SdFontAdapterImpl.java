/*
 * Registers a font that arrives as a base64 data string. The string is decoded, written to a .ttf
 * file in the cache directory and passed by path to Hippy's TypeFaceUtil, and the file is deleted
 * again. The callback resolves with the font name when a Typeface came back and otherwise rejects
 * with the caught exception's text. getFontFile keeps the file inside the cache directory by
 * comparing canonical paths, so a name that climbs out throws instead of writing elsewhere.
 */
package com.tencent.sd.jsbridge.adapterImpl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mtt.hippy.dom.node.TypeFaceUtil;
import com.tencent.sd.SdCallback;
import com.tencent.sd.core.helper.SdHelper;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapter.SdFontAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class SdFontAdapterImpl implements SdFontAdapter {

  /**
   * Write errors are rethrown as unchecked exceptions carrying the original cause, so the caller
   * learns that the file may be partial or missing.
   */
  public static void writeBytesToFile(String filePath, byte[] buff) {

    FileOutputStream outStream = null;
    BufferedOutputStream bos = null;
    try {
      File file = new File(filePath); // 输出路径

      outStream = new FileOutputStream(file);
      bos = new BufferedOutputStream(outStream);
      bos.write(buff);
      bos.flush();

    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      // Closing the buffered stream also closes the FileOutputStream it wraps; a close failure is
      // only printed, not thrown.
      try {
        if (bos != null) {
          bos.close();
        }

      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Builds "<cache>/<fontName>.ttf", e.g. "Roboto" gives ".../Roboto.ttf", while "../x"
   * canonicalizes to the parent directory and is refused with IllegalArgumentException.
   */
  public static File getFontFile(Context context, String fontName) {
    String fontDir = SdHelper.getCacheDirPath(context) + File.separator;
    String fontPath = fontDir + fontName + ".ttf";
    File fontFile = new File(fontPath);
    if (!isInsideDir(new File(fontDir), fontFile)) {
      throw new IllegalArgumentException("invalid font name: " + fontName);
    }
    return fontFile;
  }

  private static boolean isInsideDir(File dir, File file) {
    try {
      String dirPath = dir.getCanonicalPath();
      // The trailing separator stops a sibling such as "/data/cache2/f.ttf" from passing as inside
      // "/data/cache".
      if (!dirPath.endsWith(File.separator)) {
        dirPath += File.separator;
      }
      return file.getCanonicalPath().startsWith(dirPath);
    } catch (IOException e) {
      // A path that cannot be canonicalized counts as outside, so getFontFile throws for it.
      return false;
    }
  }

  @Override
  public void downloadFont(Context context, String fontName, String fontData, String fontSrc,
      final SdCallback callback) {
    SdLog.debug("SdFontAdapterImpl", "注册字库开始 " + "context：" + context + " fontName："
        + fontName + " base64：" + fontData + " url：" + fontSrc);

    String fontPath = "";
    String errorMsg = "";
    HashMap<String, String> res = new HashMap<>();
    Typeface tf = null;
    try {
      // With an empty name or data nothing is attempted, tf stays null and the callback rejects
      // with an empty error message.
      if (!TextUtils.isEmpty(fontName) && !TextUtils.isEmpty(fontData)) {
        // A null from decodeBase64Font makes the later byte write throw, and the catch below turns
        // that into the rejection text.
        byte[] fontBytes = decodeBase64Font(fontData);
        fontPath = saveFontFile(context, fontName, fontBytes);
        //注册到系统中
        tf = TypeFaceUtil.addTypeface(fontName, fontPath, Typeface.NORMAL);
        //注册后删除本地数据，释放空间
        deleteIfExists(fontPath);
      }
    } catch (Exception e) {
      // Collects every failure on the path: a refused name, a decode error from Base64 and a write
      // error rethrown by writeBytesToFile.
      errorMsg = e.toString();
    }

    // Success is decided only by whether TypeFaceUtil returned a Typeface.
    if (tf != null) {
      SdLog.debug("SdFontAdapterImpl", "注册字库成功 " + "fontPath：" + fontPath);
      res.put("fontName", fontName);
      callback.resolve(res);
    } else {
      SdLog.debug("SdFontAdapterImpl", "注册字库失败 " + "fontPath：" + fontPath);
      res.put("status", "error - add fail msg:" + errorMsg);
      callback.reject(res);
    }
  }

  /**
   * decode前端传过来的base64字体数据
   */
  private byte[] decodeBase64Font(String base64Str) {
    SdLog.debug("SdFontAdapterImpl", "原始字库数据 " + "base64Str：" + base64Str);

    if (TextUtils.isEmpty(base64Str)) {
      return null;
    }
    // Both markers must be present; for "data:font/truetype;base64,AAEA" only the text after
    // "base64," is decoded.
    if (base64Str.contains("truetype") && base64Str.contains("base64,")) {
      int index = base64Str.indexOf("base64,");
      if (index > 0) {
        base64Str = base64Str.substring(index + "base64,".length());
      }
      // Base64.decode throws IllegalArgumentException on malformed input, which reaches the catch
      // in downloadFont.
      byte[] fontData = Base64.decode(base64Str, Base64.DEFAULT);
      return fontData;

    } else {
      return null;
    }
  }

  private String saveFontFile(Context context, String fontName, byte[] fontData) {
    String fontPath = getFontFile(context, fontName).getAbsolutePath();
    // A file left from an earlier registration of the same name is removed before writing.
    deleteIfExists(fontPath);
    writeBytesToFile(fontPath, fontData);
    return fontPath;
  }

  private boolean deleteIfExists(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return false;
    }
    File file = new File(filePath);
    if (!file.exists()) {
      return false;
    }
    // Returns true once deletion is requested, without checking whether SdHelper succeeded.
    SdHelper.deleteRecursively(file);

    return true;
  }

}
