/*
 * Receives the events of one voice recognition round from the manager: the authorization outcome,
 * recording progress, volume, timeout and success, and then the recognized sentences or a failure
 * code and message.
 */
package com.tencent.adcore.tad.service.dsr;

import com.tencent.adcore.tad.speech.SpeechRecognizer;
import com.tencent.adcore.utility.AudioRecorder;

import java.util.ArrayList;

public interface DsrCallback
{
    
    /** 授权是否成功 */
    public void onAuthorized(boolean success);
    
    /** 识别结束，可以解析参数 */
    public void onDsrFinished(ArrayList<SpeechRecognizer.Sentence> sentences);
    
    /** 识别失败 */
    public void onDsrFailed(String code, String msg);
    
    /** 录音超时 */
    public void onRecordTimeOut();
    
    /** 录音失败 */
    public void onRecordFailed(String code, String msg);
    
    /** 当前录音的音量大小 */
    public void onDsrVolumeUpdate(double value);
    
    /** 录音成功 */
    public void onRecordSuccess(AudioRecorder.RecordParams recordParams, byte[] voiceData);
}
