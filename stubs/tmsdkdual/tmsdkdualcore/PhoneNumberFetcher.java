// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): the phone-number lookup; the
// carrier's service is not here, so no number is found.
package tmsdkdualcore;

import dualsim.common.PhoneGetResult;

public class PhoneNumberFetcher {

    public PhoneGetResult fetchPhoneNumber(boolean useCache) {
        return new PhoneGetResult(null);
    }
}
