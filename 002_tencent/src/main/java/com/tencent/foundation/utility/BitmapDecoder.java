package com.tencent.foundation.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.tencent.foundation.AppEnvironment;

import java.io.InputStream;

/**
 * Bitmap(s) decoder, for potential memory management.
 */
public class BitmapDecoder {

   /**
    * Decodes file.
    *
    * @param pathName Complete path name for the file to be decoded.
    * @param opts the BitmapFactory.Options used to decode the bitmap, or null.
    * @param note Note registered along with the bitmap.
    * @return The decoded bitmap, or null if the image data could not be decoded, or, if opts is non-null, if there
    *         was an error re-using the bitmap.
    */
   public static Bitmap decodeFileWithOptions(String pathName, BitmapFactory.Options opts, String note) {
      // All decoders register only non-null results; a failed decode returns null with nothing
      // registered.
      Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
      if (bitmap != null) {
         AppEnvironment.registerBitmap(bitmap, note);
      }
      return bitmap;
   }

   /**
    * Decodes file.
    *
    * @param pathName Complete path name for the file to be decoded.
    * @param note Note registered along with the bitmap.
    * @return The decoded bitmap, or null if the image could not be decoded.
    */
   public static Bitmap decodeFile(String pathName, String note) {
      Bitmap bitmap = BitmapFactory.decodeFile(pathName);
      if (bitmap != null) {
         AppEnvironment.registerBitmap(bitmap, note);
      }
      return bitmap;
   }

   /**
    * Decode an immutable bitmap from the specified byte array.
    *
    * @param data byte array of compressed image data
    * @param offset offset into imageData for where the decoder should begin parsing.
    * @param length the number of bytes, beginning at offset, to parse
    * @param opts null-ok; Options that control downsampling and whether the image should be completely decoded, or
    *             just is size returned.
    * @param note Note registered along with the bitmap.
    * @return The decoded bitmap, or null if the image data could not be decoded, or, if opts is non-null, if there was
    *         an error and opts requires an immutable bitmap to be returned.
    */
   public static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options opts, String note) {
      // Registers the decoded result even when opts asks for bounds only, in which case the
      // decoder returns null and nothing is registered.
      Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length, opts);
      if (bitmap != null) {
         AppEnvironment.registerBitmap(bitmap, note);
      }
      return bitmap;
   }

   /**
    * Decode an input stream into a bitmap. If the input stream is null, or cannot be used to decode a bitmap, the
    * function returns null. The stream's position will be where ever it was after the encoded data was read.
    *
    * @param stream The input stream that holds the raw data to be decoded into a bitmap.
    * @param outPadding If not null, return the padding rect for the bitmap if it exists, otherwise set padding to -1,
    *                   -1, -1, -1. If no bitmap is returned (null) then padding is unchanged.
    * @param opts null-ok; Options that control downsampling and whether the image should be completely decoded, or
    *             just is size returned.
    * @param note Note registered along with the bitmap.
    *
    * @return The decoded bitmap, or null if the image could not be decoded.
    */
   public static Bitmap decodeStream(InputStream stream, Rect outPadding, BitmapFactory.Options opts, String note) {
      // The stream is neither closed nor reset here; the caller owns it.
      Bitmap bitmap = BitmapFactory.decodeStream(stream, outPadding, opts);
      if (bitmap != null) {
         AppEnvironment.registerBitmap(bitmap, note);
      }
      return bitmap;
   }
}
