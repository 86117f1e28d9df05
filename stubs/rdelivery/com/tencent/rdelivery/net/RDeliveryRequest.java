// Stand-in for the RDelivery SDK's pull request (com.tencent.rdelivery.net.RDeliveryRequest): what started a pull.
package com.tencent.rdelivery.net;

public class RDeliveryRequest {
    public enum RequestSource {
        SDK_INIT, PERIODIC, HOT_RELOAD, NETWORK_RECONNECT, USER_REQUEST
    }
}
