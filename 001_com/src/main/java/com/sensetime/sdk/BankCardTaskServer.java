/*
 * Drives one bank card OCR session. startScan loads the license, creates a CardOCRDetector with
 * only a front config, registers itself as scan status listener, and starts the TaskServer worker
 * with that detector. Frame tasks report detector codes to updateScanStatus. Code 99 while
 * PREPARING calls doResult(0), which reads and parses the result on the worker and posts a
 * BankCardInfo to mainHandler. status moves through BUSY, then PREPARING (set by the key and reset
 * tasks), then VALID. setStatus applies changes through mainHandler, while doResult also writes
 * VALID directly so that a second result is blocked.
 */
package com.sensetime.sdk;

import com.sensetime.sdk.ocr.AbstractResultAnalyzer;
import com.sensetime.sdk.ocr.BankCardOCRApi;
import com.sensetime.sdk.ocr.OnBankCardOCRListener;
import com.sensetime.sdk.ocr.handler.TaskServer;
import com.sensetime.sdk.ocr.model.BankCardInfo;
import com.sensetime.ssidmobile.sdk.CardOCRDetector;
import com.sensetime.ssidmobile.sdk.STException;
import com.sensetime.ssidmobile.sdk.model.OcrResult;

import java.io.IOException;

/**
 * 处理相关数据的线程，所有数据处理都在该线程中；
 */
public final class BankCardTaskServer extends TaskServer implements CardOCRDetector.OnScanStatusListener {

    //外部结果回调接口
    public OnBankCardOCRListener listener;
    //数据处理引擎
    public CardOCRDetector detector;
    //超时时间，OCR扫描15s后扫描结果未返回则超时
    public long timeoutMillis = 15000;

    /**
     * Holds the elapsed-realtime value of the first frame after a reset, and 0 means the clock has
     * not started. FrameInputTask sets it; ResetTask and DestroyTask clear it.
     */
    public long startTime;

    static final int STATUS_VALID = 2;
    static final int STATUS_PREPARING = 1;
    static final int STATUS_INVALID = -1;
    static final int STATUS_BUSY = 0;
    /**
     * It is volatile because both the main thread and the worker thread read and write it. It
     * stays INVALID until startScan queues BUSY.
     */
    public volatile int status = STATUS_INVALID;
    public volatile AbstractResultAnalyzer resultAnalyzer;      // 解析卡类
    public volatile boolean busy;

    /**
     * Returns its argument so the call can be used inside an expression.
     */
    public static boolean setBusy(BankCardTaskServer server, boolean b){
        server.busy = b;
        return b;
    }

    public BankCardTaskServer() {
        // The current-millisecond suffix gives each worker thread a distinct name.
        super("CardOCRTaskServer"+System.currentTimeMillis());
    }

    public void startScan(String key,
                   int format,
                   String cardFrontConfig,
                   OnBankCardOCRListener listener) throws STException {
        if(listener == null){
            throw new STException("ABIs [armeabi] are not supported for platform. Supported ABIs are [arm64-v8a, armeabi-v7a].", -1002);
        }
        this.listener = listener;

        // When the native library did not load, this throws before the license or detector is
        // touched, but the listener has already been stored.
        if(!BankCardOCRApi.sLibraryLoaded){
            // abi不支持
            throw new STException("ABIs [armeabi] are not supported for platform. Supported ABIs are [arm64-v8a, armeabi-v7a].", -1002);

        }
        // The license is loaded before the detector is created.
        BankCardOCRApi.loadLicense(key);
        detector = new CardOCRDetector(format, cardFrontConfig,  null, null);
        detector.setScanStatusListener(this);
        // The BUSY status is queued on mainHandler and takes effect only when the main queue runs
        // it.
        setStatus(STATUS_BUSY);
        start(detector);
    }

    /**
     * The new status is posted to mainHandler rather than written directly, so it takes effect
     * in queue order with result callbacks. If mainHandler is null, the change is lost.
     */
    public final void setStatus(final int status) {
        Runnable setStatusRunnable = new Runnable() {
            @Override
            public void run() {
                //设置当前状态，以保证在外部调用回调的时候使用
                BankCardTaskServer.this.status = status;
            }
        };
        if (mainHandler != null) {
            mainHandler.post(setStatusRunnable);
        }
    }

    /**
     * Delivers one final outcome per session. Code -1 (timeout) posts a null-info result straight
     * away; code 0 schedules reading the detector result on the worker. Once status is VALID,
     * repeat calls return until a reset sets PREPARING again.
     */
    public final void doResult(final int status) {
        if (this.status == STATUS_VALID) {
            return;
        }
        // The direct write takes effect immediately, so doResult calls from following frames
        // return at the guard above without waiting for the queued setStatus.
        this.status = STATUS_VALID;
        if (status == -1) {
            //处理未扫描成功的返回
            BankCardResultRunnable r = new BankCardResultRunnable(this, status, null);
            if (mainHandler != null) {
                mainHandler.post(r);
            }
        } else if (status == 0) {
            //如果有一面扫描成功则处理， 扫描成功， 并且扫描结果未返回的时候才处理
            post(6, new TaskServer.DetectorRunnable() {
                @Override
                public void run(CardOCRDetector detector) {
                    if (detector != null) {
                        OcrResult ocrResult = detector.getResult();
                        try {
                            // A parse failure that surfaces as IOException is reported as status
                            // -2 with null info.
                            BankCardInfo bankCardInfo = new BankCardInfo(new BankCardResultAnalyzer(ocrResult));
                            BankCardResultRunnable r = new BankCardResultRunnable(BankCardTaskServer.this, status, bankCardInfo);
                            if (mainHandler != null) {
                                mainHandler.post(r);
                            }
                        } catch (IOException e) {
                            BankCardResultRunnable r = new BankCardResultRunnable(BankCardTaskServer.this, -2, null);
                            if (mainHandler != null) {
                                mainHandler.post(r);
                            }
                        }
                        // After the result is posted, the cached analyzer and the busy flag are
                        // cleared.
                        BankCardTaskServer.this.resultAnalyzer = null;
                        BankCardTaskServer.setBusy(BankCardTaskServer.this,false);
                    }
                }
            });
        }
        // This queued write of VALID runs after any result runnable that was posted to mainHandler
        // above.
        setStatus(STATUS_VALID);
    }

    /**
     * 返回扫描状态
     *
     * @param status status
     */
    @Override
    public void updateScanStatus(final int status) {
        // Only 99 seen while PREPARING ends the scan. Every other code, including 99 in any other
        // state, is forwarded, and BankCardScanStatusRunnable drops it unless the status is
        // PREPARING.
        if (99 == status && this.status == STATUS_PREPARING) {
            doResult(0);
        } else {
            BankCardScanStatusRunnable r = new BankCardScanStatusRunnable(this, status);
            if (mainHandler != null) {
                mainHandler.post(r);
            }
        }
    }
}
