package com.tencent.adcore.data;

/**
 * Base of the SDKs' request parameter holders (TadParam adds the splash and stream names).
 */
public class AdCoreParam {
}
