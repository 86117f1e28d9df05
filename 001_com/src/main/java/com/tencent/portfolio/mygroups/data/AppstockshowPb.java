/*
 * Encodes the watchlist quote query by hand and decodes its reply through a descriptor built at
 * class load. RequestParam and CgiPbRequest write bytes directly with CodedOutputStream.
 * CgiPbRespData parses bytes into a DynamicMessage of that descriptor and wraps each repeated
 * entry in an Info. The static block must finish before any parse: PARSER, CgiPbRespData and Info
 * all read RESP_DESCRIPTOR or INFO_DESCRIPTOR.
 */
package com.tencent.portfolio.mygroups.data;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Messages of the watchlist quote refresh (appstockshow-pb/query), in protobuf wire format.
 * All fields are strings. The field numbers are guesses, taken in the order the callers set or
 * read the fields (the server's schema decides them):
 * RequestParam: lv2 = 1, isdelay = 2, ref = 3, symbols = 4.
 * CgiPbRequest: param = 1.
 * CgiPbRespData: code = 1, list = 2 (repeated Info).
 * Info: code = 1, zsj = 2, isdelay = 3, state = 4, name = 5, zxj = 6, zd = 7, zdf = 8,
 * volume = 9, amount = 10, sjl = 11, syl = 12, jnzdf = 13, sz = 14, usdsz = 15, type = 16,
 * unit = 17, hsl = 18, roe = 19, roa = 20, wf = 21, time = 22, last = 23, pct = 24, tag = 25.
 * The reply is an AbstractMessage (the request's pbMsg slot holds it for the network log), so its
 * two types also stand in a descriptor and are read through DynamicMessage.
 */
public final class AppstockshowPb {

    /**
     * The position in this array sets each Info field's number, index i becoming field i + 1. For
     * example, "name" at index 4 is field 5, which Info.getName reads. Reordering or inserting an
     * entry shifts every later number and breaks the getters below.
     */
    private static final String[] INFO_FIELDS = {"code", "zsj", "isdelay", "state", "name", "zxj", "zd", "zdf",
            "volume", "amount", "sjl", "syl", "jnzdf", "sz", "usdsz", "type", "unit", "hsl", "roe", "roa", "wf",
            "time", "last", "pct", "tag"};

    private static final Descriptors.Descriptor RESP_DESCRIPTOR;
    private static final Descriptors.Descriptor INFO_DESCRIPTOR;

    static {
        DescriptorProtos.DescriptorProto.Builder info = DescriptorProtos.DescriptorProto.newBuilder().setName("Info");
        // Builds Info as 25 optional string fields numbered 1 to 25, in INFO_FIELDS order.
        for (int i = 0; i < INFO_FIELDS.length; i++) {
            info.addField(stringField(INFO_FIELDS[i], i + 1));
        }
        // The list field names its element type fully qualified (leading dot plus the package set
        // below), so buildFrom resolves it to the Info message in the same file.
        DescriptorProtos.DescriptorProto.Builder resp = DescriptorProtos.DescriptorProto.newBuilder().setName("CgiPbRespData")
                .addField(stringField("code", 1))
                .addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName("list").setNumber(2)
                        .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_REPEATED)
                        .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_MESSAGE)
                        .setTypeName(".appstockshow.Info"));
        DescriptorProtos.FileDescriptorProto file = DescriptorProtos.FileDescriptorProto.newBuilder()
                .setName("appstockshow.proto").setPackage("appstockshow").setSyntax("proto3")
                .addMessageType(info).addMessageType(resp).build();
        try {
            // The file has no imports, so it is built with an empty dependency array; buildFrom
            // checks names, numbers and type references here.
            Descriptors.FileDescriptor fd = Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]);
            INFO_DESCRIPTOR = fd.findMessageTypeByName("Info");
            RESP_DESCRIPTOR = fd.findMessageTypeByName("CgiPbRespData");
        } catch (Descriptors.DescriptorValidationException e) {
            // Thrown inside the static initializer, this surfaces as ExceptionInInitializerError,
            // and the class stays unusable for the rest of the process.
            throw new IllegalStateException(e);
        }
    }

    /**
     * One optional proto3 string field with the given name and number. Under proto3 an absent
     * value reads back as "".
     */
    private static DescriptorProtos.FieldDescriptorProto stringField(String name, int number) {
        return DescriptorProtos.FieldDescriptorProto.newBuilder().setName(name).setNumber(number)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING).build();
    }

    private AppstockshowPb() {
    }

    /**
     * The query's parameters. Empty strings are left out of the bytes (proto3).
     */
    public static final class RequestParam {
        private final String lv2;
        private final String isdelay;
        private final String ref;
        private final String symbols;

        private RequestParam(Builder b) {
            lv2 = b.lv2;
            isdelay = b.isdelay;
            ref = b.ref;
            symbols = b.symbols;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Must count exactly the fields that writeTo writes, because CgiPbRequest sizes its byte
         * array from this result. Empty strings add nothing.
         */
        int getSerializedSize() {
            int size = 0;
            // computeStringSize counts tag, length varint and UTF-8 bytes. For example, lv2 = "1"
            // gives 1 + 1 + 1 = 3 bytes.
            if (!lv2.isEmpty()) size += CodedOutputStream.computeStringSize(1, lv2);
            if (!isdelay.isEmpty()) size += CodedOutputStream.computeStringSize(2, isdelay);
            if (!ref.isEmpty()) size += CodedOutputStream.computeStringSize(3, ref);
            if (!symbols.isEmpty()) size += CodedOutputStream.computeStringSize(4, symbols);
            return size;
        }

        /**
         * Writes fields in ascending number order, with the same empty-string skips as
         * getSerializedSize. Both methods call isEmpty, so a setter given null makes them throw
         * NullPointerException.
         */
        void writeTo(CodedOutputStream out) throws IOException {
            if (!lv2.isEmpty()) out.writeString(1, lv2);
            if (!isdelay.isEmpty()) out.writeString(2, isdelay);
            if (!ref.isEmpty()) out.writeString(3, ref);
            if (!symbols.isEmpty()) out.writeString(4, symbols);
        }

        public static final class Builder {
            /**
             * Each parameter defaults to "", which the writers treat as absent.
             */
            private String lv2 = "";
            private String isdelay = "";
            private String ref = "";
            private String symbols = "";

            public Builder setLv2(String value) {
                lv2 = value;
                return this;
            }

            public Builder setIsdelay(String value) {
                isdelay = value;
                return this;
            }

            public Builder setRef(String value) {
                ref = value;
                return this;
            }

            public Builder setSymbols(String value) {
                symbols = value;
                return this;
            }

            public RequestParam build() {
                return new RequestParam(this);
            }
        }
    }

    /**
     * The request body: the parameters as message field 1.
     */
    public static final class CgiPbRequest {
        private final RequestParam param;

        private CgiPbRequest(RequestParam param) {
            this.param = param;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Serializes param as an embedded message: tag, payload length, then payload. With no
         * param, the result is an empty array. A param whose strings are all empty still gives two
         * bytes, the tag and a zero length.
         */
        public byte[] toByteArray() {
            int size = 0;
            if (param != null) {
                // Exact size, tag byte + length varint + payload. For example, with only lv2 =
                // "1": 1 + 1 + 3 = 5 bytes.
                size = CodedOutputStream.computeTagSize(1) + CodedOutputStream.computeUInt32SizeNoTag(param.getSerializedSize()) + param.getSerializedSize();
            }
            byte[] bytes = new byte[size];
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            try {
                if (param != null) {
                    // Wire type 2 is length-delimited, which embedded messages use.
                    out.writeTag(1, 2);
                    out.writeUInt32NoTag(param.getSerializedSize());
                    param.writeTo(out);
                }
                // Throws if fewer bytes were written than precomputed, so the size and write paths
                // cannot silently drift apart.
                out.checkNoSpaceLeft();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes;
        }

        public static final class Builder {
            private RequestParam param;

            public Builder setParam(RequestParam value) {
                param = value;
                return this;
            }

            public CgiPbRequest build() {
                return new CgiPbRequest(param);
            }
        }
    }

    /**
     * The reply: a code string and the stocks' quotes.
     */
    public static final class CgiPbRespData extends AbstractMessage {
        /**
         * Parses into a DynamicMessage of RESP_DESCRIPTOR and wraps it. Field numbers not in the
         * descriptor are kept in the unknown-field set rather than failing the parse.
         */
        private static final Parser<CgiPbRespData> PARSER = new AbstractParser<CgiPbRespData>() {
            @Override
            public CgiPbRespData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
                try {
                    // buildPartial skips the initialization check. The inherited parseFrom still
                    // checks the result afterwards.
                    return new CgiPbRespData(DynamicMessage.newBuilder(RESP_DESCRIPTOR).mergeFrom(input, registry).buildPartial());
                } catch (InvalidProtocolBufferException e) {
                    throw e;
                } catch (IOException e) {
                    // Other I/O failures from the stream are rethrown as the parser's declared
                    // exception type.
                    throw new InvalidProtocolBufferException(e);
                }
            }
        };

        private final DynamicMessage msg;
        private final List<Info> list;

        private CgiPbRespData(DynamicMessage msg) {
            this.msg = msg;
            // For a repeated message field, getField returns a List of DynamicMessage, empty when
            // the reply has no entries.
            List<?> items = (List<?>) msg.getField(RESP_DESCRIPTOR.findFieldByNumber(2));
            ArrayList<Info> infos = new ArrayList<Info>(items.size());
            for (Object item : items) {
                infos.add(new Info((DynamicMessage) item));
            }
            // Each Info is built once here, so getListList returns the same read-only list on
            // every call.
            list = Collections.unmodifiableList(infos);
        }

        public static CgiPbRespData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public String getCode() {
            // Under proto3 an absent code reads as "", not null.
            return (String) msg.getField(RESP_DESCRIPTOR.findFieldByNumber(1));
        }

        public List<Info> getListList() {
            return list;
        }

        public int getListCount() {
            return list.size();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return RESP_DESCRIPTOR;
        }

        /**
         * The inherited toString, equals, hashCode and serialization are all built from these
         * delegating accessors. Serializing the wrapper therefore gives the wrapped message's
         * fields and unknown fields.
         */
        @Override
        public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
            return msg.getAllFields();
        }

        @Override
        public boolean hasField(Descriptors.FieldDescriptor field) {
            return msg.hasField(field);
        }

        @Override
        public Object getField(Descriptors.FieldDescriptor field) {
            return msg.getField(field);
        }

        @Override
        public int getRepeatedFieldCount(Descriptors.FieldDescriptor field) {
            return msg.getRepeatedFieldCount(field);
        }

        @Override
        public Object getRepeatedField(Descriptors.FieldDescriptor field, int index) {
            return msg.getRepeatedField(field, index);
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return msg.getUnknownFields();
        }

        @Override
        public CgiPbRespData getDefaultInstanceForType() {
            // Wraps a fresh default DynamicMessage on each call, with an empty list.
            return new CgiPbRespData(DynamicMessage.getDefaultInstance(RESP_DESCRIPTOR));
        }

        @Override
        public Parser<CgiPbRespData> getParserForType() {
            return PARSER;
        }

        @Override
        public Message.Builder newBuilderForType() {
            // The returned builders come from DynamicMessage, so building them yields a
            // DynamicMessage of this descriptor, not a CgiPbRespData.
            return DynamicMessage.newBuilder(RESP_DESCRIPTOR);
        }

        @Override
        public Message.Builder toBuilder() {
            return msg.toBuilder();
        }
    }

    /**
     * One stock's quote in the reply; an absent field reads as "".
     */
    public static final class Info {
        private final DynamicMessage msg;

        private Info(DynamicMessage msg) {
            this.msg = msg;
        }

        private String get(int number) {
            // Looks the field up by number on every call; number must lie in 1 to 25. A field
            // missing from the reply returns the proto3 default "".
            return (String) msg.getField(INFO_DESCRIPTOR.findFieldByNumber(number));
        }

        public String getCode() { return get(1); }
        public String getZsj() { return get(2); }
        public String getIsdelay() { return get(3); }
        public String getState() { return get(4); }
        public String getName() { return get(5); }
        public String getZxj() { return get(6); }
        public String getZd() { return get(7); }
        public String getZdf() { return get(8); }
        public String getVolume() { return get(9); }
        public String getAmount() { return get(10); }
        public String getSjl() { return get(11); }
        public String getSyl() { return get(12); }
        public String getJnzdf() { return get(13); }
        public String getSz() { return get(14); }
        public String getUsdsz() { return get(15); }
        public String getType() { return get(16); }
        public String getUnit() { return get(17); }
        public String getHsl() { return get(18); }
        public String getRoe() { return get(19); }
        public String getRoa() { return get(20); }
        public String getWf() { return get(21); }
        public String getTime() { return get(22); }
        public String getLast() { return get(23); }
        public String getPct() { return get(24); }
        public String getTag() { return get(25); }
    }
}
