/*
 * A worker task for the first side of a two-side scan. It reads the detector result, parses it for
 * server.side into server.resultAnalyzer, and posts a one-side success callback without sending
 * the final onResult. doResult later passes the cached analyzer into the combined analyzer and
 * then clears it.
 */
package com.sensetime.sdk;

import android.os.Handler;

import com.sensetime.sdk.ocr.handler.TaskServer;
import com.sensetime.sdk.ocr.model.IDCardInfo;
import com.sensetime.ssidmobile.sdk.CardOCRDetector;
import com.sensetime.ssidmobile.sdk.model.OcrResult;

import java.io.IOException;

/**
 * 读取一面的结果，将结果缓存至resultAnalyzer且不调用结束回调，只回调单面成功
 *
 */
public class IdCardResultTask implements TaskServer.DetectorRunnable {
    public final IdCardTaskServer server;

    public IdCardResultTask(IdCardTaskServer server) {
        this.server = server;
    }

    @Override
    public void run(CardOCRDetector detector) {
        if (detector != null) {
            //重置计时，读取OCR数据一次
            server.startTime = 0;
            OcrResult ocrResult = detector.getResult();
            try {
                // If parsing fails, -2 is posted and the task ends without a one-side callback.
                server.resultAnalyzer= new IdCardResultAnalyzer(ocrResult,server.side,null);
            } catch (IOException e) {
                IdCardTaskServer.postResult(server, -2, null);
                return;
            }

            // The info is built from the cached analyzer that was just stored, not from a new
            // copy.
            IDCardInfo info = new IDCardInfo(server.resultAnalyzer);

            IdCardOneSideResultRunnable r = new IdCardOneSideResultRunnable(server, info);
            // The handler is read once into a local, so the null check and the post use the same
            // value.
            Handler handler = server.mainHandler;
            if (handler != null) {
                handler.post(r);
            }
        }
    }

}
