// Stand-in for QMethod (PandoraEx) privacy-call monitoring: the zip stream the app writes archives through.
package com.tencent.qmethod.pandoraex.monitor;

import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

public class PMZipOutputStream extends ZipOutputStream {
    public PMZipOutputStream(OutputStream out) {
        super(out);
    }
}
