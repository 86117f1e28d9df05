/*
 * Success and failure callbacks for setting one push tag's state.
 */
package com.example.libinterfacemodule.modules.push;

public interface IPushSetTagCallback {
    void requestSetSuccess(String tag, int pushOn);
    void requestSetFail(String tag, int pushOn);
}
