// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): its action
// reporter, handed out as the SDK's IActionReport; no report service here.
package tmsdkdualcore;

import com.tencent.patchcore.IActionReport;

public class ActionReporter implements IActionReport {

    private static final ActionReporter INSTANCE = new ActionReporter();

    public static ActionReporter getInstance() {
        return INSTANCE;
    }
}
