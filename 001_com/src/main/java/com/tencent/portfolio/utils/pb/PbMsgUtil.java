/*
 * Prints protobuf messages as JSON text through JsonFormat, with a type registry that lets Any
 * fields holding the three registered message types be expanded. On InvalidProtocolBufferException
 * it prints the stack trace.
 */
package com.tencent.portfolio.utils.pb;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.util.JsonFormat;
import com.tencent.portfolio.websocket.data.Pgw;
import com.tencent.portfolio.websocket.data.Quote;

public class PbMsgUtil {

    static JsonFormat.TypeRegistry typeRegistry = JsonFormat.TypeRegistry.newBuilder()
            .add(Quote.qtSubReq.getDescriptor())
            .add(Quote.qtSubReply.getDescriptor())
            .add(Pgw.heartResp.getDescriptor())
            .build();


    public static String toJson(MessageOrBuilder message){
        try {
            return JsonFormat.printer().usingTypeRegistry(typeRegistry).print(message);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // An empty string marks a failed conversion to callers.
        return "";
    }
}
