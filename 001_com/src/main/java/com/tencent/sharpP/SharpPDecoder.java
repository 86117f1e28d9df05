/*
 * Java side of the native SharpPDec library. Native methods parse an image header into a
 * SharpPFeature, open a decoder handle from a byte array or a file path, decode frames into an int
 * pixel buffer or a Bitmap, and close the handle; the 2-suffixed ones take a path instead of a
 * byte array. The instance keeps the last parsed header in mFeatureInfo and the open handle in
 * mhDec. So parseHeader must run before the size getters and decodeOneFrame, and startDecode
 * before the frame, delay and additional-info calls. decodeSharpP and decodeSharpP2 run the whole
 * parse, open, decode, close sequence themselves and reuse mhDec, leaving it 0.
 */
package com.tencent.sharpP;

import android.graphics.Bitmap;

/**
 * @brief SharpPDecoder.
 * 1.创建/销毁 Deocder\n
 *   long CreateDecoder(byte[] srcBuf);
 *   long CreateDecoder2(String InputPath);\n
 *   void CloseDecoder(long handle);
 *   void CloseDecoder2(long handle);\n
 *\n
 * 2.解析头,获取图像特征\n
 *   int ParseHeader(byte[] pDataBuf, SharpPFeature featureInfo);
 *   int ParseHeader2(String InputPath, SharpPFeature featureInfo);\n
 *\n
 * 3.获取额外信息\n
 *    byte[]  GetAdditionalInfo(long handle,byte[] pSrcBuf,int index);
 *\n
 * 4.获取本库版本\n
 *    int GetVersion()
 *\n
 * 5.获取帧延时\n
 *    int GetDelayTime(long handle,byte[] srcBuf,int index);
 *    int GetDelayTime2(long handle,int index);
 *\n
 * 6.解码\n
 *    int DecodeImage(long handle,byte[] srcBuf,int index,SharpPOutFrame outFrame);
 *    int DecodeImage2(long handle,int index,SharpPOutFrame outFrame);\n
 *    int DecodeImageToBitmap(long handle,byte[] srcBuf,int index,Bitmap bitmap,Integer outBufSize);
 *    int DecodeImageToBitmap2(long handle,int index, Bitmap bitmap,Integer outBufSize);\n
 */
public class SharpPDecoder {

    static {
        // If the library cannot be loaded the error is only printed and the class still loads; a
        // later native call then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("SharpPDec");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so each frame needs an enclosing decoder. delayTime is written only by
     * native code, which finds fields by name and type, so renaming or retyping them breaks
     * decoding.
     */
    public class SharpPOutFrame {
        int[] pOutBuf; // 输出参数, 像素缓冲

        int bufsize;

        int dstWidth; // 输入参数, 输出图像宽度

        int dstHeight; // 输入参数, 输出图像高度

        int fmt; // 输入参数, 输出像素格式

        int delayTime; // 输出参数, 帧间延时
    }

    /**
     * Filled by ParseHeader or ParseHeader2 through the same by-name field access.
     */
    public class SharpPFeature {
        int headerSize; // 图像头大小
        int imageMode; // 图像模式
        int colorCount;
        int layerNum; // 分层数
        int frameCount; // 帧数
        int level; // 层
        public int height; // 图像高度
        public int width; // 图像宽度
        int version; // 版本
    }

    /**
     * 解析SharpPImage, 获取SharpPImage特征信息
     */

    private native int ParseHeader(byte[] pDataBuf, SharpPFeature featureInfo);

    private native int ParseHeader2(String InputPath, SharpPFeature featureInfo);

    /**
     * 创建解码器
     *
     * @param InputPath or byte[] srcBuf
     * @return 创建解码器返回句柄
     */

    private native long CreateDecoder(byte[] srcBuf);

    private native long CreateDecoder2(String InputPath);

    /**
     * 关闭解码器
     */

    private native void CloseDecoder(long hDec);

    private native void CloseDecoder2(long hDec);

    /**
     * 解码指定帧
     */

    private native int DecodeImage(long hDec, byte[] srcBuf, int iframe, SharpPOutFrame outFrame);

    private native int DecodeImage2(long hDec, int iframe, SharpPOutFrame outFrame);

    /**
     * 获取第 iframe 帧的帧延时时间
     */

    private native int GetDelayTime(long hDec, byte[] srcBuf, int iframe);

    private native int GetDelayTime2(long hDec, int iframe);

    /**
     * 解码指定帧到Bitmap
     */
    private native int DecodeImageToBitmap(long hDec, byte[] srcBuf, int iframe, Bitmap bmp,
                                           Integer outbufsize);

    private native int DecodeImageToBitmap2(long hDec, int iframe, Bitmap bmp,
                                            Integer outbufsize);

    /**
     * 获取解码器的版本号
     */

    private native int GetVersion();

    /**
     * 获取SharpPImage附带的信息
     *
     * @param nID 图像中记录附带信息的序号
     * */
    private native byte[] GetAdditionalInfo(long hDec, byte[] srcBuf, int nID);

    private native byte[] GetAdditionalInfo2(long hDec, int nID);

    private int imageWidth;
    private int imageHeight;

    /**
     * 0 means no decoder is open. The startDecode methods set it, and the close methods reset it
     * to 0.
     */
    private long mhDec;
    /**
     * Null until the first parseHeader call, so the size and type getters throw
     * NullPointerException before then.
     */
    private SharpPFeature mFeatureInfo;

    /**
     * Replaces the stored header on every call, even when the parse fails with a nonzero result.
     */
    public int parseHeader(byte[] srcBuf) {
        mFeatureInfo = new SharpPFeature();
        return ParseHeader(srcBuf, mFeatureInfo);
    }

    public int parseHeader(String InputPath) {
        mFeatureInfo = new SharpPFeature();
        return ParseHeader2(InputPath, mFeatureInfo);
    }

    public int getSharpPType() {
        return mFeatureInfo.imageMode;
    }

    public int getWidth() {
        return mFeatureInfo.width;
    }

    public int getHeight() {
        return mFeatureInfo.height;
    }

    public int getFrameCount() {
        return mFeatureInfo.frameCount;
    }

    public int getVersion() {
        return GetVersion();
    }

    public byte[] getAddtionalInfo(byte[] srcBuf, int nId) {
        return GetAdditionalInfo(mhDec, srcBuf, nId);
    }

    public byte[] getAddtionalInfo2(int nId) {
        return GetAdditionalInfo2(mhDec, nId);
    }

    /**
     * Returns 2 when the native call gives a zero handle, and 0 otherwise. The handle stays in
     * mhDec until closeDecode.
     */
    public int startDecode(byte[] srcBuf) {
        mhDec = CreateDecoder(srcBuf);
        if (mhDec == 0) {
            return 2;
        }
        return 0;
    }

    /**
     * Same as startDecode for a file path; a handle opened here is released with closeDecode2.
     */
    public long startDecode2(String InputPath) {
        mhDec = CreateDecoder2(InputPath);
        if (mhDec == 0)
            return 2;
        return 0;
    }

    /**
     * Passes the current handle to native code and then zeroes it; use closeDecode2 for handles
     * from startDecode2.
     */
    public void closeDecode() {
        CloseDecoder(mhDec);
        mhDec = 0;
    }

    public void closeDecode2() {
        CloseDecoder2(mhDec);
        mhDec = 0;
    }

    public int getDelayTime(byte[] srcBuf, int iframe) {
        return GetDelayTime(mhDec, srcBuf, iframe);
    }

    public int getDelayTime2(int iframe) {
        return GetDelayTime2(mhDec, iframe);
    }

    /**
     * The target size is the parsed header size, so pOutBuf needs at least width×height ints (a
     * 100×50 image needs 5000) and bmp must be at least that large. delayArray[0] receives the
     * frame delay.
     */
    public int decodeOneFrame(byte[] srcBuf, int iframe, int[] pOutBuf, Bitmap bmp,
                              int delayArray[]) {
        SharpPOutFrame OutFrame = new SharpPOutFrame();
        OutFrame.pOutBuf = pOutBuf;
        OutFrame.dstWidth = mFeatureInfo.width;
        OutFrame.dstHeight = mFeatureInfo.height;
        OutFrame.fmt = 4;

        int ret = DecodeImage(mhDec, srcBuf, iframe, OutFrame);
        if (ret > 0) {
            System.out.println("decode error: ");
        }
        delayArray[0] = (int) OutFrame.delayTime;

        // The stride equals the header width, so rows are copied back to back from the start of
        // the buffer.
        bmp.setPixels(OutFrame.pOutBuf, 0, mFeatureInfo.width, 0, 0, mFeatureInfo.width,
                mFeatureInfo.height);
        return 0;
    }

    /**
     * Same as decodeOneFrame, but uses the decoder opened from a path by startDecode2.
     */
    public int decodeOneFrame2(int iframe, int[] pOutBuf, Bitmap bmp, int[] delayArray) {
        SharpPOutFrame OutFrame = new SharpPOutFrame();
        OutFrame.pOutBuf = pOutBuf;
        OutFrame.dstWidth = mFeatureInfo.width;
        OutFrame.dstHeight = mFeatureInfo.height;
        OutFrame.fmt = 4;

        int ret = DecodeImage2(mhDec, iframe, OutFrame);

        if (ret > 0) {
            System.out.println("decode error: ");
        }
        delayArray[0] = (int) OutFrame.delayTime;

        bmp.setPixels(OutFrame.pOutBuf, 0, mFeatureInfo.width, 0, 0, mFeatureInfo.width,
                mFeatureInfo.height);
        return 0;
    }

    /**
     * 解码全部帧
     *
     * @return 解码后的bitmap, 失败返回null
     */

    public Bitmap decodeSharpP(byte[] srcBuf, int fmt, int resizeWidth) {
        // Reads the header into a local object, so mFeatureInfo and its getters are unaffected.
        SharpPFeature lFeatureInfo = new SharpPFeature();
        int ret = ParseHeader(srcBuf, lFeatureInfo);
        if (ret != 0) {
            return null;
        }

        mhDec = CreateDecoder(srcBuf);
        if (mhDec == 0) {
            return null;
        }

        imageWidth = lFeatureInfo.width;
        imageHeight = lFeatureInfo.height;
        // Height follows the image aspect and is truncated. For an 800×600 image at resizeWidth
        // 400, 600/800×400 gives 300, so the bitmap is 400×300. At resizeWidth 1000, 1000 exceeds
        // 800, so the full 800×600 is used and the image is never upscaled.
        int tmpHeight = (int) (((double) imageHeight / imageWidth) * resizeWidth);

        int fwidth = resizeWidth;
        int fheight = tmpHeight;
        if (fwidth > imageWidth || fheight > imageHeight) {
            fwidth = imageWidth;
            fheight = imageHeight;
        }
        Bitmap bmp;
        try {
            bmp = Bitmap.createBitmap(fwidth, fheight, Bitmap.Config.ARGB_8888);

            // Loops over layerNum, not frameCount, and each layer is drawn into the same bitmap.
            for (int iframe = 0; iframe < lFeatureInfo.layerNum; ++iframe) {
                DecodeImageToBitmap(mhDec, srcBuf, iframe, bmp, 0);
            }
        } finally {
            // The handle is closed even when createBitmap or a decode call throws.
            CloseDecoder(mhDec);
            mhDec = 0;
        }
        return bmp;
    }

    public Bitmap decodeSharpP2(String InputPath, int fmt, int resizeWidth)
    {
        // Path-based twin of decodeSharpP using ParseHeader2, CreateDecoder2 and CloseDecoder2,
        // with the same size clamp.
        SharpPFeature lFeatureInfo = new SharpPFeature();
        int ret = ParseHeader2(InputPath, lFeatureInfo);
        if (ret != 0)
            return null;

        mhDec = CreateDecoder2(InputPath);
        if (mhDec == 0)
            return null;

        imageWidth = lFeatureInfo.width;
        imageHeight = lFeatureInfo.height;

        int tmpHeight = (int)(((double)imageHeight / imageWidth) * resizeWidth);

        int fwidth = resizeWidth;
        int fheight = tmpHeight;
        if (fwidth > imageWidth || fheight > imageHeight)
        {
            fwidth = imageWidth;
            fheight = imageHeight;
        }
        Bitmap bmp;
        try
        {
            bmp = Bitmap.createBitmap(fwidth, fheight, Bitmap.Config.ARGB_8888);
            if (bmp == null)
                System.out.println("no memory!");

            for (int iframe = 0; iframe < lFeatureInfo.layerNum; ++iframe)
            {
                DecodeImageToBitmap2(mhDec, iframe, bmp, 0);
            }
        }
        finally
        {
            CloseDecoder2(mhDec);
            mhDec = 0;
        }
        return bmp;
    }

    /**
     * Uses a local handle, so mhDec is left as it is. Pixels are decoded into an int array of the
     * clamped size, in the caller's fmt, and then copied into a new bitmap; 400×300 needs 120000
     * ints.
     */
    public Bitmap decodeSharpP2PNG(byte[] srcBuf, int fmt, int resizeWidth)
    {
        SharpPFeature lFeatureInfo = new SharpPFeature();
        int ret = ParseHeader(srcBuf, lFeatureInfo);
        if (ret != 0)
            return null;

        long hDec = CreateDecoder(srcBuf);
        if (hDec == 0)
            return null;

        imageWidth = lFeatureInfo.width;
        imageHeight = lFeatureInfo.height;
        int tmpHeight = (int)(((double)imageHeight / imageWidth) * resizeWidth);

        int fwidth = resizeWidth;
        int fheight = tmpHeight;
        if (fwidth > imageWidth || fheight > imageHeight)
        {
            fwidth = imageWidth;
            fheight = imageHeight;
        }

        int[] pix = new int[fwidth * fheight];
        SharpPOutFrame OutFrame = new SharpPOutFrame();
        OutFrame.pOutBuf = pix;
        OutFrame.dstWidth = fwidth;
        OutFrame.dstHeight = fheight;
        OutFrame.fmt = fmt;

        for (int iframe = 0; iframe < lFeatureInfo.layerNum; ++iframe)
        {
            DecodeImage(hDec, srcBuf, iframe, OutFrame);
        }
        Bitmap bmp;
        try
        {
            bmp = Bitmap.createBitmap(pix, 0, fwidth, fwidth, fheight, Bitmap.Config.ARGB_8888);
        }
        finally
        {
            // Closed after the bitmap copy, even if createBitmap throws.
            CloseDecoder(hDec);
        }
        return bmp;
    }
}
