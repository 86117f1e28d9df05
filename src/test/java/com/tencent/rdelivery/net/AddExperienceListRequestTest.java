/*
 * Checks building, signing and sending the add-experience-list request. createRequest turns the
 * JSON body and the setting into a request whose sign the test recomputes as an MD5 over fields
 * joined with "$". doRequest is then called twice with fake networks: one answers with a server
 * error body and the other fails. The listener records each outcome as "code:msg", in order.
 */
package com.tencent.rdelivery.net;

import static org.junit.Assert.assertEquals;

import com.tencent.raft.standard.net.IRNetwork;
import com.tencent.rdelivery.RDeliverySetting;
import com.tencent.rdelivery.listener.AddExperienceListResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddExperienceListRequestTest {

    /**
     * Listener outcomes in call order, either "success" or "code:msg".
     */
    private final List<String> calls = new ArrayList<>();

    private final AddExperienceListResultListener listener = new AddExperienceListResultListener() {
        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
            calls.add(errorCode + ":" + errorMsg);
        }
    };

    /**
     * Records "METHOD url" for each request, then fails with failure if one is given, otherwise
     * succeeds with body.
     */
    private static IRNetwork answering(String body, IRNetwork.ResultInfo failure, List<String> urls) {
        return new IRNetwork() {
            @Override
            public void requestWithMethod(HttpMethod method, String url, Map<String, String> header,
                                          Map<String, String> params, Object payload, INetworkResult result) {
                urls.add(method + " " + url);
                if (failure != null) {
                    result.onFail(failure);
                } else {
                    result.onSuccess(body);
                }
            }

            @Override
            public NetworkStatus getNetworkStatus() {
                return NetworkStatus.WIFI;
            }
        };
    }

    @Test
    public void signsTheRequestAndReportsServerAndNetworkFailures() throws Exception {
        RDeliverySetting setting = new RDeliverySetting.Builder().setAppId("app1").setAppKey("key1")
                .setUserId("user1").setServerUrl("http://127.0.0.1:8080/").build();
        AddExperienceListRequest request = AddExperienceListRequest.RequestHandler.createRequest(
                "{\"qr_code_id\":\"qr9\"}", null, null, listener, setting);

        // The signed text: system id, app id, timestamp, "rdelivery" plus the app key, the
        // qr_code_id from the JSON, the literal guid and the user id, each followed by "$".
        String packet = request.getSystemId() + "$app1$" + request.getTimestamp() + "$rdeliverykey1$qr9$guid$user1$";
        byte[] digest = MessageDigest.getInstance("MD5").digest(packet.getBytes(StandardCharsets.UTF_8));
        // %032x zero-pads the digest's hex to 32 digits, so a digest with a leading zero byte
        // still matches.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), request.getSign());
        assertEquals("user1", request.getIdValue());

        List<String> urls = new ArrayList<>();
        // The network call succeeds, but ret_code 100 in the body reaches the listener as
        // onFail(100, "expired").
        AddExperienceListRequest.RequestHandler.doRequest(request,
                answering("{\"ret_code\":100,\"ret_msg\":\"expired\"}", null, urls), setting);
        // A network failure with a null message is reported as ERR_CODE_NET_ERR with an empty
        // message, hence the expected "code:" with nothing after the colon.
        AddExperienceListRequest.RequestHandler.doRequest(request,
                answering(null, new IRNetwork.ResultInfo(IRNetwork.ResultInfo.ERROR_CODE_NETWORK, null), urls), setting);

        // The request is POSTed to the server URL with add_exp_list_encrypt appended.
        assertEquals("POST http://127.0.0.1:8080/add_exp_list_encrypt", urls.get(0));
        assertEquals(List.of("100:expired", AddExperienceListRequest.ERR_CODE_NET_ERR + ":"), calls);
    }
}
