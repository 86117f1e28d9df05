/*
 * Abstracts handing a Runnable to an executor, with post returning a boolean.
 */
package com.tencent.ad.tangram.adapter;

public interface AdThreadManagerAdapter
{
    boolean post(Runnable runnable);
}
