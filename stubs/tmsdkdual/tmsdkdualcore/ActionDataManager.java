// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): its action statistics; no report
// service here, so actions are only logged.
package tmsdkdualcore;

import com.tencent.patchcore.IActionStatsManager;

public class ActionDataManager implements IActionStatsManager {

    private static final ActionDataManager INSTANCE = new ActionDataManager();

    public static ActionDataManager getInstance() {
        return INSTANCE;
    }

    public void doSaveActionData(int actionId, int value) {
        TmsLog.d("ActionDataManager", actionId + "=" + value);
    }
}
