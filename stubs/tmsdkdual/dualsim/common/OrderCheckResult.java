// Stand-in for the dual-SIM / king-card SDK (dualsim.common, the maker's SDK, not available): the
// answer of a king-card order check.
package dualsim.common;

public class OrderCheckResult {

    public boolean isKingCard;
    private final int errCode;
    private int subErrCode;

    public OrderCheckResult(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getSubErrCode() {
        return subErrCode;
    }

    public boolean isKingCard() {
        return isKingCard;
    }
}
