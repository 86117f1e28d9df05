/*
 * Single-method callback that receives each PandoraEventRecord passed to onEvent.
 */
package com.tencent.qmethod.pandoraex.api;

/*api调用事件records*/
public interface IPandoraEvent {
    void onEvent(PandoraEventRecord pandoraEventRecord);
}
