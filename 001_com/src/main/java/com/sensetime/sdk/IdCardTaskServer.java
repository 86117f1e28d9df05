/*
 * Drives an ID card OCR session for the front, the back, or both sides in turn. startScan creates
 * a detector with front, back and one-side configs and starts the worker. setSide picks the side
 * and posts a RequireKeysTask for that side's keys, which then sets PREPARING. Code 99 arriving at
 * updateScanStatus while PREPARING either finishes through doResult or, in two-side mode, caches
 * the front result and switches to the back; other codes are debounced before being forwarded.
 * Unlike BankCardTaskServer, setStatus writes status immediately on the calling thread.
 */
package com.sensetime.sdk;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sensetime.sdk.ocr.AbstractResultAnalyzer;
import com.sensetime.sdk.ocr.CardOCRApi;
import com.sensetime.sdk.ocr.OnCardOCRListener;
import com.sensetime.sdk.ocr.handler.TaskServer;
import com.sensetime.sdk.ocr.model.IDCardInfo;
import com.sensetime.ssidmobile.sdk.CardOCRDetector;
import com.sensetime.ssidmobile.sdk.STException;
import com.sensetime.ssidmobile.sdk.model.OcrResult;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 处理相关数据的线程，所有数据处理都在该线程中；
 *
 */
public final class IdCardTaskServer extends TaskServer implements CardOCRDetector.OnScanStatusListener {

    /**
     * Results are posted to mainHandler; if it is null, the result is dropped.
     */
    public static void postResult(IdCardTaskServer server, int status, IDCardInfo info) {
        IdCardResultRunnable r = new IdCardResultRunnable(server, status, info);
        Handler handler = server.mainHandler;
        if (handler != null) {
            handler.post(r);
        }
    }

    /**
     * Holds the last code seen and how many times in a row it has repeated. It starts at -1 so the
     * first real code begins a new streak.
     */
    public static class ScanStatusCounter {
        public int lastStatus = -1;
        public int count = -1;

        public ScanStatusCounter() {}
    }

    //外部结果回调接口
    public OnCardOCRListener listener;
    //数据处理引擎
    public CardOCRDetector detector;
    //超时时间，OCR扫描15s后扫描结果未返回则超时
    public long timeoutMillis = 15000;

    /**
     * Holds the elapsed-realtime value of the first frame after a reset, and 0 means not started.
     * The frame task sets it; the reset, destroy and one-side result tasks clear it.
     */
    public long startTime;
    static final int STATUS_VALID = 2;
    static final int STATUS_PREPARING = 1;
    static final int STATUS_INVALID = -1;
    public volatile int status = STATUS_INVALID;
    /**
     * True while a two-side scan is under way: setSide(0) sets it, and it is cleared after the
     * final result is posted.
     */
    public volatile boolean busy = false;
    /**
     * 1 is the front, 2 is the back, and 0 is passed to the analyzer for a combined two-side
     * result; see doResult.
     */
    public volatile int side;
    /**
     * Holds the front-side analyzer between the two sides of a two-side scan.
     */
    public volatile AbstractResultAnalyzer resultAnalyzer;      // 解析卡类
    public ScanStatusCounter scanCounter = new ScanStatusCounter();
    public IdCardTaskServer() {
        super("CardOCRTaskServer"+System.currentTimeMillis());
    }

    public static boolean setBusy(IdCardTaskServer server, boolean b) {
        server.busy = b;
        return b;
    }

    public void startScan(String key,
                   int format,
                   String cardFrontConfig,
                   String cardBackConfig,
                   String oneSideConfig,
                   OnCardOCRListener listener) throws STException {
        // The listener is stored before the library check, so it is kept even if startScan throws.
        this.listener = listener;

        if (!CardOCRApi.sLibraryLoaded) {
            throw new STException("ABIs [armeabi] are not supported for platform. " +
                    "Supported ABIs are [arm64-v8a, armeabi-v7a].", -1002);
        }
        CardOCRApi.loadLicense(key);
        detector = new CardOCRDetector(format, cardFrontConfig, cardBackConfig, oneSideConfig);
        detector.setScanStatusListener(this);
        // Status 0 is neither VALID nor PREPARING, so scan codes are not acted on until a
        // RequireKeysTask sets PREPARING.
        setStatus(0);
        start(detector);
    }

    public final void setStatus(final int status) {
        Log.w("SSID_MOBILE", "TaskServerStatus start:" + IdCardTaskServer.this.status+" status：："+status);
        //设置当前状态，以保证在外部调用回调的时候使用
        IdCardTaskServer.this.status = status;
    }

    /**
     * 获取结果，向UI线程输出结果
     */
    public final void doResult(final int status) {
        Log.w("SSID_MOBILE", "TaskServerStatus:" + this.status);
        // Once a final result has begun, later calls from timeouts or repeated 99 codes return
        // here.
        if (this.status == STATUS_VALID) {
            return;
        }
        Log.w("SSID_MOBILE", "doResult:" + status);
        // A timeout posts a result with null info at once, without reading the detector.
        if (status == -1) {
            IdCardResultRunnable r = new IdCardResultRunnable(this, status, null);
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
                            // If busy is still true, this is the back side of a two-side scan:
                            // side 0 is passed together with the cached front analyzer. Example:
                            // setSide(0) passes (0, front analyzer), while setSide(2) passes (2,
                            // null).
                            IdCardResultAnalyzer resultAnalyzer = new IdCardResultAnalyzer(ocrResult, busy ? 0 : side,
                                    IdCardTaskServer.this.resultAnalyzer);
                            IDCardInfo info = new IDCardInfo(resultAnalyzer);
                            postResult(IdCardTaskServer.this, status, info);
                        } catch (IOException e) {
                            postResult(IdCardTaskServer.this, -2, null);
                        }
                        // Clearing the cache and busy after posting means the next session starts
                        // without the old front data.
                        IdCardTaskServer.this.resultAnalyzer = null;
                        setBusy(IdCardTaskServer.this, false);
                    }
                }
            });
        }
        // VALID is written immediately, so a 99 code or timeout from the next frame cannot produce
        // a second result.
        setStatus(STATUS_VALID);

    }

    /**
     * 设置 eventKeys 需要唤醒的事件 key
     * @param flags flags
     */
    public final void requireKeys(int flags) {
        // Builds a colon-joined key list from bit flags. For example, 63 (0x3F) gives the eight
        // page_a keys from name through number, with year, month and day added together for bit 8.
        // 192 (0xC0) gives "page_b/authority:page_b/timelimit", and 0 gives an empty string.
        ArrayList<String> keys = new ArrayList<>();
        if ((flags & 1) != 0) {
            keys.add("page_a/name");
        }
        if ((flags & 2) != 0) {
            keys.add("page_a/gender");
        }
        if ((flags & 4) != 0) {
            keys.add("page_a/nation");
        }
        if ((flags & 8) != 0) {
            keys.add("page_a/year");
            keys.add("page_a/month");
            keys.add("page_a/day");
        }
        if ((flags & 0x10) != 0) {
            keys.add("page_a/address");
        }
        if ((flags & 0x20) != 0) {
            keys.add("page_a/number");
        }
        if ((flags & 0x40) != 0) {
            keys.add("page_b/authority");
        }
        if ((flags & 0x80) != 0) {
            keys.add("page_b/timelimit");
        }
        String key = TextUtils.join(":", keys.toArray(new String[keys.size()]));
        // The task runs on the worker, where it sets the required keys and then moves the status
        // to PREPARING.
        post(2, new RequireKeysTask(this, key));
    }

    /**
     * 返回扫描状态
     *
     * @param status status
     */
    @Override
    public void updateScanStatus(final int status) {
        // Only 99 seen while PREPARING counts as a completed side; any other 99 falls into the
        // debounce branch below.
        if (99 == status && this.status == STATUS_PREPARING) {
            //如果扫描成功
            if (side == 1) {
                // 扫描结束，切换为背面
                if (busy){
                    // VALID is written first so that repeated 99 codes and queued status updates
                    // are ignored until IdCardResetTask sets PREPARING.
                    setStatus(STATUS_VALID);
                    post(6, new IdCardResultTask(this));
                    post(2, new IdCardResetTask(this));
                    // busy stays true, so when the back finishes, doResult builds the combined
                    // result with the cached front analyzer.
                    setSide(2);
                }else {
                    doResult(0);
                }
            } else {
                //结束并且输出结果
                doResult(0);

            }
        } else if (status != 73) {
            // A code is forwarded from its fourth consecutive arrival onward. Example with codes
            // 5,5,5,5: the counts go 0, 1, 2, 3, and the fourth posts. Further 5s keep the count
            // at 3 and post each time, while a different code resets the count to 0.
            if (scanCounter.lastStatus == status) {
                scanCounter.count++;

                if (scanCounter.count >= 3) {
                    scanCounter.count = 3;
                    IdCardScanStatusRunnable r = new IdCardScanStatusRunnable(this, status);
                    if (mainHandler != null) {
                        mainHandler.post(r);
                    }
                }
            } else {
                scanCounter.lastStatus = status;
                scanCounter.count = 0;
            }
        }
    }

    /**
     * Side 1 requires the front keys (63) and side 2 the back keys (192). Side 0 sets busy and
     * then starts with the front. Any other value is stored, but no keys are posted and the status
     * does not change.
     */
    public void setSide(int side) {
        this.side = side;
        if(side==1){
            // 正面
            requireKeys(63);
        }else if(side==2){
            // 背面
            requireKeys(192);
        }else if(side==0){
            // 两面依次扫描，先扫正面
            busy = true;
            setSide(1);
        }
    }
}
