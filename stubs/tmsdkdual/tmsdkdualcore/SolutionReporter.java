// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): the solution result reporter; no
// report service here, so results are only logged.
package tmsdkdualcore;

import android.os.Bundle;

public class SolutionReporter {

    public static void report(Bundle config, int errorCode, String[] messages) {
        TmsLog.i("SolutionReporter", "result " + errorCode);
    }
}
