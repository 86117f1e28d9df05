// Stand-in for the dual-SIM / king-card SDK (dualsim.common, the maker's SDK, not available): a
// phone-number lookup's answer.
package dualsim.common;

public class PhoneGetResult {

    private final String phoneNumber;

    public PhoneGetResult(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
