// Stand-in for QMethod (PandoraEx) privacy-call monitoring: the OAID parcel release, handed on to Parcel.recycle.
package com.tencent.qmethod.pandoraex.monitor;

import android.os.Parcel;

public class OaidMonitor {
    public static void parcelRecycle(Parcel parcel) {
        parcel.recycle();
    }
}
