/*
 * Runs a voice-ad round of token authorization, AMR recording at 8000 Hz and upload of the audio
 * for speech recognition, and reports each step to one registered DsrCallback. A caller sets the
 * callback and calls ensureAuthorized, then prepareRecord, startRecord and stopRecord. On
 * onRecordSuccess it passes the returned params and bytes to startRecognize. Audio travels either
 * through an in-process pipe or through a file on external storage, as the configured strategy
 * selects. The SpeechRecognizer answers asynchronously through onResponse, onError and
 * onNetworkError, which update the token state and forward results. The recorder, timer, pipe and
 * token all live in this single shared instance, so every round uses the same fields.
 */
package com.tencent.adcore.tad.service.dsr;

import android.media.MediaRecorder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.tencent.adcore.report.AdCoreReporter;
import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.tad.core.network.BaseRequest;
import com.tencent.adcore.tad.core.network.CommNetwork;
import com.tencent.adcore.tad.core.network.RequestListener2;
import com.tencent.adcore.tad.speech.SpeechRecognizer;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.AudioRecorder;
import com.tencent.adcore.utility.SLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class DsrManager implements RequestListener2
{
    
    //  自动语音识别模块，封装了录音，识别全流程
    private static DsrManager instance = new DsrManager();
   public static final String PATH_DIV = File.separator;
   
    /**
     * Built once when the class loads, so the voice-ad config and app keys are read at that
     * moment. Later changes reach only the credentials, through the reload in ensureAuthorized.
     */
    private DsrManager()
    {
        loadAppCredentials();
        
        // Starts empty so each optX call below falls back to its default when the config is absent
        // or is not valid JSON; a parse error is only logged.
        JSONObject conJson = new JSONObject();
        if (!TextUtils.isEmpty(AdCoreConfig.getInstance().getVoiceAdConfigs())) {
            try {
                conJson = new JSONObject(AdCoreConfig.getInstance()
                        .getVoiceAdConfigs());
            } catch (JSONException e) {
                SLog.e(getClass().getName(), e);
            }
        }
        
         String DEFAULT_STRATEGY = "pipe";
        int DEFAULT_LONGCLICK = 120;
        int DEFAULT_VOLUME_FREQ = 100;
        int DEFAULT_VOLUME_LAYERS = 4;
         int DEFAULT_START_COLOR = 0xd8ff7000;
    
         int DEFAULT_END_COLOR = 0x4cff7000;
    
         int DEFAULT_BACK_COLOR = 0x99000000;
    
        // Each key is the enum constant's exact name() string, so renaming a DsrConfigKeys
        // constant changes which config field is read.
        strategy = conJson.optString(DsrConfigKeys.Strategy.name(), DEFAULT_STRATEGY);
        longClickMs = conJson.optInt(DsrConfigKeys.LongClick.name(), DEFAULT_LONGCLICK);
        volumeFreq = conJson.optInt(DsrConfigKeys.VolumeFreq.name(), DEFAULT_VOLUME_FREQ);
        volumeLayers = conJson.optInt(DsrConfigKeys.VolumeLayers.name(), DEFAULT_VOLUME_LAYERS);
        startColor = conJson.optInt(DsrConfigKeys.StartColor.name(), DEFAULT_START_COLOR);
        endColor = conJson.optInt(DsrConfigKeys.EndColor.name(), DEFAULT_END_COLOR);
        backColor = conJson.optInt(DsrConfigKeys.BackColor.name(), DEFAULT_BACK_COLOR);
        delayAuth = conJson.optBoolean(DsrConfigKeys.dealyAuth.name(), true);
        hideDetail = conJson.optBoolean(DsrConfigKeys.HideDetail.name(), false);
        fuzzyMatch = conJson.optBoolean(DsrConfigKeys.FuzzyMatch.name(), false);
        
         // 110 minutes, taken off the token lifetime. With a 7200 s token, 7,200,000 - 6,600,000
         // leaves renewal due 600,000 ms (10 minutes) after issue.
         long DEFAULT_SAFE_EXPIRED = 110 * 60 * 1000L;
        
        safeExpiredMs = conJson.optLong(DsrConfigKeys.SafeExpired.name(), DEFAULT_SAFE_EXPIRED);
    }
    
    /*
     * 从配置读取 appId 与 secret
     */
    private void loadAppCredentials()
    {
        String appKeys = AdCoreConfig.getInstance().getVoiceAdAppKeys();
        // Expects exactly "id,secret". Any other count of parts leaves appId and appSecret
        // unchanged, and ensureAuthorized then checks them again.
        String[] appKeyArr = appKeys.split(",");
        if (appKeyArr != null && appKeyArr.length == 2)
        {
            appId = appKeyArr[0];
            appSecret = appKeyArr[1];
        }
    }
    
    public static enum DsrStatus
    {
        PREPARING,
        RECORDING,
        THINKING,
        SUCCESS,
        FAILED
    }
    
    // 异步录音，异步识别
    
    public static DsrManager getInstance()
    {
        return instance;
    }
    
    private String appId;
    
    private String appSecret;
    
    /**
     * Sent with each recognize call. It is overwritten on every auth response, even an empty one,
     * before the emptiness check.
     */
    private String token = "";
    
    /**
     * Both this and lastAuthTime start at -1, so the expiry test in ensureAuthorized yields true
     * until the first successful auth sets them.
     */
    private long expiredTime = -1; // expires time in seconds
                                          
    private long lastAuthTime = -1; // last generate token time in ms
    
    private enum AuthorStatus
    {
        AUTHORING,
        AUTHOR_FAILED,
        AUTHORED
    }
    
    /**
     * Starts as AUTHOR_FAILED, so the first ensureAuthorized call that has credentials sends a
     * request.
     */
    private AuthorStatus authorStatus = AuthorStatus.AUTHOR_FAILED;
    
    private long authStartTime;
    
    private long authDuration;
    
    // 静默授权，到了失效时间才重新授权
    /** 获取授权 */
    public void ensureAuthorized()
    {
        // Clears the cancel flag so that callbacks for this round are delivered again.
        recordCancelled = false;
        SLog.d(getClass().getName(), "prepare record:startAuth" + ":lastTime[" + lastAuthTime + "]"
                + "currentTime[" + System.currentTimeMillis() + "]" + "expiredTime[" + expiredTime + "]"
                + "con_safeExpired[" + safeExpiredMs + "]" + "authorStatus[" + authorStatus.name() + "]"
                + "appid[" + appId + "]" + "secret[" + (TextUtils.isEmpty(appSecret) ? "" : "***") + "]"
                + "token[" + (TextUtils.isEmpty(token) ? "" : "***") + "]");
        boolean expired = false;
        // True once the margin before expiry is reached. With lastAuthTime T, expiredTime 7200 and
        // the default margin, this holds from T + 600,000 ms on.
        if (System.currentTimeMillis() >= lastAuthTime + expiredTime * 1000L - safeExpiredMs)
        {
            expired = true;
        }
        // Requests a new token when the margin is zero (on every call), after a failure, or when
        // an authorized token is near expiry. While AUTHORING it sends nothing unless the margin
        // is zero.
        if (safeExpiredMs == 0 || authorStatus == AuthorStatus.AUTHOR_FAILED
                || (authorStatus == AuthorStatus.AUTHORED && expired))
        {
            // 做最后的取值补救。
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret))
            {
                loadAppCredentials();
            }
            // Still no credentials after the reload, so it marks failure with no network call and
            // no callback.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret))
            {
                authorStatus = AuthorStatus.AUTHOR_FAILED;
                return;
            }
            
            authorStatus = AuthorStatus.AUTHORING;
            // The start time is used to compute authDuration when the auth reply arrives.
            authStartTime = System.currentTimeMillis();
            requestSender.authenticate(appId, appSecret);
        }
    }
    
    public boolean isAuthorized()
    {
        return authorStatus == AuthorStatus.AUTHORED;
    }
    
    /**
     * Set only by a startRecord that succeeds; stopRecord treats null as "nothing running" and
     * returns.
     */
    private Timer timer;
    
    private AudioRecorder recorder;
    
    private AudioRecorder.RecordParams recordParams;
    
    /**
     * Pipe ends for the pipe strategy. The recorder writes into pipeWriteFd, and stopRecord drains
     * audioInput, which wraps pipeReadFd.
     */
    ParcelFileDescriptor pipeReadFd;
    
    ParcelFileDescriptor pipeWriteFd;
    
    InputStream audioInput; // pipe read side
    
    /**
     * This and the fields below are filled once in the constructor from the voice-ad config, using
     * its defaults.
     */
    private String strategy;
    
    private int longClickMs;
    
    private int volumeFreq;
    
    private int volumeLayers;
    
    private int startColor;
    
    private int endColor;
    
    private int backColor;
    
    private boolean delayAuth; // 是否延迟获取授权
    
    private boolean hideDetail; // 是否隐藏详情,默认不隐藏
    
    private boolean fuzzyMatch;// 是否开启模糊匹配
    
    /**
     * Margin in ms subtracted from the token lifetime. Zero makes every ensureAuthorized call
     * request a new token.
     */
    private long safeExpiredMs;
    
    /** 准备录音,做一些准备工作 */
    public void prepareRecord()
    {
        recordCancelled = false;
        SLog.d(getClass().getName(), "prepare record:" + "isNull:" + String.valueOf(recorder == null));
        // A fresh recorder and params are made each round; stopRecord later reads these params
        // back for the success callback.
        recorder = new AudioRecorder();
        
        recordParams = new AudioRecorder.RecordParams();
        AudioRecorder.RecordParams params = recordParams;
        
        // The default is "pipe"; any other configured value takes the file branch.
        if (strategy.equals("pipe"))
        {
            try
            {
                ParcelFileDescriptor[] fds = null;
                
                // createPipe returns the read end at index 0 and the write end at index 1. A
                // failure here is only logged and leaves outputFd unset.
                fds = ParcelFileDescriptor.createPipe();
                pipeReadFd = new ParcelFileDescriptor(fds[0]);
                pipeWriteFd = new ParcelFileDescriptor(fds[1]);
                
                synchronized (recorder)
                {
                    params.outputFd = pipeWriteFd.getFileDescriptor();
                }
                audioInput = new ParcelFileDescriptor.AutoCloseInputStream(pipeReadFd);
            }
            catch (Exception e)
            {
                SLog.e(getClass().getName(), e);
            }
            
        }
        else
        {
            String outputFilePath = "";
            // 需要获取SD卡
            if (AdCoreUtils.isSDCardExist())
            {
                // The directory is the external storage path plus h5_record/. The file name is the
                // current time in ms with .aac appended.
                File dstFile = new File(AdCoreUtils.getExternalStoragePath() + "h5_record" + PATH_DIV);
                if (!dstFile.exists() && !dstFile.mkdirs())
                {
                    SLog.d(getClass().getName(), "dsr make path failed:" + dstFile.getAbsolutePath());
                }
                
                // Without an SD card or a writable directory, outputPath stays empty and
                // stopRecord later reports "no record data".
                if (dstFile.canWrite())
                {
                    outputFilePath = dstFile.getAbsolutePath() + PATH_DIV + System.currentTimeMillis() + ".aac";
                }
                
            }
            params.outputPath = outputFilePath;
        }
        
        try
        {
            // RAW_AMR is read by reflection; on any failure a fixed fallback value is used
            // instead.
            Field field = MediaRecorder.OutputFormat.class.getField("RAW_AMR");
            
            recordParams.format = field.getInt(null);
        }
        catch (Exception e)
        {
            recordParams.format = 3;
        }
        
        // AMR narrowband at 8000 Hz. startRecognize reports this rate and labels the data as raw
        // amr.
        recordParams.audioEncoder = MediaRecorder.AudioEncoder.AMR_NB;
        recordParams.sampleRate = 8000;
        recordParams.volumeFreq = volumeFreq;
        try
        {
            
            // This first setup call passes only the params; startRecord calls setup again with the
            // listener and true. Errors here are only logged.
            recorder.setup(params, null, false);
        }
        catch (Exception e)
        {
            SLog.e(getClass().getName(), e);
        }
        
    }
    
    /** 开始录取语音 */
    public void startRecord(boolean showVolume)
    {
        
        SLog.d(getClass().getName(), "start record");
        
        try
        {
            
            // If prepareRecord was not called, recorder is null and the setup below throws, which
            // takes the failure branch.
            DsrVolumeListener listener;
            if (showVolume)
            {
                listener = new DsrVolumeListener(this);
            }
            else
            {
                listener = null;
            }
            recorder.setup(null, listener, true);
            
        }
        catch (Exception e)
        {
            
            // On failure the recorder is released and timer stays null, so a later stopRecord
            // returns at once.
            releaseRecorder();
            
            DsrCallback cb2 = callback;
            if (cb2 != null && !recordCancelled)
            {
                cb2.onRecordFailed("", "record error:" + e.getMessage());
            }
            return;
        }
        
        // Fires onRecordTimeOut after 10 s. The task does not stop the recorder; stopRecord
        // cancels the timer.
        timer = new Timer();
        RecordTimeoutTask recodeTimeTask = new RecordTimeoutTask(this);
        timer.schedule(recodeTimeTask, 10 * 1000);
        
    }
    
    /**
     * 开始语音识别，得到结果
     */
    public void startRecognize(AudioRecorder.RecordParams params, byte[] content)
    {
        SLog.d(getClass().getName(), "start reco:token[" + (TextUtils.isEmpty(token) ? "" : "***") + "]");
        JSONObject json = new JSONObject();
        byte[] jsonData = null;
        try
        {
            json.put("appid", appId);
            // The header gives the audio byte length and sample rate, its format, and asks for one
            // result. A null content throws inside this try, which leaves jsonData null so nothing
            // is sent.
            json.put("voice_len", content.length);
            
            json.put("samples_per_sec", params.sampleRate);
            
            json.put("comp_type", "amr");
            json.put("file_type", "raw");
            json.put("max_result_count", 1);
            
            String jsonOut = json.toString();
            jsonData = jsonOut.getBytes("UTF-8");
            
        }
        catch (Exception e)
        {
            SLog.e(getClass().getName(), e.getMessage());
        }
        
        if (jsonData != null)
        {
            // JSON 头 + 0 分隔符 + 音频数据
            byte[] postData = new byte[jsonData.length + content.length + 1];
            
            System.arraycopy(jsonData, 0, postData, 0, jsonData.length);
            postData[jsonData.length] = 0;
            System.arraycopy(content, 0, postData, jsonData.length + 1, content.length);
            
            // The reply arrives in onResponse, onError or onNetworkError as a request whose action
            // name is "dsr".
            requestSender.recognize(token, postData);
        }
        
    }
    
    /**
     * Cleared by ensureAuthorized, prepareRecord and setCallback. While true it suppresses the
     * record, volume, timeout and recognition callbacks, but not the auth callbacks.
     */
    boolean recordCancelled = false;
    
    /** 结束录取语音 */
    public void stopRecord(boolean isOk)
    {
        SLog.d(getClass().getName(), "stop record");
        // No timer means startRecord failed or this round was already stopped, so repeated calls
        // do nothing.
        if (timer == null)
        {
        
            return;
        }
        timer.cancel();
        timer = null;
        releaseRecorder();
        
        // Taken and cleared here; the local copy keeps the output path and format for the success
        // callback.
        AudioRecorder.RecordParams recordParams2 = recordParams;
        recordParams = null;
        
        // Stop without a result: the pipe ends are closed and the method returns with no callback,
        // while the file branch has nothing to close.
        if (!isOk)
        {
            if (strategy.equals("pipe"))
            {
                try
                {
                    pipeWriteFd.close();
                    audioInput.close();
                    pipeReadFd.close();
                }
                catch (Exception e)
                {
                    SLog.e(getClass().getName(), e);
                }
            }
            return;
        }
        
        byte[] dataRecorded = null;
        
        if (strategy.equals("pipe"))
        {
            try
            {
                // The write end is closed first so that read reaches end of stream; with it open
                // the loop would keep waiting for data.
                pipeWriteFd.close();
                int len = -1;
                ByteArrayOutputStream audioBaos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                while ((len = audioInput.read(buf, 0, buf.length)) != -1)
                {
                    audioBaos.write(buf, 0, len);
                }
                audioBaos.flush();
                dataRecorded = audioBaos.toByteArray();
                audioBaos.close();
                audioInput.close();
                pipeReadFd.close();
            }
            catch (Exception e)
            {
                SLog.e(getClass().getName(), e);
            }
            
        }
        else
        {
            // 文件方式录取，从文件读回数据。
            if (!TextUtils.isEmpty(recordParams2.outputPath))
            {
                File file = new File(recordParams2.outputPath);
                
                try
                {
                    if (file.exists())
                    {
                        dataRecorded = readFileBytes(recordParams2.outputPath);
                    }
                    
                }
                catch (Exception e)
                {
                    SLog.e(getClass().getName(), e);
                }
                
            }
        }
        
        // Null or empty data becomes onRecordFailed. Otherwise the params and bytes go to the
        // caller for startRecognize.
        if (dataRecorded == null || dataRecorded.length <= 0)
        {
            DsrCallback cb2 = callback;
            if (cb2 != null && !recordCancelled)
            {
                cb2.onRecordFailed("", "no record data");
            }
        }
        else
        {
            DsrCallback cb2 = callback;
            if (cb2 != null && !recordCancelled)
            {
                cb2.onRecordSuccess(recordParams2, dataRecorded);
            }
            
        }
        
    }
    
    /**
     * Reads the file into an array sized by file.length() and closes the stream in every case.
     * Open and read errors propagate as IOException.
     */
    public byte[] readFileBytes(String filename) throws IOException
    {
        File file = new File(filename);
        FileInputStream fis = new FileInputStream(file);
        byte[] content = new byte[(int) file.length()];
        try
        {
            fis.read(content);
        }
        catch (IOException e)
        {
            throw e;
        }
        finally
        {
            fis.close();
        }
        return content;
    }
    
    private void releaseRecorder()
    {
        // Nulls recorder after release so that a second call does nothing.
        AudioRecorder recoder = recorder;
        if (recoder != null)
        {
            recoder.release();
            recorder = null;
        }
    }
    
    /**
     * The single listener, also read by DsrVolumeListener and RecordTimeoutTask; every call site
     * checks it for null first.
     */
    DsrCallback callback;
    
    public void setCallback(DsrCallback callback)
    {
        recordCancelled = false;
        this.callback = callback;
    }
    
    /**
     * Sends both the auth and the recognize requests and reports back to this instance through
     * RequestListener2.
     */
    private SpeechRecognizer requestSender = new SpeechRecognizer(CommNetwork.getInstance(), this);
    
    private ArrayList<SpeechRecognizer.Sentence> results = new ArrayList<SpeechRecognizer.Sentence>();
    
    private int resultCode;
    
    @Override
    public void onResponse(BaseRequest request, String response)
    {
        // On the auth reply, a non-empty token marks AUTHORED and stores the time and the lifetime
        // in seconds used by the expiry test. An empty token marks failure and is reported.
        if (request.getActionName() == "dsrAuth" && request instanceof SpeechRecognizer)
        {
            SpeechRecognizer s = (SpeechRecognizer) request;
            token = s.getAccessToken();
            SLog.i(getClass().getName(), "dsr author finished:" + (TextUtils.isEmpty(token) ? "" : "***"));
            if (!TextUtils.isEmpty(token))
            {
                authorStatus = AuthorStatus.AUTHORED;
                lastAuthTime = System.currentTimeMillis();
                authDuration = lastAuthTime - authStartTime;
                
                expiredTime = s.getExpiresIn();
                
            }
            else
            {
                authorStatus = AuthorStatus.AUTHOR_FAILED;
                AdCoreReporter.getInstance().reportException("voice error: emptytoken");
            }
            
            // The auth outcome is delivered even when recordCancelled is set.
            DsrCallback callback2 = callback;
            if (callback2 != null)
            {
                callback2.onAuthorized(authorStatus == AuthorStatus.AUTHORED);
            }
            
        }
        if (request.getActionName() == "dsr" && request instanceof SpeechRecognizer)
        {
            SpeechRecognizer s = (SpeechRecognizer) request;
            resultCode = s.getResultCode();
            results = s.getSentences();
            SLog.i(getClass().getName(), "dsr recognize finished:" + results.size());
            DsrCallback callback2 = callback;
            if (callback2 != null && !recordCancelled)
            {
                // Result code 0 delivers the sentences; any other code passes on the request's
                // error code and message.
                if (resultCode == 0)
                {
                    callback2.onDsrFinished(results);
                }
                else
                {
                    callback2.onDsrFailed(request.getErrorCode(), request.getErrorMessage());
                }
            }
        }
        
    }
    
    @Override
    public void onError(BaseRequest request)
    {
        SLog.i(getClass().getName(), request.getActionName() + "-" + "dsr transaction error:" + request.getErrorCode()
                + "-" + request.getErrorMessage());
        // On an auth error it marks failure so the next ensureAuthorized tries again, notifies the
        // callback, and reports the code and message.
        if (request.getActionName() == "dsrAuth" && request instanceof SpeechRecognizer)
        {
            authorStatus = AuthorStatus.AUTHOR_FAILED;
            DsrCallback callback2 = callback;
            if (callback2 != null)
            {
                callback2.onAuthorized(false);
            }
            AdCoreReporter.getInstance().reportException(
                    "voice error: " + request.getErrorCode() + "_" + request.getErrorMessage());
        }
        
        if (request.getActionName() == "dsr" && request instanceof SpeechRecognizer)
        {
            DsrCallback callback2 = callback;
            if (callback2 != null && !recordCancelled)
            {
                callback2.onDsrFailed(request.getErrorCode(), request.getErrorMessage());
                // These three codes drop the token and start a new auth request at once. This
                // happens only while a callback is set and the round is not cancelled.
                if ("40001".equals(request.getErrorCode()))
                {
                    
                    authorStatus = AuthorStatus.AUTHOR_FAILED;
                    ensureAuthorized();
                }
                else if ("40014".equals(request.getErrorCode()))
                {
                    authorStatus = AuthorStatus.AUTHOR_FAILED;
                    ensureAuthorized();
                }
                else if ("42001".equals(request.getErrorCode()))
                {
                    authorStatus = AuthorStatus.AUTHOR_FAILED;
                    ensureAuthorized();
                }
            }
        }
    }
    
    @Override
    public void onNetworkError(BaseRequest request, byte resultCode, String resultMessage)
    {
        SLog.i(getClass().getName(), request.getActionName() + ":" + "dsr network error");
        // Handled like an auth error, but there is no server code to report.
        if (request.getActionName() == "dsrAuth" && request instanceof SpeechRecognizer)
        {
            authorStatus = AuthorStatus.AUTHOR_FAILED;
            DsrCallback callback2 = callback;
            if (callback2 != null)
            {
                callback2.onAuthorized(false);
            }
            AdCoreReporter.getInstance().reportException("voice error: get token network error");
        }
        
        // A recognition network failure is reported with an empty code, and the token state is
        // kept.
        if (request.getActionName() == "dsr" && request instanceof SpeechRecognizer)
        {
            DsrCallback callback2 = callback;
            if (callback2 != null && !recordCancelled)
            {
                callback2.onDsrFailed("", "recognize network error");
            }
        }
        
    }
    
    /**
     * Keys of the voice-ad config JSON read in the constructor; each one is matched by its name()
     * string.
     */
    public enum DsrConfigKeys {
        Strategy,
        LongClick,
        VolumeFreq,
        VolumeLayers,
        StartColor,
        EndColor,
        BackColor,
        dealyAuth,
        HideDetail,
        FuzzyMatch,
        SafeExpired
    }
}
