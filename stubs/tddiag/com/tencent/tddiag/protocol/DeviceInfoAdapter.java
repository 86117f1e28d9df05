// Stand-in for the TDDiag diagnostics SDK (the maker's): where the host hands in the device brand and model.
package com.tencent.tddiag.protocol;

public interface DeviceInfoAdapter {

    String getBrand();

    String getModel();
}
