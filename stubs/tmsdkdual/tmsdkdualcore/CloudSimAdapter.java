// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): the cloud-configured dual-SIM
// adapter. With no cloud config there is one SIM at position 0 and no IMSI or telephony handle.
package tmsdkdualcore;

import android.content.Context;
import android.os.Bundle;

import com.android.internal.telephony.ITelephony;

import java.util.ArrayList;

public class CloudSimAdapter {

    private static final CloudSimAdapter INSTANCE = new CloudSimAdapter();

    public static CloudSimAdapter getInstance() {
        return INSTANCE;
    }

    public int getActiveDataSimPos(Context context, Bundle config) {
        return 0;
    }

    public ArrayList getAvailableSimPosList(Context context, Bundle config) {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(0);
        return list;
    }

    public String getIMSI(int simId, Context context, Bundle config) {
        return null;
    }

    public ITelephony getITelephony(Context context, int simId, Bundle config) {
        return null;
    }

    public boolean isDual(Bundle config) {
        return false;
    }

    public boolean isSingle(Bundle config) {
        return true;
    }
}
