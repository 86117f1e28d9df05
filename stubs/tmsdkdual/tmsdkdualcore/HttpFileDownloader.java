// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): its file
// downloader, handed out as the SDK's IHttpGetFile; nothing downloads through it here.
package tmsdkdualcore;

import android.content.Context;

import com.tencent.patchcore.IHttpGetFile;

public class HttpFileDownloader implements IHttpGetFile {

    private final Context context;

    public HttpFileDownloader(Context context) {
        this.context = context;
    }
}
