// Stand-in for the WTLogin SDK (oicq.wlogin_sdk): the tickets of one signed-in user.
package oicq.wlogin_sdk.request;

import java.util.ArrayList;
import java.util.List;

public class WUserSigInfo {
    public String uin;
    public List<Ticket> _tickets = new ArrayList<>();
}
