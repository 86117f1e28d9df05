// Stand-in for the TDDiag diagnostics SDK (the maker's): the upload callback its callers implement.
package com.tencent.tddiag.protocol;

public interface UploadListener {

    void onStart();

    void onProgress(int percent);

    void onSuccess();

    void onFailure(int errorCode);
}
