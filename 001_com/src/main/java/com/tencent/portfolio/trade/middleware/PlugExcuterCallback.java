/*
 * Receives each finished command's PlugExecuterResult; its mCmd tells which command it answers.
 */
package com.tencent.portfolio.trade.middleware;

public interface PlugExcuterCallback {
    /**
     * 数据回掉执行函数
     * 当有命令执行结束之后会收到该函数回掉，具体的回掉数据类型需要根据指令描述返回
     */
    public void execComplete(PlugExecuterResult result);
}
