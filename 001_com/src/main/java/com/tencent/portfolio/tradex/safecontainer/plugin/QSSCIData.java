/*
 * Empty marker type shared by report payloads passed to plugin invoke.
 */
package com.tencent.portfolio.tradex.safecontainer.plugin;

public interface QSSCIData {

}
