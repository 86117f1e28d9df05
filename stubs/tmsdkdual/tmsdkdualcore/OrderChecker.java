// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): the king-card order check.
// The carrier's service is not here, so every check answers -1 (failed), not a king card.
package tmsdkdualcore;

import android.content.Context;

import dualsim.common.IKingCardInterface;
import dualsim.common.OrderCheckResult;

public class OrderChecker {

    public static void checkOrder(Context context, String imsi, String code, String key,
                                  IKingCardInterface.CheckOrderCallback callback) {
        checkOrderAsync(context, code, key, callback);
    }

    public static void checkOrderAsync(Context context, String code, String key,
                                       final IKingCardInterface.CheckOrderCallback callback) {
        SdkRuntime.getThreadPool().addTask(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(new OrderCheckResult(-1));
            }
        }, "OrderChecker");
    }

    public static OrderCheckResult checkOrderSync(Context context, String code, String key) {
        return new OrderCheckResult(-1);
    }
}
