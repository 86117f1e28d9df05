/*
 * Success and failure callbacks for setting an array of push tags.
 */
package com.example.libinterfacemodule.modules.push;

public interface IPushSetTagListCallback {
    void onSetTagsSuccess(String[] tags, int setOn);
    void onSetTagsFail(String[] tags, int setOn);
}
