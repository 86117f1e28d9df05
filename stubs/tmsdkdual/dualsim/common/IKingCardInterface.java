// Stand-in for the dual-SIM / king-card SDK (dualsim.common, the maker's SDK, not available): the
// king-card queries that KingCardManagerCore answers.
package dualsim.common;

import android.content.Context;

public interface IKingCardInterface {

    interface CheckOrderCallback {
        void onFinish(OrderCheckResult result);
    }

    void checkOrder(Context context, String imsi, CheckOrderCallback callback);

    void checkOrderAuto(Context context, CheckOrderCallback callback);

    OrderCheckResult checkOrderAutoSyn();

    void clearKingCardCache();

    String getAuthorizedH5Url();

    String getGuid();

    void startCheckGWKingCard(Context context, KingCardNsdClientCallback callback);

    void stopCheckGWKingCard(Context context);
}
