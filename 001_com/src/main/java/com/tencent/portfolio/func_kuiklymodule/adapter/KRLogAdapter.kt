/*
 * Kuikly render log adapter; it overrides nothing, so IKRLogAdapter's default members apply.
 */
package com.tencent.portfolio.func_kuiklymodule.adapter

import com.tencent.kuikly.core.render.android.adapter.IKRLogAdapter

object KRLogAdapter : IKRLogAdapter
