/*
 * Exposes IDualSharkProxy on top of the object returned by gq.b(). getGuid returns the result of
 * that object's a(), and each sendShark passes the command id, request, response and flag to its
 * a(...) method. A non-null caller callback is wrapped in an anonymous hv whose onFinish calls
 * lr.b with a message and then passes every result field through unchanged. Every method returns
 * quietly, with null or nothing, when gq.b() is null or anything is thrown, and each exit path
 * calls AppMethodBeat.o with the same number its AppMethodBeat.i used.
 */
package com.tencent.patchcore.imp;

import com.qq.taf.jce.JceStruct;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.patchcore.IDualSharkCallback;
import com.tencent.patchcore.IDualSharkProxy;

import tmsdkdualcore.gq;
import tmsdkdualcore.hv;
import tmsdkdualcore.lr;

public class IDualSharkProxyImp implements IDualSharkProxy {
    private static final String TAG = "IDualSharkProxyImp";

    @Override
    public String getGuid() {
        AppMethodBeat.i(88286);
        try {
            if (gq.b() == null) {
                AppMethodBeat.o(88286);
                return null;
            }
            // gq.b() is called a second time here instead of reusing the checked value; if this
            // call yields null or throws, the catch below returns null.
            String guid = gq.b().a();
            AppMethodBeat.o(88286);
            return guid;
        } catch (Throwable t) {
            t.printStackTrace();
            AppMethodBeat.o(88286);
            return null;
        }
    }

    @Override
    public void sendShark(int cmdId, JceStruct request, JceStruct response, int flag, final IDualSharkCallback callback) {
        AppMethodBeat.i(88284);
        try {
            if (gq.b() == null) {
                AppMethodBeat.o(88284);
                return;
            } else if (callback == null) {
                // With null as the last argument the request is still sent, but the caller never
                // learns its outcome.
                gq.b().a(cmdId, request, response, flag, null);
                AppMethodBeat.o(88284);
                return;
            } else {
                // The callback parameter is final so this anonymous hv can capture it and forward
                // the result later.
                gq.b().a(cmdId, request, response, flag, new hv() {

                    @Override
                    public void onFinish(int seqNo, int cmd, int retCode, int dataRetCode, JceStruct resp) {
                        AppMethodBeat.i(88282);
                        try {
                            // The inner try stops a Throwable raised by the caller's callback from
                            // leaving onFinish.
                            lr.b(IDualSharkProxyImp.TAG, "sendShark - cmd:" + cmd + ", retCode:" + retCode + ", dataRetCode:" + dataRetCode);
                            if (callback != null) {
                                callback.onFinish(seqNo, cmd, retCode, dataRetCode, resp);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        AppMethodBeat.o(88282);
                    }
                });
                AppMethodBeat.o(88284);
                return;
            }
        } catch (Throwable t) {
            // Failures while sending are only printed, so the caller cannot tell a failed send
            // from a successful one.
            t.printStackTrace();
            AppMethodBeat.o(88284);
        }
    }

    @Override
    public void sendShark(int cmdId, JceStruct request, JceStruct response, int flag, final IDualSharkCallback callback, long timeout) {
        AppMethodBeat.i(88285);
        try {
            if (gq.b() == null) {
                AppMethodBeat.o(88285);
                return;
            } else if (callback == null) {
                // Without a callback the request is sent without the timeout.
                gq.b().a(cmdId, request, response, flag, null);
                AppMethodBeat.o(88285);
                return;
            } else {
                gq.b().a(cmdId, request, response, flag, new hv() {

                    @Override
                    public void onFinish(int seqNo, int cmd, int retCode, int dataRetCode, JceStruct resp) {
                        AppMethodBeat.i(88283);
                        try {
                            // Unlike the other overload, this message omits dataRetCode, although
                            // the value is still passed on to the callback.
                            lr.b(IDualSharkProxyImp.TAG, "sendShark - cmd:" + cmd + ", retCode:" + retCode);
                            if (callback != null) {
                                callback.onFinish(seqNo, cmd, retCode, dataRetCode, resp);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        AppMethodBeat.o(88283);
                    }
                }, timeout);
                AppMethodBeat.o(88285);
                return;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            AppMethodBeat.o(88285);
        }
    }
}
