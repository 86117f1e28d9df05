/*
 * Runs one diagnostic GET request through a dedicated okhttp client and logs the response headers,
 * status line and a size-limited body. The singleton client uses CustomSocketFactory, so the
 * stream wrappers dump raw bytes, and DiagnosisHttpEventFactory, so DNS results and connected
 * addresses are logged too. The caller's listener is told on the main thread two seconds after the
 * call ends.
 */
package com.tencent.foundation.connection.solution.urlconnection.diagnosis;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.qmethod.pandoraex.monitor.NetOkHttpMonitor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * diagnose single request
 */
public class DiagnosisManager {

    private static final String TAG = "DiagnosisManager";

    private static volatile DiagnosisManager instance;

    OkHttpClient mOkHttpClient;

    Call call;

    private DiagnosisManager(){

        // Connect, read and write each time out after 15 seconds; retryOnConnectionFailure lets
        // okhttp try again after a connection fails.
        OkHttpClient.Builder  builder = new  OkHttpClient.Builder()
            .connectTimeout(15000, TimeUnit.MILLISECONDS)
            .readTimeout(15000, TimeUnit.MILLISECONDS)
            .writeTimeout(15000, TimeUnit.MILLISECONDS)
            .eventListenerFactory(new DiagnosisHttpEventFactory())
            .retryOnConnectionFailure(true);
        builder.socketFactory(new CustomSocketFactory());
        // The configured builder is passed to NetOkHttpMonitor, and the client it returns is the
        // one all diagnoses use.
        mOkHttpClient = NetOkHttpMonitor.inspectOkHttp(builder);
    }

    /**
     * Synchronized lazy singleton, so the client is built once on first use.
     */
    public synchronized static DiagnosisManager getInstance() {
        if (instance == null) {
            instance = new DiagnosisManager();
        }
        return instance;
    }

    /**
     * diagnosis by okhttp and log the response / socket inputstream / outputstream
     * @param url
     * @param listener
     */
    public void diagnosis(final String url, final DiagnosisListener listener){

        // A null or empty URL returns at once and the listener is never called.
        if(TextUtils.isEmpty(url)) return;

        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.method("GET",null);

        // Overwrites the field on each diagnosis; the hash logged here is repeated by the event
        // listener and response logs of this call.
        call = mOkHttpClient.newCall(requestBuilder.build());
        PLog.log(PLogTag.NETWORK_IN_ENGINE, "request " + url + " " + call.hashCode());

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PLog.log(PLogTag.NETWORK_IN_ENGINE, "onFailure " + e.toString() + " " + call.hashCode());

                if(listener != null){
                    // Reports the exception text on the main thread after a 2000 ms delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null){
                                listener.onComplete(false,e.toString());
                            }
                        }
                    },2000);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try{
                    PLog.log(PLogTag.NETWORK_IN_ENGINE, "diagnosis headers " + call.hashCode() + ": " + response.headers().toString());
                    PLog.log(PLogTag.NETWORK_IN_ENGINE, "diagnosis response " + call.hashCode() + ": " + response.toString());
                    ResponseBody body = response.body();
                    if(body == null){
                        PLog.log(PLogTag.NETWORK_IN_ENGINE, "diagnosis body " + call.hashCode() + ": body null ");
                    }else if(body.contentLength() < 50 * 1024) {
                        String bodyStr = response.body().string();
                        int index = 0;
                        // Logs long bodies in 10000-character pieces, at most five, then the rest
                        // in one line: 25000 characters give pieces of 10000 and 10000 and a last
                        // line of 5000, while 70000 give five pieces and a last line of 20000.
                        while (bodyStr.length() > 10000 && index < 5) {
                            String newBodyStr = bodyStr.substring(0, 10000);
                            PLog.log(PLogTag.NETWORK_IN_ENGINE, "diagnosis body " + call.hashCode() + ": " + newBodyStr);

                            bodyStr = bodyStr.substring(10000);
                            index ++;
                        }
                        PLog.log(PLogTag.NETWORK_IN_ENGINE, "diagnosis body " + call.hashCode() + ": " + bodyStr);
                    }else {
                        PLog.log(PLogTag.NETWORK_IN_ENGINE, "diagnosis body " + call.hashCode() + ": body length " + body.contentLength() );
                    }
                }catch (Exception e){
                    PLog.log(PLogTag.NETWORK_IN_ENGINE, "diagnosis Exception " + call.hashCode() + ": " + e.toString());
                }finally {
                    // Closes the response whether reading succeeded or failed, releasing the
                    // connection.
                    response.close();
                }

                if(listener != null){
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null){
                                listener.onComplete(false,"");
                            }
                        }
                    },2000);

                }
            }
        });

    }

    public interface DiagnosisListener{
        void onComplete(boolean result, String errorMsg);
    }

}
