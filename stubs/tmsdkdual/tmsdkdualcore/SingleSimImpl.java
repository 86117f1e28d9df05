// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): the single-SIM answer used when
// no dual-SIM solution is known: one SIM at position 0.
package tmsdkdualcore;

import android.content.Context;

import com.android.internal.telephony.ITelephony;

import java.util.ArrayList;

import dualsim.common.ISimInterface;

public class SingleSimImpl implements ISimInterface {

    @Override
    public boolean fetchSoluAndSave() {
        return false;
    }

    @Override
    public int getActiveDataTrafficSimID(Context context) {
        return 0;
    }

    @Override
    public ArrayList getAvailableSimPosList(Context context) {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(0);
        return list;
    }

    @Override
    public String getIMSI(int simId, Context context) {
        return null;
    }

    @Override
    public ITelephony getITelephony(Context context, int simId) {
        return null;
    }

    @Override
    public boolean isAdapter() {
        return false;
    }

    @Override
    public boolean isAdapterFetchSuccessAfterStartup() {
        return false;
    }

    @Override
    public boolean isDual() {
        return false;
    }

    @Override
    public boolean isSingle() {
        return true;
    }
}
