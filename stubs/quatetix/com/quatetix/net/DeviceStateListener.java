// Stand-in for the crypto SDK's device state callback (com.quatetix.net, missing from the tree).
package com.quatetix.net;

public interface DeviceStateListener {

    void changeState(String ip, int status, String statusDes);
}
