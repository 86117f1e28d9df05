/*
 * Holds rich-text constants and a process-wide singleton that stores one IconMapping. It also
 * decodes Base64 image text, optionally prefixed like a data URI, into a Bitmap.
 */
package com.tencent.sd.views.richtext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.sd.core.SdHippy;

public class RichTextHelper {

  public static final String KFaceStart = "[";
  public static final String KFaceEnd = "]";
  /**
   * Control character with code 30. The image-info markers below wrap it together with '^'.
   */
  private static final String KIMGFlag = Character.toString((char)30);
  public static final String KImgInfoStart =  KIMGFlag + "^";
  public static final String KImgInfoEnd = "^" + KIMGFlag;

  public static Bitmap decodeBase64Bitmap(String source) {
    if (TextUtils.isEmpty(source)) {
      return null;
    }
    String base64String = source;
    if (base64String.contains("base64,")) {
      // Keeps only the text between the first and any second "base64," marker, so a data-URI
      // prefix is dropped.
      base64String = base64String.split("base64,")[1];
    }
    byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
    // Returns null when the bytes are not a decodable image. Base64.decode throws
    // IllegalArgumentException on malformed input.
    return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
  }

  private static volatile RichTextHelper mInstance;

  /**
   * Double-checked locking on the volatile field creates at most one instance; the lock object is
   * SdHippy.class.
   */
  public static RichTextHelper get(){
    if(mInstance == null){
      synchronized (SdHippy.class){
        if(mInstance == null) {
          mInstance = new RichTextHelper();
        }
      }
    }
    return mInstance;
  }

  private RichTextHelper(){

  }

  private IconMapping mIconMapping;

  public IconMapping getIconMapping() {
    return mIconMapping;
  }

  public void setIconMapping(IconMapping mIconMapping) {
    this.mIconMapping = mIconMapping;
  }
}
