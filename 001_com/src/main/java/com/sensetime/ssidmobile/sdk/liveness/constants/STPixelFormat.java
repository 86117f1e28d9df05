package com.sensetime.ssidmobile.sdk.liveness.constants;

public @interface STPixelFormat {

    /**
     * Pixel layout of the buffer passed to input. The buffer length must match the width, height
     * and format.
     */
    int GRAY8 = 0; // 单通道 8bit
    int YUV420P = 1; // 单通道Y和UV两个通道 y 在前u v在后
    int NV12 = 2; // 单通道Y和UV两个通道 y 在前u v交错在后
    int NV21 = 3; // 单通道Y和UV两个通道 y 在前v u交错在后
    int BGRA8888 = 4; // 4通道Red Green Blue Alpha
    int BGR888 = 5; // 3通道Red Green Blue

}
