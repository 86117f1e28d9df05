/*
 * Declares a logging sink with four severity levels, each taking a module tag, a message and a
 * throwable.
 */
package com.tencent.ad.tangram.adapter;

public interface AdLogAdapter
{
    void i(String module, String message, Throwable throwable);

    void d(String module, String message, Throwable throwable);

    void w(String module, String message, Throwable throwable);

    void e(String module, String message, Throwable throwable);

}
