/*
 * Wraps a dynamic-proxy fake of the player interface in the seamless remote proxy and checks calls
 * in both directions. Remote calls must reach the fake with the expected method names and
 * arguments, and getDurationMs must return the fake's long value. The fake keeps the listeners the
 * proxy installs, stored by setter name, so a test can fire the local info callback itself. Only
 * one message code carrying SEI data may then reach the remote listener, as a parcelable with the
 * same type and bytes.
 */
package com.tencent.superplayer.seamless.ipc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.superplayer.api.ISuperPlayer;
import com.tencent.superplayer.view.ISPlayerVideoView;
import com.tencent.thumbplayer.api.TPPlayerMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The seamless-play proxy hands remote calls to the local player and its callbacks back. */
@RunWith(RobolectricTestRunner.class)
public class SPIpcSeamlessRemotePlayerProxyTest {
    /**
     * Every call the fake receives other than a listener setter, logged as the method name plus
     * its arguments.
     */
    private final List<String> playerCalls = new ArrayList<>();
    /**
     * Listeners the proxy installs on the fake, keyed by setter name so a test can fetch and fire
     * them.
     */
    private final Map<String, Object> playerListeners = new HashMap<>();

    /**
     * Returns a new fake on each call, and every fake shares the two collections above with the
     * test instance.
     */
    private ISuperPlayer player() {
        return (ISuperPlayer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ISuperPlayer.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // getVideoView returns a second proxy whose methods all return null, so the
                    // player hands back a view object and not null.
                    if (name.equals("getVideoView")) {
                        return Proxy.newProxyInstance(getClass().getClassLoader(),
                                new Class<?>[]{ISPlayerVideoView.class}, (view, viewMethod, viewArgs) -> null);
                    }
                    // Any setOn call counts as a listener registration: its first argument is
                    // stored and the call is not logged.
                    if (name.startsWith("setOn")) {
                        playerListeners.put(name, args[0]);
                        return null;
                    }
                    // Arrays.toString gives the bracketed form the first test compares against,
                    // such as seekTo[1000, 3], and a call with no arguments logs the bare name.
                    playerCalls.add(name + (args == null ? "" : java.util.Arrays.toString(args)));
                    Class<?> type = method.getReturnType();
                    // A primitive return needs a non-null boxed value, or the proxy call fails
                    // when unboxing it; boolean gets false, long gets 42 and int gets 0.
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == long.class) {
                        return 42L;
                    }
                    if (type == int.class) {
                        return 0;
                    }
                    return null;
                });
    }

    @Test
    public void remoteCallsReachThePlayer() throws RemoteException {
        SPIpcSeamlessRemotePlayerProxy proxy = new SPIpcSeamlessRemotePlayerProxy(player());

        proxy.seekToByMode(1000, 3);
        proxy.setLoopbackOfSection(true, 10L, 20L);
        proxy.resetSurface();

        // seekToByMode maps to seekTo, setLoopbackOfSection to setLoopback, and resetSurface to
        // setSurface with null, in that order.
        assertEquals(List.of("seekTo[1000, 3]", "setLoopback[true, 10, 20]", "setSurface[null]"),
                playerCalls);
        // 42 is the fake's long return, so getDurationMs passes the player's value through
        // unchanged.
        assertEquals(42L, proxy.getDurationMs());
    }

    @Test
    public void onlySeiInfoIsForwardedAndItArrivesAsParcelable() throws RemoteException {
        SPIpcSeamlessRemotePlayerProxy proxy = new SPIpcSeamlessRemotePlayerProxy(player());
        List<ParcelableVideoSeiInfo> forwarded = new ArrayList<>();
        proxy.setOnInfoListener(new OnInfoListener() {
            @Override
            public void onInfo(int what, long extra, long extraInfo, ParcelableVideoSeiInfo info) {
                forwarded.add(info);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
        ISuperPlayer.OnInfoListener local = (ISuperPlayer.OnInfoListener) playerListeners.get("setOnInfoListener");

        TPPlayerMsg.TPVideoSeiInfo sei = new TPPlayerMsg.TPVideoSeiInfo();
        sei.videoSeiType = 5;
        sei.seiData = new byte[]{1, 2};
        // With code 126 and SEI data the local listener returns false. Code 125, and code 126 with
        // a non-SEI extra, must forward nothing, so only this first call reaches the remote
        // listener.
        assertFalse(local.onInfo(null, 126, 0, 0, sei));
        local.onInfo(null, 125, 0, 0, sei);
        local.onInfo(null, 126, 0, 0, "not sei");

        assertEquals(1, forwarded.size());
        // The forwarded parcelable carries the SEI type 5 and the same two data bytes.
        assertEquals(5, forwarded.get(0).videoSeiType);
        assertArrayEquals(new byte[]{1, 2}, forwarded.get(0).seiData);
    }
}
