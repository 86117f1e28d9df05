package com.tencent.portfolio.utils.hardware;

/**
 * Receives the outcome of an emulator check as a string.
 */
public interface EmulatorCheckCallback {

    /**
     * 模拟器检测回调
     *
     * @param result 检测结果
     */
    void findEmulator(String result);
}
