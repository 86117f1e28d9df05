package com.sensetime.ssidmobile.sdk;

import android.graphics.Rect;

import com.sensetime.ssidmobile.sdk.model.OcrResult;

/**
 * Each instance wraps a native handle in hand. Call destroy() when done, or the native resources
 * are not released.
 */
public final class CardOCRDetector extends STHandler {

    public interface OnScanStatusListener {
        void updateScanStatus(int status);
    }

    public OnScanStatusListener mScanStatusListener;

    /**
     * This constructor does not create the native handle, so isValid() stays false until the
     * handle is set up elsewhere.
     */
    public CardOCRDetector() {
    }

    /**
     * 构造OCR能力对象
     * @throws STException Failed to create detector
     */
    public CardOCRDetector(int maxThreadNum, String reserved, String modelPath, String licensePath) throws STException {
        // Throws STException if native creation fails. In that case the object is never returned
        // to the caller.
        create(maxThreadNum, reserved, modelPath, licensePath);
    }

    /**
     * 设置名片证件检测状态监听器
     */
    public void setScanStatusListener(OnScanStatusListener listener) {
        mScanStatusListener = listener;
    }

    /**
     * Does nothing when no listener is set. The method is private and has no Java caller, so it
     * can only be invoked from native code.
     */
    private void updateScanStatus(int status) {
        if (mScanStatusListener != null) {
            mScanStatusListener.updateScanStatus(status);
        }
    }

    /**
     * 检测输入的图片，并返回识别的结果
     *
     * @param data                  原始图像数据
     * @param width                 图像数据的宽
     * @param height                图像数据的高
     * @param pfi                   指定{@param data}中图像的格式
     * @param stride                指定{@param data}中图像的跨距
     * @return OCR识别结果，详见{@link OcrResult}
     */
    public native OcrResult recognize(byte[] data, int width, int height, int pfi, int stride);

    @Override
    public native void destroy();

    /**
     * It is private so that the native handle can only be created through the constructor.
     */
    private native void create(int maxThreadNum, String reserved, String modelPath, String licensePath) throws STException;

    /**
     * 输入一帧摄像头图像
     *
     * @param cameraBuf             摄像头图像数据
     * @param cameraBufWidth        摄像头数据的宽
     * @param cameraBufHeight       摄像头数据的高
     * @param cameraFormat          指定{@param cameraBuf}中图像的格式
     * @param rotation              处理图片时，将输入图像旋转的角度
     */
    public native int input(byte[] cameraBuf, int cameraBufWidth, int cameraBufHeight, int cameraFormat, int rotation, Rect roi);

    /**
     * 获取OCR识别的结果
     *
     * @return OCR识别结果，详见{@link OcrResult}
     */
    public native OcrResult getResult();

    /**
     * 重置OCR状态
     */
    public native void reset();

    /**
     * 设置OCR识别的阈值
     *
     * @param threshold 影像质量阈值
     * @param blur 模糊阈值
     * @param glare 光照阈值
     * @param contourConf 边缘置信度阈值
     * @param frameConf 影像质量置信度阈值
     */
    public native void setQualityThreshold(float threshold, float blur, float glare,
                                                 float contourConf, float frameConf);

    /**
     * 设置需要确认的关键字段
     *
     * @param config 填写需要确认的字段
     */
    public native void setKeyRequire(String config);
}
