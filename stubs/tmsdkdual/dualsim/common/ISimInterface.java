// Stand-in for the dual-SIM / king-card SDK (dualsim.common, the maker's SDK, not available): the
// SIM queries that DualSimManagerCore answers.
package dualsim.common;

import android.content.Context;

import com.android.internal.telephony.ITelephony;

import java.util.ArrayList;

public interface ISimInterface {

    boolean fetchSoluAndSave();

    int getActiveDataTrafficSimID(Context context);

    ArrayList getAvailableSimPosList(Context context);

    String getIMSI(int simId, Context context);

    ITelephony getITelephony(Context context, int simId);

    boolean isAdapter();

    boolean isAdapterFetchSuccessAfterStartup();

    boolean isDual();

    boolean isSingle();
}
