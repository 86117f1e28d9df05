/*
 * Defines the three message types of one protocol-buffer schema, plus their builders. qtSubReq
 * holds a list of item messages, each with repeated code and tag strings, and a string-to-string
 * map. qtData holds one code string and a string map. qtSubReply holds a list of qtData records, a
 * 64-bit count, a string map, an int return code and a message string. A static block builds the
 * shared file descriptor and the per-type accessor tables that every class below reads. Bytes
 * enter through each type's PARSER and parsing constructor and leave through writeTo, while
 * builders share their lists and maps with built messages and copy them before any later edit.
 */
package com.tencent.portfolio.websocket.data;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Has no instances; its only state is the static descriptor and accessor-table fields, set once in
 * the static block and read by every nested message and builder through getDescriptor and
 * internalGetFieldAccessorTable.
 */
public final class Quote {
    /**
     * Each descriptor is paired with an accessor table, one pair per message type: the three
     * top-level types, the nested item type and the three map-entry types. All are final and
     * assigned in dependency order in the static block, so no nested class can observe them unset
     * once Quote has finished initializing.
     */
    private static final GeneratedMessageV3.FieldAccessorTable itemFieldAccessorTable;
    private static final Descriptors.Descriptor itemDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable qtDataFieldAccessorTable;
    private static final Descriptors.Descriptor qtDataDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable qtDataKvEntryFieldAccessorTable;
    private static final Descriptors.Descriptor qtDataKvEntryDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable qtSubReplyFieldAccessorTable;
    private static final Descriptors.Descriptor qtSubReplyDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable qtSubReplyExtInfoEntryFieldAccessorTable;
    private static final Descriptors.Descriptor qtSubReplyExtInfoEntryDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable qtSubReqFieldAccessorTable;
    private static final Descriptors.Descriptor qtSubReqDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable qtSubReqExtInfoEntryFieldAccessorTable;
    private static final Descriptors.Descriptor qtSubReqExtInfoEntryDescriptor;
    /**
     * Not final because it is assigned inside the assigner callback rather than directly in the
     * static block; it stays null until internalBuildGeneratedFileFrom has invoked that callback.
     */
    private static Descriptors.FileDescriptor fileDescriptor;
    static {
        // Serialized schema descriptor split over concatenated literals and parsed by the protobuf
        // runtime. Field numbers and names in it have to stay in step with the wire tags in the
        // parsing constructors and the accessor names in the tables below, or reflection and
        // parsing disagree.
        final String[] descriptorData = { "\n\013quote.proto\022\005quote\"\u00b3\001\n\010qtSubReq\022%\n\007s" +
                "ubList\030\001 \003(\0132\024.quote.qtSubReq.item\022-\n\007ex" +
                "tInfo\030\002 \003(\0132\034.quote.qtSubReq.ExtInfoEntr" +
                "y\032!\n\004item\022\f\n\004code\030\001 \003(\t\022\013\n\003tag\030\002 \003(\t\032.\n" +
                "\014ExtInfoEntry\022\013\n\003key\030\001 \001(\t\022\r\n\005value\030\002 \001(" +
                "\t:\0028\001\"d\n\006qtData\022\014\n\004code\030\001 \001(\t\022!\n\002kv\030\002 \003" +
                "(\0132\025.quote.qtData.KvEntry\032)\n\007KvEntry\022\013\n\003k" +
                "ey\030\001 \001(\t\022\r\n\005value\030\002 \001(\t:\0028\001\"\u00b6\001\n\nqtSubRep" +
                "ly\022\031\n\002qt\030\001 \003(\0132\r.quote.qtData\022\016\n\006subNum\030" +
                "\002 \001(\003\022/\n\007extInfo\030\003 \003(\0132\036.quote.qtSubRepl" +
                "y.ExtInfoEntry\022\017\n\007retCode\030\n \001(\005\022\013\n\003msg\030\013" +
                " \001(\t\032.\n\014ExtInfoEntry\022\013\n\003key\030\001 \001(\t\022\r\n\005valu" +
                "e\030\002 \001(\t:\0028\001B9\n$com.tencent.portfolio.webs" +
                "ocket.dataZ\005quote\u00a2\002\tQSWSQuoteb\006proto3" };
        // The runtime hands the finished FileDescriptor to this callback, and storing it is what
        // makes getFileDescriptor usable for the lookups that follow. Returning null means no
        // extension registry is supplied for this schema.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                Quote.fileDescriptor = root;
                return null;
            }
        };
        // The empty array means the schema depends on no other descriptor file. Every lookup after
        // this line relies on fileDescriptor having been set by the callback, so they must stay
        // below it.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{ }, assigner);
        // Top-level message types are fetched by position in declaration order: 0 is used for
        // qtSubReq, 1 for qtData and 2 for qtSubReply. Reordering the schema would bind the wrong
        // descriptor to each class without any error here.
        qtSubReqDescriptor = (Descriptors.Descriptor)getFileDescriptor().getMessageTypes().get(0);
        // The strings are camel-case field stems; the accessor table uses them to find methods
        // such as getSubListList or getExtInfoMap by reflection, so their order has to match the
        // field order of the descriptor and each name needs matching methods on the message and
        // builder.
        qtSubReqFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(qtSubReqDescriptor, new String[]{ "SubList", "ExtInfo", });
        // Nested types are positional too: under qtSubReq, index 0 is the item message and index 1
        // is the entry type that backs the ExtInfo map.
        itemDescriptor = (Descriptors.Descriptor)qtSubReqDescriptor.getNestedTypes().get(0);
        itemFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(itemDescriptor, new String[]{ "Code", "Tag", });
        // Map fields are represented as repeated entry messages with a Key and a Value field,
        // which is why each map needs its own entry descriptor and table.
        qtSubReqExtInfoEntryDescriptor = (Descriptors.Descriptor)qtSubReqDescriptor.getNestedTypes().get(1);
        qtSubReqExtInfoEntryFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(qtSubReqExtInfoEntryDescriptor, new String[]{ "Key", "Value", });
        // Descriptor for qtData; it must be resolved before qtSubReply, whose first field is a
        // list of qtData.
        qtDataDescriptor = (Descriptors.Descriptor)getFileDescriptor().getMessageTypes().get(1);
        qtDataFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(qtDataDescriptor, new String[]{ "Code", "Kv", });
        // qtData has exactly one nested type, the entry message behind its Kv map.
        qtDataKvEntryDescriptor = (Descriptors.Descriptor)qtDataDescriptor.getNestedTypes().get(0);
        qtDataKvEntryFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(qtDataKvEntryDescriptor, new String[]{ "Key", "Value", });
        qtSubReplyDescriptor = (Descriptors.Descriptor)getFileDescriptor().getMessageTypes().get(2);
        // Five names for qtSubReply's five fields, in field-number order 1, 2, 3, 10, 11.
        qtSubReplyFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(qtSubReplyDescriptor, new String[]{ "Qt", "SubNum", "ExtInfo", "RetCode", "Msg", });
        // Entry type behind qtSubReply's ExtInfo map; it is distinct from qtSubReq's entry type
        // even though both carry string keys and values.
        qtSubReplyExtInfoEntryDescriptor = (Descriptors.Descriptor)qtSubReplyDescriptor.getNestedTypes().get(0);
        qtSubReplyExtInfoEntryFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(qtSubReplyExtInfoEntryDescriptor, new String[]{ "Key", "Value", });
    }
    /**
     * Returns the descriptor stored by the assigner callback; any nested class touching a Quote
     * static field triggers this class's static block first, so callers there see it already set.
     */
    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }
    /**
     * Read-only view implemented by both qtSubReq and its Builder, so code can read a finished
     * message and one still under construction through the same methods.
     */
    public interface qtSubReqOrBuilder
            extends MessageOrBuilder {

        /**
         * Element order is the order in which items were added or appeared on the wire.
         */
        List<qtSubReq.item>
        getSubListList();

        qtSubReq.item getSubList(int index);

        int getSubListCount();

        /**
         * The same elements typed as the read-only interface, which lets a builder return element
         * builders where a message returns finished items.
         */
        List<? extends qtSubReq.itemOrBuilder>
        getSubListOrBuilderList();

        qtSubReq.itemOrBuilder getSubListOrBuilder(
                int index);

        /**
         * Counts distinct keys; a key sent twice on the wire counts once.
         */
        int getExtInfoCount();

        /**
         * Both implementations throw NullPointerException for a null key instead of returning
         * false.
         */
        boolean containsExtInfo(
                String key);

        /**
         * Kept next to getExtInfoMap; every implementation here simply returns getExtInfoMap.
         */
        @Deprecated
        Map<String, String>
        getExtInfo();

        Map<String, String>
        getExtInfoMap();

        /**
         * Returns defaultValue only when the key is absent; a present key always wins, even when
         * defaultValue is also non-null.
         */
        String getExtInfoOrDefault(
                String key,
                String defaultValue);

        /**
         * Throws IllegalArgumentException when the key is absent rather than returning null.
         */
        String getExtInfoOrThrow(
                String key);
    }

    /**
     * Immutable message with a repeated item list (field 1) and a string map (field 2). Instances
     * come from PARSER, from Builder.buildPartial, or are the shared DEFAULT_INSTANCE; after
     * construction only the memoized size and hash change.
     */
    public static final class qtSubReq extends
            GeneratedMessageV3 implements qtSubReqOrBuilder {
        private static final long serialVersionUID = 0L;
        /**
         * Used by buildPartial, which assigns subList_ and extInfo_ directly on the result right
         * after this returns.
         */
        private qtSubReq(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Default state: the shared empty immutable list; extInfo_ stays null and is read through
         * internalGetExtInfo, which returns an empty map field for null.
         */
        private qtSubReq() {
            subList_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return unknownFields;
        }

        /**
         * Parsing constructor behind PARSER. Occurrences of field 1 accumulate in wire order, and
         * a key repeated in field 2 keeps its last value because each entry is a plain put.
         * Unknown fields are kept, not dropped, so they are written back out by writeTo.
         */
        private qtSubReq(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Starts from the default state so fields absent from the input keep their empty
            // defaults.
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Bit 0x1 records that subList_ has been replaced by a fresh ArrayList and bit 0x2
            // that extInfo_ has been created, so each is allocated only on the first matching tag.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A tag packs field number and wire type as (number << 3) | type; readTag
                    // returns 0 at the end of the input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Fields this class does not know go into unknownFields; the call returns
                        // false on an end-group tag, which also ends the loop.
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10.
                        // Each occurrence carries one whole embedded item message.
                        case 10: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                subList_ = new ArrayList<item>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            subList_.add(
                                    input.readMessage(item.parser(), extensionRegistry));

                            break;
                        }
                        // Tag 18 is field 2, length-delimited: (2 << 3) | 2 = 18. Each occurrence
                        // is one entry message with a key and a value.
                        case 18: {
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                extInfo_ = MapField.newMapField(
                                        ExtInfoDefaultEntryHolder.defaultEntry);
                                mutable_bitField0_ |= 0x00000002;
                            }
                            // The entry is parsed with the prototype entry's parser, so a key or
                            // value missing from the wire comes back as that prototype's default.
                            MapEntry<String, String>
                                    extInfo = input.readMessage(
                                    ExtInfoDefaultEntryHolder.defaultEntry.getParserForType(),
                                    extensionRegistry);
                            // A later entry with the same key overwrites an earlier one; for
                            // entries a=1 then a=2 the map ends as {a=2}.
                            extInfo_.getMutableMap().put(
                                    extInfo.getKey(), extInfo.getValue());
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached so Builder.mergeFrom can still merge what
                // was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O failures are wrapped so this constructor only ever throws
                // InvalidProtocolBufferException, with the partial message attached.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so even the unfinished message handed out with
                // an exception holds an unmodifiable list; when no item was read the list is still
                // the shared empty one and needs no wrapping.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    subList_ = Collections.unmodifiableList(subList_);
                }
                // Unknown fields are frozen here for the same reason, whatever way the loop ended.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Static accessor; the same descriptor is also reachable through the instance method
         * inherited from the superclass.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return Quote.qtSubReqDescriptor;
        }

        /**
         * Lets the reflection accessors reach the map by field number. Only 2 is a map field in
         * this message, so any other number throws RuntimeException.
         */
        @SuppressWarnings({"rawtypes"})
        @Override
        protected MapField internalGetMapField(
                int number) {
            switch (number) {
                case 2:
                    return internalGetExtInfo();
                default:
                    throw new RuntimeException(
                            "Invalid map field number: " + number);
            }
        }

        /**
         * Binds the shared table to this class and its Builder on first use; later calls return
         * the already prepared table.
         */
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return Quote.qtSubReqFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            qtSubReq.class, qtSubReq.Builder.class);
        }

        /**
         * Returns the internal list itself; it is always unmodifiable, either the shared empty
         * list or the wrapper installed at parse or build time.
         */
        public List<item> getSubListList() {
            return subList_;
        }

        /**
         * Same list typed as the read-only interface; no copy is made.
         */
        public List<? extends itemOrBuilder>
        getSubListOrBuilderList() {
            return subList_;
        }

        /**
         * Count of items, 0 for a message built or parsed without any.
         */
        public int getSubListCount() {
            return subList_.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0..count-1.
         */
        public item getSubList(int index) {
            return subList_.get(index);
        }

        /**
         * On a built message the OrBuilder view is simply the item itself.
         */
        public itemOrBuilder getSubListOrBuilder(
                int index) {
            return subList_.get(index);
        }

        /**
         * extInfo_ is null when no map was ever set; an empty map field is returned instead, so
         * readers never need a null check.
         */
        private MapField<
                String, String> internalGetExtInfo() {
            return extInfo_ == null ?
                    MapField.emptyMapField(ExtInfoDefaultEntryHolder.defaultEntry) : extInfo_;
        }

        /**
         * Counts keys in the map, 0 when extInfo_ is null.
         */
        public int getExtInfoCount() {
            return internalGetExtInfo().getMap().size();
        }

        /**
         * Membership test only; it never creates the map.
         */
        public boolean containsExtInfo(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetExtInfo().getMap().containsKey(key);
        }

        /**
         * Same map as getExtInfoMap.
         */
        @Deprecated
        public Map<String, String> getExtInfo() {
            return getExtInfoMap();
        }

        /**
         * Returns the map held by the map field; for a built or parsed message its contents do not
         * change afterwards.
         */
        public Map<String, String> getExtInfoMap() {
            return internalGetExtInfo().getMap();
        }

        /**
         * containsKey is checked before get, so with map {a=1} key a returns 1 and key b returns
         * defaultValue.
         */
        public String getExtInfoOrDefault(
                String key,
                String defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map =
                    internalGetExtInfo().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * With map {a=1}, key a returns 1 and key b throws IllegalArgumentException.
         */
        public String getExtInfoOrThrow(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map =
                    internalGetExtInfo().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * Cache of the required-field check: -1 means not yet checked, 1 initialized, 0 not. This
         * message has no required fields, so the first check stores 1 and later calls return true
         * at once.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in field-number order: each item as its own field-1 message, then each map
         * entry as a field-2 entry message, then any unknown fields kept from parsing. An empty
         * list or map writes nothing at all.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Each element is written with its own tag and length prefix, not packed.
            for (int i = 0; i < subList_.size(); i++) {
                output.writeMessage(1, subList_.get(i));
            }
            // Writes one entry message per key under field number 2, the same layout the parsing
            // constructor reads back under tag 18.
            GeneratedMessageV3
                    .serializeStringMapTo(
                            output,
                            internalGetExtInfo(),
                            ExtInfoDefaultEntryHolder.defaultEntry,
                            2);
            // Unknown fields go last, so a message parsed and written again keeps fields this
            // schema does not declare.
            unknownFields.writeTo(output);
        }

        /**
         * Result is cached in memoizedSize, where -1 means not yet computed; caching is only
         * correct because the message never changes after construction.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // computeMessageSize counts the tag byte, the length-prefix varint and the item's own
            // serialized size.
            for (int i = 0; i < subList_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, subList_.get(i));
            }
            // Each entry is sized by building a temporary entry message, the same message writeTo
            // emits, so the two always agree on the byte count.
            for (Map.Entry<String, String> entry
                    : internalGetExtInfo().getMap().entrySet()) {
                MapEntry<String, String>
                        extInfo = ExtInfoDefaultEntryHolder.defaultEntry.newBuilderForType()
                        .setKey(entry.getKey())
                        .setValue(entry.getValue())
                        .build();
                size += CodedOutputStream.computeMessageSize(2, extInfo);
            }
            // Unknown fields count toward the size because writeTo emits them too.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares the item list element by element, the map by its contents and the unknown
         * fields; an object that is not a qtSubReq is handed to the superclass comparison instead
         * of returning false here.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof qtSubReq)) {
                return super.equals(obj);
            }
            qtSubReq other = (qtSubReq) obj;

            // Short-circuits on the first difference, so later comparisons are skipped once result
            // is false.
            boolean result = true;
            result = result && getSubListList()
                    .equals(other.getSubListList());
            result = result && internalGetExtInfo().equals(
                    other.internalGetExtInfo());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * memoizedHashCode of 0 means not yet computed. The hash starts at 41, mixes in the
         * descriptor with factor 19, then for each non-empty field adds its number after
         * multiplying by 37 and its value hash after multiplying by 53, and ends with 29 times
         * plus the unknown-field hash.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // An empty list adds nothing, so it hashes like an absent field and stays consistent
            // with equals.
            if (getSubListCount() > 0) {
                hash = (37 * hash) + SUBLIST_FIELD_NUMBER;
                hash = (53 * hash) + getSubListList().hashCode();
            }
            // The map is mixed in only when it has entries, for the same reason as the list above.
            if (!internalGetExtInfo().getMap().isEmpty()) {
                hash = (37 * hash) + EXTINFO_FIELD_NUMBER;
                hash = (53 * hash) + internalGetExtInfo().hashCode();
            }
            // Unknown fields take part in the hash just as they do in equals.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * All byte-based parseFrom overloads delegate to PARSER and throw
         * InvalidProtocolBufferException on malformed input; the extension-registry variants only
         * pass the registry through.
         */
        public static qtSubReq parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static qtSubReq parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static qtSubReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static qtSubReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static qtSubReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static qtSubReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Stream-based overloads go through parseWithIOException so genuine I/O failures surface
         * as IOException instead of being wrapped.
         */
        public static qtSubReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static qtSubReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can follow each other on one stream.
         */
        public static qtSubReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static qtSubReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * For an already open CodedInputStream; reads until the stream's current end or limit.
         */
        public static qtSubReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static qtSubReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Instance form used by the generic message API; equivalent to newBuilder.
         */
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Goes through toBuilder on the default instance, which returns a plain empty Builder
         * without running a merge.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Starts empty and merges prototype, so prototype's list and map are shared or copied
         * exactly as mergeFrom(qtSubReq) decides.
         */
        public static Builder newBuilder(qtSubReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * The default instance skips the merge, since merging it would change nothing.
         */
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Used when this message is edited as a child of another builder; the parent is then
         * notified of changes through onChanged.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable builder for qtSubReq. The list lives either in subList_ or, once a nested
         * builder is requested, inside subListBuilder_; only one of the two is in use at a time,
         * and every list method branches on which. The map lives in extInfo_ and is copied on
         * first write when it is shared.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                qtSubReqOrBuilder {
            /**
             * Bit 0x1 set means subList_ is a private ArrayList this builder may change in place;
             * when clear, subList_ may be the empty list or a list shared with a message and must
             * be copied before any change.
             */
            private int bitField0_;

            /**
             * Starts as the shared empty list with the ownership bit clear.
             */
            private List<item> subList_ =
                    Collections.emptyList();
            /**
             * Null until getSubListFieldBuilder creates it; once set it owns the elements and
             * subList_ is null.
             */
            private RepeatedFieldBuilderV3<
                    item, item.Builder, itemOrBuilder> subListBuilder_;

            /**
             * Static descriptor accessor; the same descriptor as qtSubReq.getDescriptor.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return Quote.qtSubReqDescriptor;
            }

            /**
             * Read access for reflection; only field 2 is a map, any other number throws.
             */
            @SuppressWarnings({"rawtypes"})
            protected MapField internalGetMapField(
                    int number) {
                switch (number) {
                    case 2:
                        return internalGetExtInfo();
                    default:
                        throw new RuntimeException(
                                "Invalid map field number: " + number);
                }
            }
            /**
             * Write access for reflection; it goes through internalGetMutableExtInfo, which copies
             * the map first if a built message shares it.
             */
            @SuppressWarnings({"rawtypes"})
            protected MapField internalGetMutableMapField(
                    int number) {
                switch (number) {
                    case 2:
                        return internalGetMutableExtInfo();
                    default:
                        throw new RuntimeException(
                                "Invalid map field number: " + number);
                }
            }
            /**
             * Same shared accessor table as the message class, bound to both classes.
             */
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return Quote.qtSubReqFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                qtSubReq.class, qtSubReq.Builder.class);
            }

            /**
             * Only reachable through newBuilder or toBuilder; it starts from the field
             * initializers, which hold the empty list and a null map.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Constructor for child builders; the parent receives change notifications.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * When the shared alwaysUseFieldBuilders flag is set, the nested list builder is
             * created right away instead of on first request.
             */
            private void maybeForceBuilderInitialization() {
                if (qtSubReq.alwaysUseFieldBuilders) {
                    getSubListFieldBuilder();
                }
            }
            /**
             * Resets to the default state. The list is reset in whichever of the two places holds
             * it, and the map is emptied through the mutable accessor, which first copies it if a
             * built message still shares it, so earlier built messages keep their contents.
             */
            public Builder clear() {
                super.clear();
                if (subListBuilder_ == null) {
                    subList_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    subListBuilder_.clear();
                }
                internalGetMutableExtInfo().clear();
                return this;
            }

            /**
             * Instance form of the descriptor accessor, required by the message builder interface.
             */
            public Descriptors.Descriptor
            getDescriptorForType() {
                return Quote.qtSubReqDescriptor;
            }

            /**
             * Shared default instance; it equals a freshly cleared builder's build result.
             */
            public qtSubReq getDefaultInstanceForType() {
                return qtSubReq.getDefaultInstance();
            }

            /**
             * isInitialized always holds for this type, so build never throws here and returns the
             * same as buildPartial.
             */
            public qtSubReq build() {
                qtSubReq result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Hands the builder's list and map to the new message without copying. The list is
             * wrapped unmodifiable and its ownership bit cleared, and the map is made immutable,
             * so any later edit through this builder copies first and leaves the built message
             * untouched.
             */
            public qtSubReq buildPartial() {
                qtSubReq result = new qtSubReq(this);
                int from_bitField0_ = bitField0_;
                // Without a nested builder the list is either owned (bit set) and must be sealed,
                // or already shared and immutable and can be passed on as it is.
                if (subListBuilder_ == null) {
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        subList_ = Collections.unmodifiableList(subList_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.subList_ = subList_;
                } else {
                    // In nested-builder mode the nested builder produces an immutable list of
                    // built items.
                    result.subList_ = subListBuilder_.build();
                }
                // The same map field object ends up in both builder and message;
                // internalGetMutableExtInfo later sees it immutable and copies it.
                result.extInfo_ = internalGetExtInfo();
                result.extInfo_.makeImmutable();
                // Tells the builder it has been built, so a parent is notified again after the
                // next change.
                onBuilt();
                return result;
            }

            /**
             * Copy of this builder obtained through the superclass clone.
             */
            public Builder clone() {
                return super.clone();
            }
            /**
             * Reflection setters simply forward to the superclass, which uses the accessor table
             * to call the typed methods.
             */
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            /**
             * Fast path for a message of the same type; anything else goes through the
             * superclass's field-by-field reflective merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof qtSubReq) {
                    return mergeFrom((qtSubReq)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Appends other's list to this one and merges its map key by key, other's values
             * replacing existing ones on equal keys. For this map {a=1, b=2} merged with {b=3,
             * c=4} the result is {a=1, b=3, c=4}.
             */
            public Builder mergeFrom(qtSubReq other) {
                // The default instance is compared by identity; merging it would change nothing.
                if (other == qtSubReq.getDefaultInstance()) return this;
                // Which branch runs depends only on whether the nested list builder exists yet.
                if (subListBuilder_ == null) {
                    if (!other.subList_.isEmpty()) {
                        // When this list is empty, other's immutable list is shared outright with
                        // the ownership bit cleared, so merging a 3-item request into an empty
                        // builder copies nothing until the next edit.
                        if (subList_.isEmpty()) {
                            subList_ = other.subList_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            // Otherwise this list is made private first and other's items are
                            // appended after the existing ones.
                            ensureSubListIsMutable();
                            subList_.addAll(other.subList_);
                        }
                        onChanged();
                    }
                } else {
                    // An empty other list changes nothing in nested-builder mode.
                    if (!other.subList_.isEmpty()) {
                        // An empty nested builder is discarded and replaced by other's list the
                        // same way as above, then recreated at once only when the always-use flag
                        // is set.
                        if (subListBuilder_.isEmpty()) {
                            subListBuilder_.dispose();
                            subListBuilder_ = null;
                            subList_ = other.subList_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            // With the flag off this leaves subListBuilder_ null, putting the
                            // builder back into plain-list mode.
                            subListBuilder_ =
                                    qtSubReq.alwaysUseFieldBuilders ?
                                            getSubListFieldBuilder() : null;
                        } else {
                            // A non-empty nested builder appends copies of other's items as new
                            // elements.
                            subListBuilder_.addAllMessages(other.subList_);
                        }
                    }
                }
                // Writes through the mutable accessor, so a map still shared with a built message
                // is copied before the merge.
                internalGetMutableExtInfo().mergeFrom(
                        other.internalGetExtInfo());
                // Unknown fields are merged rather than replaced.
                this.mergeUnknownFields(other.unknownFields);
                // Notifies a parent builder of the change even when only unknown fields differed.
                onChanged();
                return this;
            }

            /**
             * Mirrors the message: no required fields, so the builder is always ready to build.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a complete message and merges it. If parsing fails, the finally block still
             * merges whatever was read before the error and then rethrows, unwrapped to its
             * IOException cause when there is one, so the builder can hold partial data after a
             * failure.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                qtSubReq parsedMessage = null;
                try {
                    // parsePartialFrom skips the initialization check, which cannot fail for this
                    // type anyway.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The unfinished message attached by the parsing constructor is recovered
                    // here, so the finally block can merge it.
                    parsedMessage = (qtSubReq) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Null only when the failure happened before any message object existed.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Copy-on-write guard: if the builder does not own subList_ yet, it is replaced by a
             * new ArrayList copy and the bit set. Every in-place list change on the plain-list
             * path calls this first.
             */
            private void ensureSubListIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    subList_ = new ArrayList<item>(subList_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * Returns an unmodifiable view in plain-list mode, so callers cannot bypass the
             * ownership bit by changing the list directly.
             */
            public List<item> getSubListList() {
                if (subListBuilder_ == null) {
                    return Collections.unmodifiableList(subList_);
                } else {
                    return subListBuilder_.getMessageList();
                }
            }

            /**
             * Counts elements in whichever place currently holds them.
             */
            public int getSubListCount() {
                if (subListBuilder_ == null) {
                    return subList_.size();
                } else {
                    return subListBuilder_.getCount();
                }
            }

            /**
             * In nested-builder mode the element is built from its builder when one exists.
             */
            public item getSubList(int index) {
                if (subListBuilder_ == null) {
                    return subList_.get(index);
                } else {
                    return subListBuilder_.getMessage(index);
                }
            }

            /**
             * Replaces the element at index, which must be within 0..count-1. Null is rejected
             * before the list is copied, so a failed call leaves the list shared as it was.
             */
            public Builder setSubList(
                    int index, item value) {
                if (subListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureSubListIsMutable();
                    subList_.set(index, value);
                    onChanged();
                } else {
                    subListBuilder_.setMessage(index, value);
                }
                return this;
            }
            /**
             * builderForValue is built at call time, so later edits to that builder do not reach
             * the stored item.
             */
            public Builder setSubList(
                    int index, item.Builder builderForValue) {
                if (subListBuilder_ == null) {
                    ensureSubListIsMutable();
                    subList_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    subListBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends at the end; a null value throws NullPointerException and leaves the list
             * unchanged.
             */
            public Builder addSubList(item value) {
                if (subListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureSubListIsMutable();
                    subList_.add(value);
                    onChanged();
                } else {
                    subListBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at index and shifts later elements right; index may equal the current count
             * to append.
             */
            public Builder addSubList(
                    int index, item value) {
                if (subListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureSubListIsMutable();
                    subList_.add(index, value);
                    onChanged();
                } else {
                    subListBuilder_.addMessage(index, value);
                }
                return this;
            }

            /**
             * Builds the given builder immediately and appends the result.
             */
            public Builder addSubList(
                    item.Builder builderForValue) {
                if (subListBuilder_ == null) {
                    ensureSubListIsMutable();
                    subList_.add(builderForValue.build());
                    onChanged();
                } else {
                    subListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * Builds the given builder and inserts the result at index.
             */
            public Builder addSubList(
                    int index, item.Builder builderForValue) {
                if (subListBuilder_ == null) {
                    ensureSubListIsMutable();
                    subList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    subListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends every element of values in iteration order, after making the list private.
             */
            public Builder addAllSubList(
                    Iterable<? extends item> values) {
                if (subListBuilder_ == null) {
                    ensureSubListIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, subList_);
                    onChanged();
                } else {
                    subListBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * Resets to the shared empty list and drops ownership, so the next add allocates a
             * fresh ArrayList through ensureSubListIsMutable.
             */
            public Builder clearSubList() {
                if (subListBuilder_ == null) {
                    subList_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                } else {
                    subListBuilder_.clear();
                }
                return this;
            }

            /**
             * Removes the element at index and shifts later elements left.
             */
            public Builder removeSubList(int index) {
                if (subListBuilder_ == null) {
                    ensureSubListIsMutable();
                    subList_.remove(index);
                    onChanged();
                } else {
                    subListBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Switches the builder permanently into nested-builder mode and returns an editable
             * builder for the element at index; edits through it appear in the next build.
             */
            public item.Builder getSubListBuilder(
                    int index) {
                return getSubListFieldBuilder().getBuilder(index);
            }

            /**
             * Returns the element itself in plain-list mode and the nested builder's view
             * otherwise, without switching modes.
             */
            public itemOrBuilder getSubListOrBuilder(
                    int index) {
                if (subListBuilder_ == null) {
                    return subList_.get(index);
                } else {
                    return subListBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * Unlike getSubListOrBuilder, this checks for the nested builder first; both orders
             * give the same result.
             */
            public List<? extends itemOrBuilder>
            getSubListOrBuilderList() {
                if (subListBuilder_ != null) {
                    return subListBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(subList_);
                }
            }

            /**
             * Appends a default item and returns its builder, forcing nested-builder mode.
             */
            public item.Builder addSubListBuilder() {
                return getSubListFieldBuilder().addBuilder(
                        item.getDefaultInstance());
            }

            /**
             * Inserts a default item at index and returns its builder, forcing nested-builder
             * mode.
             */
            public item.Builder addSubListBuilder(
                    int index) {
                return getSubListFieldBuilder().addBuilder(
                        index, item.getDefaultInstance());
            }

            /**
             * Returns the builders for all elements, which also forces nested-builder mode.
             */
            public List<item.Builder>
            getSubListBuilderList() {
                return getSubListFieldBuilder().getBuilderList();
            }
            /**
             * Moves the list into a RepeatedFieldBuilderV3, passing whether this builder owns it
             * so the nested builder knows whether it must copy first, plus the parent hook and the
             * current clean state for change notifications.
             */
            private RepeatedFieldBuilderV3<
                    item, item.Builder, itemOrBuilder>
            getSubListFieldBuilder() {
                if (subListBuilder_ == null) {
                    subListBuilder_ = new RepeatedFieldBuilderV3<
                            item, item.Builder, itemOrBuilder>(
                            subList_,
                            ((bitField0_ & 0x00000001) == 0x00000001),
                            getParentForChildren(),
                            isClean());
                    // subList_ is nulled once handed over, which is why every list method checks
                    // subListBuilder_ first.
                    subList_ = null;
                }
                return subListBuilder_;
            }

            /**
             * Null until first written; after buildPartial it may be immutable and shared with a
             * built message.
             */
            private MapField<
                    String, String> extInfo_;
            /**
             * Read path: never allocates, returning an empty map field while nothing has been
             * stored.
             */
            private MapField<String, String>
            internalGetExtInfo() {
                return extInfo_ == null ?
                        MapField.emptyMapField(ExtInfoDefaultEntryHolder.defaultEntry) : extInfo_;
            }
            /**
             * Marks the builder changed, then creates the map on first use or copies it when it is
             * immutable, typically because buildPartial handed it to a message. Every map mutator
             * goes through here, so a built message never sees later builder edits.
             */
            private MapField<String, String>
            internalGetMutableExtInfo() {
                onChanged();;
                if (extInfo_ == null) {
                    extInfo_ = MapField.newMapField(ExtInfoDefaultEntryHolder.defaultEntry);
                }
                // After this check the returned map field is mutable and owned by this builder
                // alone.
                if (!extInfo_.isMutable()) {
                    extInfo_ = extInfo_.copy();
                }
                return extInfo_;
            }

            /**
             * Reads without copying, so counting never triggers the copy-on-write path.
             */
            public int getExtInfoCount() {
                return internalGetExtInfo().getMap().size();
            }

            /**
             * A null key throws NullPointerException instead of returning false.
             */
            public boolean containsExtInfo(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                return internalGetExtInfo().getMap().containsKey(key);
            }

            /**
             * Same map as getExtInfoMap.
             */
            @Deprecated
            public Map<String, String> getExtInfo() {
                return getExtInfoMap();
            }
            /**
             * Returns the current map contents; in the builder these can change with later put or
             * remove calls.
             */
            public Map<String, String> getExtInfoMap() {
                return internalGetExtInfo().getMap();
            }
            /**
             * With map {a=1}, key a returns 1 and key b returns defaultValue; a null key throws.
             */
            public String getExtInfoOrDefault(
                    String key,
                    String defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        internalGetExtInfo().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            /**
             * With map {a=1}, key a returns 1 and key b throws IllegalArgumentException.
             */
            public String getExtInfoOrThrow(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        internalGetExtInfo().getMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            /**
             * Empties the map through the mutable accessor, so a map shared with a built message
             * is copied first and that message keeps its entries.
             */
            public Builder clearExtInfo() {
                internalGetMutableExtInfo().getMutableMap()
                        .clear();
                return this;
            }

            /**
             * Removing a key that is not present leaves the map unchanged; a null key throws
             * before the map is touched.
             */
            public Builder removeExtInfo(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                internalGetMutableExtInfo().getMutableMap()
                        .remove(key);
                return this;
            }

            /**
             * Returns the live mutable map; changes to it land directly in this builder.
             */
            @Deprecated
            public Map<String, String>
            getMutableExtInfo() {
                return internalGetMutableExtInfo().getMutableMap();
            }

            /**
             * Both key and value must be non-null; an existing key has its value replaced.
             */
            public Builder putExtInfo(
                    String key,
                    String value) {
                if (key == null) {
                    throw new NullPointerException();
                }
                if (value == null) {
                    throw new NullPointerException();
                }
                internalGetMutableExtInfo().getMutableMap()
                        .put(key, value);
                return this;
            }

            /**
             * Copies every entry of values into the map, with later keys replacing earlier ones.
             */
            public Builder putAllExtInfo(
                    Map<String, String> values) {
                internalGetMutableExtInfo().getMutableMap()
                        .putAll(values);
                return this;
            }
            /**
             * Replaces the unknown fields using the superclass's proto3 variant.
             */
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            /**
             * Adds the given unknown fields to the ones already held.
             */
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        /**
         * Shared empty message; newBuilder, toBuilder and mergeFrom compare against it by identity
         * to skip work.
         */
        private static final qtSubReq DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new qtSubReq();
        }

        /**
         * Returns the same object on every call.
         */
        public static qtSubReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Every parse path ends here; parsePartialFrom runs the parsing constructor, and an error
         * carries the partly read message with it.
         */
        private static final Parser<qtSubReq>
                PARSER = new AbstractParser<qtSubReq>() {
            public qtSubReq parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new qtSubReq(input, extensionRegistry);
            }
        };

        /**
         * The same parser object is used for reading nested qtSubReq values.
         */
        public static Parser<qtSubReq> parser() {
            return PARSER;
        }

        /**
         * Instance form of parser() for the generic message API.
         */
        @Override
        public Parser<qtSubReq> getParserForType() {
            return PARSER;
        }

        /**
         * Same object as getDefaultInstance.
         */
        public qtSubReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Wire field number of the item list; used by hashCode and matched by tag 10 in the
         * parsing constructor.
         */
        public static final int SUBLIST_FIELD_NUMBER = 1;
        /**
         * Always an unmodifiable list once the constructor or buildPartial has finished.
         */
        private List<item> subList_;

        /**
         * Wire field number of the map; used by hashCode and matched by tag 18.
         */
        public static final int EXTINFO_FIELD_NUMBER = 2;
        /**
         * Holder class so the prototype entry is created only on first use, after the entry
         * descriptor has been set. The prototype supplies the parser for incoming entries and the
         * builder for sizing outgoing ones, and its default key and value fill in any part an
         * entry leaves out.
         */
        private static final class ExtInfoDefaultEntryHolder {
            static final MapEntry<
                    String, String> defaultEntry =
                    MapEntry
                            .<String, String>newDefaultInstance(
                                    Quote.qtSubReqExtInfoEntryDescriptor,
                                    WireFormat.FieldType.STRING,
                                    "",
                                    WireFormat.FieldType.STRING,
                                    "");
        }
        /**
         * Null until a parse or build stores a map; read through internalGetExtInfo.
         */
        private MapField<
                String, String> extInfo_;

        /**
         * Read-only view shared by item and its Builder.
         */
        public interface itemOrBuilder extends
                MessageOrBuilder {
            List<String>
            getCodeList();

            int getCodeCount();

            String getCode(int index);

            ByteString
            getCodeBytes(int index);

            List<String>
            getTagList();

            int getTagCount();

            String getTag(int index);

            ByteString
            getTagBytes(int index);
        }

        /**
         * Immutable nested message with two repeated string lists, code (field 1) and tag (field
         * 2). LazyStringList lets each element be held as a String or as raw UTF-8 bytes and
         * converts between them on demand.
         */
        public static final class item extends
                GeneratedMessageV3 implements itemOrBuilder {
            private static final long serialVersionUID = 0L;
            private item(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
            }
            /**
             * Both lists start as the shared immutable EMPTY list.
             */
            private item() {
                code_ = LazyStringArrayList.EMPTY;
                tag_ = LazyStringArrayList.EMPTY;
            }

            @Override
            public final UnknownFieldSet
            getUnknownFields() {
                return unknownFields;
            }
            /**
             * Each field-1 or field-2 occurrence adds one string to its list in wire order;
             * readStringRequireUtf8 throws for bytes that are not valid UTF-8, ending the parse
             * with the partial message attached.
             */
            private item(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                this();
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                // Bit 0x1 tracks allocation of code_ and bit 0x2 that of tag_.
                int mutable_bitField0_ = 0;
                UnknownFieldSet.Builder unknownFields =
                        UnknownFieldSet.newBuilder();
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!parseUnknownFieldProto3(
                                        input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1, length-delimited: (1 << 3) | 2 = 10.
                            case 10: {
                                // The string is read before the list is allocated, so a malformed
                                // string throws without allocating anything.
                                String s = input.readStringRequireUtf8();
                                if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                    code_ = new LazyStringArrayList();
                                    mutable_bitField0_ |= 0x00000001;
                                }
                                code_.add(s);
                                break;
                            }
                            // Tag 18 is field 2, length-delimited: (2 << 3) | 2 = 18.
                            case 18: {
                                String s = input.readStringRequireUtf8();
                                if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                    tag_ = new LazyStringArrayList();
                                    mutable_bitField0_ |= 0x00000002;
                                }
                                tag_.add(s);
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(this);
                } finally {
                    // Only lists allocated during the parse need sealing; untouched ones are still
                    // the immutable EMPTY list.
                    if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                        code_ =
                                code_.getUnmodifiableView();
                    }
                    if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                        tag_ =
                                tag_.getUnmodifiableView();
                    }
                    // Unknown fields are frozen on both success and failure.
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }
            public static final Descriptors.Descriptor
            getDescriptor() {
                return Quote.itemDescriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return Quote.itemFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                item.class, item.Builder.class);
            }

            /**
             * Wire field number of code, used in hashCode.
             */
            public static final int CODE_FIELD_NUMBER = 1;
            /**
             * Either EMPTY or an unmodifiable view after construction.
             */
            private LazyStringList code_;

            /**
             * Returns the internal list, which is EMPTY or an unmodifiable view, so the message
             * cannot be changed through it.
             */
            public ProtocolStringList
            getCodeList() {
                return code_;
            }

            /**
             * Count of code strings, 0 when none were set.
             */
            public int getCodeCount() {
                return code_.size();
            }

            /**
             * Decodes the element to a String if it is held as bytes.
             */
            public String getCode(int index) {
                return code_.get(index);
            }

            /**
             * Returns the element's UTF-8 bytes, encoding from String if needed.
             */
            public ByteString
            getCodeBytes(int index) {
                return code_.getByteString(index);
            }
            public static final int TAG_FIELD_NUMBER = 2;
            private LazyStringList tag_;

            /**
             * Same rules as getCodeList, applied to the tag list.
             */
            public ProtocolStringList
            getTagList() {
                return tag_;
            }

            public int getTagCount() {
                return tag_.size();
            }

            public String getTag(int index) {
                return tag_.get(index);
            }

            /**
             * UTF-8 bytes of the tag at index.
             */
            public ByteString
            getTagBytes(int index) {
                return tag_.getByteString(index);
            }
            /**
             * No required fields, so this caches 1 on the first call and returns true.
             */
            private byte memoizedIsInitialized = -1;
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return true;
                if (isInitialized == 0) return false;

                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * All code strings go out first, then all tag strings, each as its own tagged field,
             * followed by unknown fields.
             */
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                for (int i = 0; i < code_.size(); i++) {
                    // getRaw passes the stored form, String or ByteString, so no conversion is
                    // forced just to write.
                    GeneratedMessageV3.writeString(output, 1, code_.getRaw(i));
                }
                for (int i = 0; i < tag_.size(); i++) {
                    GeneratedMessageV3.writeString(output, 2, tag_.getRaw(i));
                }
                unknownFields.writeTo(output);
            }

            /**
             * Repeated strings cost one tag byte each, because tags 10 and 18 each fit in a single
             * varint byte, plus a length prefix and the UTF-8 bytes. For code ["ab", "c"]:
             * dataSize is (1 + 2) + (1 + 1) = 5, and 2 tag bytes bring the code part to 7.
             */
            public int getSerializedSize() {
                int size = memoizedSize;
                if (size != -1) return size;

                size = 0;
                {
                    // Length prefixes and payloads are summed per list without tags; tags are
                    // added in one step below.
                    int dataSize = 0;
                    for (int i = 0; i < code_.size(); i++) {
                        dataSize += computeStringSizeNoTag(code_.getRaw(i));
                    }
                    size += dataSize;
                    // One byte of tag per element, matching what writeTo emits for each string.
                    size += 1 * getCodeList().size();
                }
                {
                    int dataSize = 0;
                    for (int i = 0; i < tag_.size(); i++) {
                        dataSize += computeStringSizeNoTag(tag_.getRaw(i));
                    }
                    size += dataSize;
                    size += 1 * getTagList().size();
                }
                size += unknownFields.getSerializedSize();
                memoizedSize = size;
                return size;
            }

            /**
             * Compares both lists element by element and the unknown fields; list order matters,
             * so ["a","b"] does not equal ["b","a"].
             */
            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof item)) {
                    return super.equals(obj);
                }
                item other = (item) obj;

                boolean result = true;
                result = result && getCodeList()
                        .equals(other.getCodeList());
                result = result && getTagList()
                        .equals(other.getTagList());
                result = result && unknownFields.equals(other.unknownFields);
                return result;
            }

            /**
             * Follows the same scheme as qtSubReq.hashCode: 41 start, factor 19 for the
             * descriptor, 37 and 53 for each non-empty field, 29 for unknown fields; 0 means not
             * yet computed.
             */
            @Override
            public int hashCode() {
                if (memoizedHashCode != 0) {
                    return memoizedHashCode;
                }
                int hash = 41;
                hash = (19 * hash) + getDescriptor().hashCode();
                // Empty lists are skipped so they hash the same as absent fields.
                if (getCodeCount() > 0) {
                    hash = (37 * hash) + CODE_FIELD_NUMBER;
                    hash = (53 * hash) + getCodeList().hashCode();
                }
                if (getTagCount() > 0) {
                    hash = (37 * hash) + TAG_FIELD_NUMBER;
                    hash = (53 * hash) + getTagList().hashCode();
                }
                hash = (29 * hash) + unknownFields.hashCode();
                memoizedHashCode = hash;
                return hash;
            }

            /**
             * Byte-based overloads delegate to PARSER and throw InvalidProtocolBufferException on
             * malformed input.
             */
            public static item parseFrom(
                    ByteBuffer data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }
            public static item parseFrom(
                    ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }
            public static item parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }
            public static item parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }
            public static item parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }
            public static item parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }
            /**
             * Stream-based overloads report I/O failures as IOException.
             */
            public static item parseFrom(InputStream input)
                    throws IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input);
            }
            public static item parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input, extensionRegistry);
            }
            /**
             * Reads a varint length prefix and then exactly that many bytes.
             */
            public static item parseDelimitedFrom(InputStream input)
                    throws IOException {
                return GeneratedMessageV3
                        .parseDelimitedWithIOException(PARSER, input);
            }
            public static item parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3
                        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }
            public static item parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input);
            }
            public static item parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input, extensionRegistry);
            }

            /**
             * Equivalent to newBuilder.
             */
            public Builder newBuilderForType() { return newBuilder(); }
            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }
            public static Builder newBuilder(item prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }
            /**
             * The default instance yields a plain empty Builder; any other instance is merged into
             * a new one.
             */
            public Builder toBuilder() {
                return this == DEFAULT_INSTANCE
                        ? new Builder() : new Builder().mergeFrom(this);
            }

            /**
             * Child builder variant for when an item is edited inside a parent builder.
             */
            @Override
            protected Builder newBuilderForType(
                    BuilderParent parent) {
                Builder builder = new Builder(parent);
                return builder;
            }

            /**
             * Mutable builder for item. Like the outer builders it shares lists with built
             * messages, using bitField0_ bits 0x1 (code) and 0x2 (tag) to know which list it owns
             * and may change in place.
             */
            public static final class Builder extends
                    GeneratedMessageV3.Builder<Builder> implements
                    itemOrBuilder {
                public static final Descriptors.Descriptor
                getDescriptor() {
                    return Quote.itemDescriptor;
                }

                protected GeneratedMessageV3.FieldAccessorTable
                internalGetFieldAccessorTable() {
                    return Quote.itemFieldAccessorTable
                            .ensureFieldAccessorsInitialized(
                                    item.class, item.Builder.class);
                }

                /**
                 * Starts with both lists EMPTY and no ownership bits set.
                 */
                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(
                        BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }
                /**
                 * item has no message-typed fields, so nothing is created here even when the flag
                 * is set.
                 */
                private void maybeForceBuilderInitialization() {
                    if (item.alwaysUseFieldBuilders) {
                    }
                }
                /**
                 * Resets both lists to EMPTY and clears both ownership bits, so the next add
                 * allocates a fresh list.
                 */
                public Builder clear() {
                    super.clear();
                    code_ = LazyStringArrayList.EMPTY;
                    bitField0_ = (bitField0_ & ~0x00000001);
                    tag_ = LazyStringArrayList.EMPTY;
                    bitField0_ = (bitField0_ & ~0x00000002);
                    return this;
                }

                public Descriptors.Descriptor
                getDescriptorForType() {
                    return Quote.itemDescriptor;
                }

                public item getDefaultInstanceForType() {
                    return item.getDefaultInstance();
                }

                /**
                 * Never throws for this type, since isInitialized is always true.
                 */
                public item build() {
                    item result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                /**
                 * Seals each owned list with an unmodifiable view, clears its bit and hands it to
                 * the message without copying; the next edit in this builder then copies through
                 * ensureCodeIsMutable or ensureTagIsMutable.
                 */
                public item buildPartial() {
                    item result = new item(this);
                    // A list that is not owned is EMPTY or already shared and immutable, so it is
                    // passed on unchanged.
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        code_ = code_.getUnmodifiableView();
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.code_ = code_;
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        tag_ = tag_.getUnmodifiableView();
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    result.tag_ = tag_;
                    onBuilt();
                    return result;
                }

                /**
                 * Copy of this builder obtained through the superclass clone.
                 */
                public Builder clone() {
                    return super.clone();
                }
                public Builder setField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return super.setField(field, value);
                }
                public Builder clearField(
                        Descriptors.FieldDescriptor field) {
                    return super.clearField(field);
                }
                public Builder clearOneof(
                        Descriptors.OneofDescriptor oneof) {
                    return super.clearOneof(oneof);
                }
                public Builder setRepeatedField(
                        Descriptors.FieldDescriptor field,
                        int index, Object value) {
                    return super.setRepeatedField(field, index, value);
                }
                public Builder addRepeatedField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return super.addRepeatedField(field, value);
                }
                /**
                 * Same-type messages take the typed merge below; others go through reflection.
                 */
                public Builder mergeFrom(Message other) {
                    if (other instanceof item) {
                        return mergeFrom((item)other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                /**
                 * Appends other's code and tag lists to this builder's lists. For code ["x"]
                 * merged with ["y", "z"] the result is ["x", "y", "z"].
                 */
                public Builder mergeFrom(item other) {
                    // Merging the shared default instance is skipped by an identity check.
                    if (other == item.getDefaultInstance()) return this;
                    if (!other.code_.isEmpty()) {
                        // An empty list here adopts other's immutable list with its bit cleared,
                        // so no copy is made until the next edit.
                        if (code_.isEmpty()) {
                            code_ = other.code_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            // A non-empty list is made private before other's strings are appended
                            // after the existing ones.
                            ensureCodeIsMutable();
                            code_.addAll(other.code_);
                        }
                        onChanged();
                    }
                    if (!other.tag_.isEmpty()) {
                        if (tag_.isEmpty()) {
                            tag_ = other.tag_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                        } else {
                            ensureTagIsMutable();
                            tag_.addAll(other.tag_);
                        }
                        onChanged();
                    }
                    // Unknown fields are merged, not replaced.
                    this.mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                /**
                 * Always true; item has no required fields.
                 */
                public final boolean isInitialized() {
                    return true;
                }

                /**
                 * Merges a parsed message; on failure, whatever was read before the error is still
                 * merged before the exception propagates.
                 */
                public Builder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    item parsedMessage = null;
                    try {
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (item) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }
                /**
                 * Bit 0x1 owns code_ and bit 0x2 owns tag_; a clear bit means the list may be
                 * shared and must be copied before any change.
                 */
                private int bitField0_;

                /**
                 * Starts as the shared EMPTY list.
                 */
                private LazyStringList code_ = LazyStringArrayList.EMPTY;
                /**
                 * Replaces a shared or EMPTY list with a new LazyStringArrayList copy before the
                 * first in-place change.
                 */
                private void ensureCodeIsMutable() {
                    if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                        code_ = new LazyStringArrayList(code_);
                        bitField0_ |= 0x00000001;
                    }
                }

                /**
                 * Returns an unmodifiable view because the builder's own list may be mutable.
                 */
                public ProtocolStringList
                getCodeList() {
                    return code_.getUnmodifiableView();
                }

                /**
                 * Count of code strings held right now.
                 */
                public int getCodeCount() {
                    return code_.size();
                }

                /**
                 * Decodes the element to a String if it is held as bytes.
                 */
                public String getCode(int index) {
                    return code_.get(index);
                }

                /**
                 * UTF-8 bytes of the code at index.
                 */
                public ByteString
                getCodeBytes(int index) {
                    return code_.getByteString(index);
                }

                /**
                 * Replaces the string at index, which must be within 0..count-1; null throws
                 * before the list is copied.
                 */
                public Builder setCode(
                        int index, String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureCodeIsMutable();
                    code_.set(index, value);
                    onChanged();
                    return this;
                }

                /**
                 * Appends one code string; null throws before any change.
                 */
                public Builder addCode(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureCodeIsMutable();
                    code_.add(value);
                    onChanged();
                    return this;
                }

                /**
                 * Appends every string of values in iteration order after making the list private.
                 */
                public Builder addAllCode(
                        Iterable<String> values) {
                    ensureCodeIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, code_);
                    onChanged();
                    return this;
                }

                /**
                 * Back to EMPTY with ownership cleared.
                 */
                public Builder clearCode() {
                    code_ = LazyStringArrayList.EMPTY;
                    bitField0_ = (bitField0_ & ~0x00000001);;
                    onChanged();
                    return this;
                }

                /**
                 * Rejects bytes that are not valid UTF-8 up front, so the stored element can later
                 * be decoded as a String.
                 */
                public Builder addCodeBytes(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);
                    ensureCodeIsMutable();
                    code_.add(value);
                    onChanged();
                    return this;
                }

                /**
                 * Starts as the shared EMPTY list, owned through bit 0x2.
                 */
                private LazyStringList tag_ = LazyStringArrayList.EMPTY;
                /**
                 * Copy-on-write guard for tag_, the same as ensureCodeIsMutable but with bit 0x2.
                 */
                private void ensureTagIsMutable() {
                    if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                        tag_ = new LazyStringArrayList(tag_);
                        bitField0_ |= 0x00000002;
                    }
                }

                /**
                 * Unmodifiable view of the builder's tag list.
                 */
                public ProtocolStringList
                getTagList() {
                    return tag_.getUnmodifiableView();
                }

                public int getTagCount() {
                    return tag_.size();
                }

                public String getTag(int index) {
                    return tag_.get(index);
                }

                public ByteString
                getTagBytes(int index) {
                    return tag_.getByteString(index);
                }

                /**
                 * Replaces the tag at index; null throws before the list is copied.
                 */
                public Builder setTag(
                        int index, String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTagIsMutable();
                    tag_.set(index, value);
                    onChanged();
                    return this;
                }

                /**
                 * Appends one tag; null throws before any change.
                 */
                public Builder addTag(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTagIsMutable();
                    tag_.add(value);
                    onChanged();
                    return this;
                }

                /**
                 * Appends every tag of values in iteration order.
                 */
                public Builder addAllTag(
                        Iterable<String> values) {
                    ensureTagIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, tag_);
                    onChanged();
                    return this;
                }

                /**
                 * Back to EMPTY with bit 0x2 cleared.
                 */
                public Builder clearTag() {
                    tag_ = LazyStringArrayList.EMPTY;
                    bitField0_ = (bitField0_ & ~0x00000002);;
                    onChanged();
                    return this;
                }

                /**
                 * Validates UTF-8 before storing the raw bytes.
                 */
                public Builder addTagBytes(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);
                    ensureTagIsMutable();
                    tag_.add(value);
                    onChanged();
                    return this;
                }
                /**
                 * Replaces unknown fields using the proto3 variant.
                 */
                public final Builder setUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    return super.setUnknownFieldsProto3(unknownFields);
                }

                public final Builder mergeUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    return super.mergeUnknownFields(unknownFields);
                }

            }

            /**
             * Shared empty item, used by identity checks and as the template for
             * addSubListBuilder.
             */
            private static final item DEFAULT_INSTANCE;
            static {
                DEFAULT_INSTANCE = new item();
            }

            /**
             * Returns the same object on every call.
             */
            public static item getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Used by qtSubReq's parsing constructor to read each embedded item.
             */
            private static final Parser<item>
                    PARSER = new AbstractParser<item>() {
                public item parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new item(input, extensionRegistry);
                }
            };

            /**
             * Shared parser for item, also used for nested reads.
             */
            public static Parser<item> parser() {
                return PARSER;
            }

            @Override
            public Parser<item> getParserForType() {
                return PARSER;
            }

            public item getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

        }

    }

    /**
     * Read-only view shared by qtData and its Builder.
     */
    public interface qtDataOrBuilder extends
            MessageOrBuilder {
        String getCode();

        ByteString
        getCodeBytes();

        int getKvCount();

        boolean containsKv(
                String key);

        @Deprecated
        Map<String, String>
        getKv();

        /**
         * Current map contents; on a built message they never change.
         */
        Map<String, String>
        getKvMap();

        String getKvOrDefault(
                String key,
                String defaultValue);

        String getKvOrThrow(
                String key);
    }

    /**
     * Immutable message with one string code (field 1) and a string-to-string map kv (field 2). As
     * a proto3 scalar, an empty code is not written to the wire, so it reads back the same as an
     * unset one.
     */
    public static final class qtData extends
            GeneratedMessageV3 implements qtDataOrBuilder {
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        private qtData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Only code needs a default here; kv_ stays null and reads as an empty map.
         */
        private qtData() {
            code_ = "";
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return unknownFields;
        }
        /**
         * Parsing constructor. Field 1 is a single string, so if it appears more than once the
         * last value on the wire wins; map entries accumulate with later duplicate keys winning.
         */
        private qtData(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1, length-delimited: (1 << 3) | 2 = 10; the bytes must
                        // be valid UTF-8.
                        case 10: {
                            String s = input.readStringRequireUtf8();

                            // Plain assignment, so a second code on the wire replaces the first.
                            code_ = s;
                            break;
                        }
                        // Tag 18 is field 2, length-delimited: (2 << 3) | 2 = 18; bit 0x2 records
                        // that kv_ has been created.
                        case 18: {
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                kv_ = MapField.newMapField(
                                        KvDefaultEntryHolder.defaultEntry);
                                mutable_bitField0_ |= 0x00000002;
                            }
                            MapEntry<String, String>
                                    kv = input.readMessage(
                                    KvDefaultEntryHolder.defaultEntry.getParserForType(),
                                    extensionRegistry);
                            // A repeated key keeps its last value.
                            kv_.getMutableMap().put(
                                    kv.getKey(), kv.getValue());
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(this);
            } finally {
                // Unknown fields are frozen on both success and failure.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        /**
         * Static access to the descriptor looked up at index 1 in the static block.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return Quote.qtDataDescriptor;
        }

        /**
         * Only field 2 is a map here; any other number throws RuntimeException.
         */
        @SuppressWarnings({"rawtypes"})
        @Override
        protected MapField internalGetMapField(
                int number) {
            switch (number) {
                case 2:
                    return internalGetKv();
                default:
                    throw new RuntimeException(
                            "Invalid map field number: " + number);
            }
        }
        /**
         * Binds the shared table to qtData and its Builder on first use.
         */
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return Quote.qtDataFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            qtData.class, qtData.Builder.class);
        }

        /**
         * Wire field number of code, mixed into hashCode on every call.
         */
        public static final int CODE_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString. The getters convert on demand and cache the
         * converted form, and volatile makes that cached write visible to other threads reading
         * the same message.
         */
        private volatile Object code_;

        /**
         * If the field holds bytes, they are decoded as UTF-8 once and the String stored back, so
         * later calls skip the decoding.
         */
        public String getCode() {
            Object ref = code_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                // The bytes were already validated as UTF-8 when parsed or set, so decoding cannot
                // lose data.
                String s = bs.toStringUtf8();
                code_ = s;
                return s;
            }
        }

        /**
         * Reverse conversion: a String is encoded to UTF-8 and the ByteString cached, which
         * writeTo and getSerializedSize rely on for their emptiness check.
         */
        public ByteString
        getCodeBytes() {
            Object ref = code_;
            if (ref instanceof String) {
                // After this, code_ holds bytes until getCode converts it back.
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                code_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Wire field number of the map.
         */
        public static final int KV_FIELD_NUMBER = 2;
        /**
         * Lazily created prototype entry for kv, supplying the entry parser and builder.
         */
        private static final class KvDefaultEntryHolder {
            static final MapEntry<
                    String, String> defaultEntry =
                    MapEntry
                            .<String, String>newDefaultInstance(
                                    Quote.qtDataKvEntryDescriptor,
                                    WireFormat.FieldType.STRING,
                                    "",
                                    WireFormat.FieldType.STRING,
                                    "");
        }
        /**
         * Null until a parse or build stores a map.
         */
        private MapField<
                String, String> kv_;
        /**
         * Returns an empty map field while kv_ is null, so readers never see null.
         */
        private MapField<String, String>
        internalGetKv() {
            return kv_ == null ?
                    MapField.emptyMapField(KvDefaultEntryHolder.defaultEntry) : kv_;
        }

        /**
         * Number of distinct keys.
         */
        public int getKvCount() {
            return internalGetKv().getMap().size();
        }

        /**
         * A null key throws NullPointerException.
         */
        public boolean containsKv(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetKv().getMap().containsKey(key);
        }

        /**
         * Same map as getKvMap.
         */
        @Deprecated
        public Map<String, String> getKv() {
            return getKvMap();
        }

        /**
         * Map contents as parsed or built.
         */
        public Map<String, String> getKvMap() {
            return internalGetKv().getMap();
        }

        /**
         * With kv {bid=1}, key bid returns 1 and any absent key returns defaultValue.
         */
        public String getKvOrDefault(
                String key,
                String defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map =
                    internalGetKv().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * An absent key throws IllegalArgumentException instead of returning null.
         */
        public String getKvOrThrow(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map =
                    internalGetKv().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * No required fields, so the first call caches 1 and returns true.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Code, then map entries, then unknown fields, in field-number order.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Code is written only when non-empty, since proto3 omits default values; writeString
            // accepts either stored form of code_.
            if (!getCodeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, code_);
            }
            // One entry message per key under field number 2.
            GeneratedMessageV3
                    .serializeStringMapTo(
                            output,
                            internalGetKv(),
                            KvDefaultEntryHolder.defaultEntry,
                            2);
            unknownFields.writeTo(output);
        }

        /**
         * Mirrors writeTo: an empty code adds 0 bytes, and each map entry is sized by building the
         * same entry message writeTo would emit.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // A non-empty code costs 1 tag byte, a length varint and its UTF-8 bytes; "600000"
            // takes 1 + 1 + 6 = 8 bytes.
            if (!getCodeBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, code_);
            }
            // Each entry costs its tag byte, its length prefix and the entry message's own size.
            for (Map.Entry<String, String> entry
                    : internalGetKv().getMap().entrySet()) {
                MapEntry<String, String>
                        kv = KvDefaultEntryHolder.defaultEntry.newBuilderForType()
                        .setKey(entry.getKey())
                        .setValue(entry.getValue())
                        .build();
                size += CodedOutputStream.computeMessageSize(2, kv);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares code as text, the map by contents and the unknown fields.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof qtData)) {
                return super.equals(obj);
            }
            qtData other = (qtData) obj;

            boolean result = true;
            // getCode decodes a byte-held code first, so a String and a ByteString form with the
            // same text compare equal.
            result = result && getCode()
                    .equals(other.getCode());
            result = result && internalGetKv().equals(
                    other.internalGetKv());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Unlike the map, code is always mixed in, even when empty, because a single scalar has no
         * presence to test.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // Field number, then the code's String hash with the usual 37 and 53 factors.
            hash = (37 * hash) + CODE_FIELD_NUMBER;
            hash = (53 * hash) + getCode().hashCode();
            // The map is skipped when empty so it hashes like an absent field.
            if (!internalGetKv().getMap().isEmpty()) {
                hash = (37 * hash) + KV_FIELD_NUMBER;
                hash = (53 * hash) + internalGetKv().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Byte-based overloads delegate to PARSER and throw InvalidProtocolBufferException on
         * malformed input.
         */
        public static qtData parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static qtData parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static qtData parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static qtData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static qtData parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static qtData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Stream-based overloads report I/O failures as IOException.
         */
        public static qtData parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static qtData parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads a length prefix and then exactly that many bytes.
         */
        public static qtData parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static qtData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static qtData parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static qtData parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Equivalent to newBuilder.
         */
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(qtData prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * The default instance yields a plain empty Builder; any other instance is merged in.
         */
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable builder for qtData. code_ holds a String or ByteString just like the message's
         * field, and the map is shared with built messages and copied on first write.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                qtDataOrBuilder {
            /**
             * Not read by any method shown in this builder.
             */
            private int bitField0_;

            /**
             * Either a String or a validated ByteString; getCode and getCodeBytes cache whichever
             * form they produce.
             */
            private Object code_ = "";

            public static final Descriptors.Descriptor
            getDescriptor() {
                return Quote.qtDataDescriptor;
            }

            /**
             * Read access for reflection; field 2 only.
             */
            @SuppressWarnings({"rawtypes"})
            protected MapField internalGetMapField(
                    int number) {
                switch (number) {
                    case 2:
                        return internalGetKv();
                    default:
                        throw new RuntimeException(
                                "Invalid map field number: " + number);
                }
            }
            /**
             * Write access for reflection; copies the map first when a built message shares it.
             */
            @SuppressWarnings({"rawtypes"})
            protected MapField internalGetMutableMapField(
                    int number) {
                switch (number) {
                    case 2:
                        return internalGetMutableKv();
                    default:
                        throw new RuntimeException(
                                "Invalid map field number: " + number);
                }
            }
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return Quote.qtDataFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                qtData.class, qtData.Builder.class);
            }
            /**
             * Starts with the default code and a null map.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * qtData has no message-typed fields, so nothing is created here.
             */
            private void maybeForceBuilderInitialization() {
                if (qtData.alwaysUseFieldBuilders) {
                }
            }
            /**
             * Resets code and empties the map; a map shared with a built message is copied before
             * clearing, so that message keeps its entries.
             */
            public Builder clear() {
                super.clear();
                code_ = "";

                // Clearing goes through the mutable accessor, so the copy-on-write rule still
                // holds.
                internalGetMutableKv().clear();
                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return Quote.qtDataDescriptor;
            }

            public qtData getDefaultInstanceForType() {
                return qtData.getDefaultInstance();
            }

            /**
             * Never throws for this type.
             */
            public qtData build() {
                qtData result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * code_ is passed on as is, String or ByteString, and the map is handed over and made
             * immutable, so the next builder edit copies it.
             */
            public qtData buildPartial() {
                qtData result = new qtData(this);
                int from_bitField0_ = bitField0_;
                // Sharing code_ is fine because both String and ByteString are immutable.
                result.code_ = code_;
                // The same map field object ends up in both builder and message until the builder
                // next writes to it.
                result.kv_ = internalGetKv();
                result.kv_.makeImmutable();
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            /**
             * Same-type messages take the typed merge; others go through reflection.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof qtData) {
                    return mergeFrom((qtData)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * A non-empty code from other replaces this builder's code, and an empty one leaves it
             * alone, so a merge can never clear code. The map merges key by key with other's
             * values winning.
             */
            public Builder mergeFrom(qtData other) {
                if (other == qtData.getDefaultInstance()) return this;
                // getCode forces decoding for the emptiness test, but the raw stored form of
                // other.code_ is what gets copied.
                if (!other.getCode().isEmpty()) {
                    code_ = other.code_;
                    onChanged();
                }
                // Map merge through the mutable accessor, copying first if shared.
                internalGetMutableKv().mergeFrom(
                        other.internalGetKv());
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a parsed message; on failure the partly read message is still merged before
             * the exception propagates.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                qtData parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (qtData) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Decodes a ByteString once and caches the String, like the message getter.
             */
            public String getCode() {
                Object ref = code_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    code_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String once and caches the bytes.
             */
            public ByteString
            getCodeBytes() {
                Object ref = code_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    code_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null throws; any other String, including an empty one, is stored as is.
             */
            public Builder setCode(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                code_ = value;
                onChanged();
                return this;
            }

            /**
             * Restores the code of the default instance.
             */
            public Builder clearCode() {

                code_ = getDefaultInstance().getCode();
                onChanged();
                return this;
            }

            /**
             * Null throws, and invalid UTF-8 is rejected before storing, so getCode can always
             * decode the bytes.
             */
            public Builder setCodeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Validation happens before assignment, so a rejected value leaves the previous
                // code in place.
                checkByteStringIsUtf8(value);

                code_ = value;
                onChanged();
                return this;
            }

            /**
             * Null until first written; immutable while shared with a built message.
             */
            private MapField<
                    String, String> kv_;
            /**
             * Read path that never allocates.
             */
            private MapField<String, String>
            internalGetKv() {
                return kv_ == null ?
                        MapField.emptyMapField(KvDefaultEntryHolder.defaultEntry) : kv_;
            }
            /**
             * Marks the builder changed, then creates the map on first use or copies it when it is
             * immutable; every kv mutator goes through here.
             */
            private MapField<String, String>
            internalGetMutableKv() {
                onChanged();;
                if (kv_ == null) {
                    kv_ = MapField.newMapField(KvDefaultEntryHolder.defaultEntry);
                }
                // An immutable map means buildPartial handed it to a message, so a copy is taken
                // before any write.
                if (!kv_.isMutable()) {
                    kv_ = kv_.copy();
                }
                return kv_;
            }

            /**
             * Reads without copying.
             */
            public int getKvCount() {
                return internalGetKv().getMap().size();
            }

            /**
             * A null key throws NullPointerException.
             */
            public boolean containsKv(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                return internalGetKv().getMap().containsKey(key);
            }

            @Deprecated
            public Map<String, String> getKv() {
                return getKvMap();
            }
            public Map<String, String> getKvMap() {
                return internalGetKv().getMap();
            }
            /**
             * Returns defaultValue only for an absent key; a null key throws.
             */
            public String getKvOrDefault(
                    String key,
                    String defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        internalGetKv().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            /**
             * An absent key throws IllegalArgumentException.
             */
            public String getKvOrThrow(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        internalGetKv().getMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            /**
             * Empties the map, copying first if a built message shares it.
             */
            public Builder clearKv() {
                internalGetMutableKv().getMutableMap()
                        .clear();
                return this;
            }

            /**
             * Removing an absent key changes nothing; a null key throws first.
             */
            public Builder removeKv(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                internalGetMutableKv().getMutableMap()
                        .remove(key);
                return this;
            }

            /**
             * Live mutable map; changes go straight into this builder.
             */
            @Deprecated
            public Map<String, String>
            getMutableKv() {
                return internalGetMutableKv().getMutableMap();
            }

            /**
             * Key and value must both be non-null; an existing key gets its value replaced.
             */
            public Builder putKv(
                    String key,
                    String value) {
                if (key == null) {
                    throw new NullPointerException();
                }
                if (value == null) {
                    throw new NullPointerException();
                }
                internalGetMutableKv().getMutableMap()
                        .put(key, value);
                return this;
            }

            /**
             * Copies every entry of values, with later keys replacing earlier ones.
             */
            public Builder putAllKv(
                    Map<String, String> values) {
                internalGetMutableKv().getMutableMap()
                        .putAll(values);
                return this;
            }
            /**
             * Replaces unknown fields using the proto3 variant.
             */
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        /**
         * Shared empty qtData, compared by identity in mergeFrom and toBuilder and used by
         * addQtBuilder.
         */
        private static final qtData DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new qtData();
        }

        public static qtData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Used by qtSubReply's parsing constructor for each embedded record.
         */
        private static final Parser<qtData>
                PARSER = new AbstractParser<qtData>() {
            public qtData parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new qtData(input, extensionRegistry);
            }
        };

        public static Parser<qtData> parser() {
            return PARSER;
        }

        @Override
        public Parser<qtData> getParserForType() {
            return PARSER;
        }

        public qtData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Read-only view shared by qtSubReply and its Builder.
     */
    public interface qtSubReplyOrBuilder extends
            MessageOrBuilder {
        List<qtData>
        getQtList();

        qtData getQt(int index);

        int getQtCount();

        List<? extends qtDataOrBuilder>
        getQtOrBuilderList();

        qtDataOrBuilder getQtOrBuilder(
                int index);

        /**
         * 64-bit value; 0 is the default and is not written to the wire.
         */
        long getSubNum();

        int getExtInfoCount();

        boolean containsExtInfo(
                String key);

        @Deprecated
        Map<String, String>
        getExtInfo();

        Map<String, String>
        getExtInfoMap();

        String getExtInfoOrDefault(
                String key,
                String defaultValue);

        String getExtInfoOrThrow(
                String key);

        /**
         * 0 is the default and is not written to the wire.
         */
        int getRetCode();

        /**
         * The message text; empty when unset.
         */
        String getMsg();

        ByteString
        getMsgBytes();
    }

    /**
     * Immutable message with a list of qtData records (field 1), a 64-bit count subNum (field 2),
     * a string map extInfo (field 3), an int retCode (field 10) and a string msg (field 11).
     */
    public static final class qtSubReply extends
            GeneratedMessageV3 implements qtSubReplyOrBuilder {
        private static final long serialVersionUID = 0L;
        /**
         * Only ever set to 0, in buildPartial.
         */
        private int bitField0_;
        private qtSubReply(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Defaults for every field: empty list, zero numbers, empty msg; extInfo_ stays null and
         * reads as an empty map.
         */
        private qtSubReply() {
            qt_ = Collections.emptyList();
            subNum_ = 0L;
            retCode_ = 0;
            msg_ = "";
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return unknownFields;
        }
        /**
         * Parsing constructor. List entries and map entries accumulate; scalar fields keep the
         * last value seen on the wire; unknown tags are kept for re-serialization.
         */
        private qtSubReply(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Bit 0x1 tracks allocation of qt_ and bit 0x4 that of extInfo_.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1, length-delimited; each occurrence is one embedded
                        // qtData record, appended in wire order.
                        case 10: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                qt_ = new ArrayList<qtData>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            qt_.add(
                                    input.readMessage(qtData.parser(), extensionRegistry));
                            break;
                        }
                        // Tag 16 is field 2 with wire type 0, a varint: (2 << 3) | 0 = 16;
                        // readInt64 decodes it.
                        case 16: {

                            subNum_ = input.readInt64();
                            break;
                        }
                        // Tag 26 is field 3, length-delimited: (3 << 3) | 2 = 26.
                        case 26: {
                            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                                extInfo_ = MapField.newMapField(
                                        ExtInfoDefaultEntryHolder.defaultEntry);
                                mutable_bitField0_ |= 0x00000004;
                            }
                            MapEntry<String, String>
                                    extInfo = input.readMessage(
                                    ExtInfoDefaultEntryHolder.defaultEntry.getParserForType(),
                                    extensionRegistry);
                            // A repeated key keeps its last value.
                            extInfo_.getMutableMap().put(
                                    extInfo.getKey(), extInfo.getValue());
                            break;
                        }
                        // Tag 80 is field 10 as a varint: (10 << 3) | 0 = 80, still a single tag
                        // byte.
                        case 80: {

                            retCode_ = input.readInt32();
                            break;
                        }
                        // Tag 90 is field 11, length-delimited: (11 << 3) | 2 = 90; the string
                        // must be valid UTF-8.
                        case 90: {
                            String s = input.readStringRequireUtf8();

                            msg_ = s;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(this);
            } finally {
                // Seals the record list on success and on failure, so the unfinished message
                // handed out with an exception is consistent too.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    qt_ = Collections.unmodifiableList(qt_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            return Quote.qtSubReplyDescriptor;
        }

        /**
         * The map here is field 3, not field 2 as in the other two messages; any other number
         * throws RuntimeException.
         */
        @SuppressWarnings({"rawtypes"})
        @Override
        protected MapField internalGetMapField(
                int number) {
            switch (number) {
                case 3:
                    return internalGetExtInfo();
                default:
                    throw new RuntimeException(
                            "Invalid map field number: " + number);
            }
        }
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return Quote.qtSubReplyFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            qtSubReply.class, qtSubReply.Builder.class);
        }

        /**
         * Wire field number of the record list.
         */
        public static final int QT_FIELD_NUMBER = 1;
        /**
         * Always an unmodifiable list after construction.
         */
        private List<qtData> qt_;

        /**
         * Returns the internal unmodifiable list directly, in wire or insertion order.
         */
        public List<qtData> getQtList() {
            return qt_;
        }

        public List<? extends qtDataOrBuilder>
        getQtOrBuilderList() {
            return qt_;
        }

        public int getQtCount() {
            return qt_.size();
        }

        public qtData getQt(int index) {
            return qt_.get(index);
        }

        public qtDataOrBuilder getQtOrBuilder(
                int index) {
            return qt_.get(index);
        }

        /**
         * Wire field number of subNum.
         */
        public static final int SUBNUM_FIELD_NUMBER = 2;
        /**
         * 0 by default and after parsing input that lacks field 2.
         */
        private long subNum_;

        public long getSubNum() {
            return subNum_;
        }

        /**
         * Wire field number of the map.
         */
        public static final int EXTINFO_FIELD_NUMBER = 3;
        /**
         * Lazily created prototype entry for this message's ExtInfo map, bound to its own entry
         * descriptor.
         */
        private static final class ExtInfoDefaultEntryHolder {
            static final MapEntry<
                    String, String> defaultEntry =
                    MapEntry
                            .<String, String>newDefaultInstance(
                                    Quote.qtSubReplyExtInfoEntryDescriptor,
                                    WireFormat.FieldType.STRING,
                                    "",
                                    WireFormat.FieldType.STRING,
                                    "");
        }
        /**
         * Null until a parse or build stores a map.
         */
        private MapField<
                String, String> extInfo_;
        /**
         * Returns an empty map field while extInfo_ is null.
         */
        private MapField<String, String>
        internalGetExtInfo() {
            return extInfo_ == null ?
                    MapField.emptyMapField(ExtInfoDefaultEntryHolder.defaultEntry) : extInfo_;
        }

        public int getExtInfoCount() {
            return internalGetExtInfo().getMap().size();
        }

        public boolean containsExtInfo(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetExtInfo().getMap().containsKey(key);
        }

        @Deprecated
        public Map<String, String> getExtInfo() {
            return getExtInfoMap();
        }

        public Map<String, String> getExtInfoMap() {
            return internalGetExtInfo().getMap();
        }

        public String getExtInfoOrDefault(
                String key,
                String defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map =
                    internalGetExtInfo().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        public String getExtInfoOrThrow(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map =
                    internalGetExtInfo().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * Wire field number of retCode.
         */
        public static final int RETCODE_FIELD_NUMBER = 10;
        private int retCode_;

        public int getRetCode() {
            return retCode_;
        }

        public static final int MSG_FIELD_NUMBER = 11;
        /**
         * Holds a String or ByteString with lazy, cached conversion, like qtData's code_.
         */
        private volatile Object msg_;

        /**
         * Decodes stored bytes once and caches the String.
         */
        public String getMsg() {
            Object ref = msg_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                msg_ = s;
                return s;
            }
        }

        /**
         * Encodes a String once and caches the ByteString for writeTo and getSerializedSize.
         */
        public ByteString
        getMsgBytes() {
            Object ref = msg_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                msg_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * No required fields, so the first call caches 1 and returns true.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes in field-number order: records, subNum, map entries, retCode, msg, then unknown
         * fields. A reply with retCode 0 and an empty msg carries neither field on the wire, and a
         * reader gets the same defaults back.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            for (int i = 0; i < qt_.size(); i++) {
                output.writeMessage(1, qt_.get(i));
            }
            // A zero subNum is omitted as a proto3 default.
            if (subNum_ != 0L) {
                output.writeInt64(2, subNum_);
            }
            // One entry message per key under field number 3.
            GeneratedMessageV3
                    .serializeStringMapTo(
                            output,
                            internalGetExtInfo(),
                            ExtInfoDefaultEntryHolder.defaultEntry,
                            3);
            // A zero retCode is omitted.
            if (retCode_ != 0) {
                output.writeInt32(10, retCode_);
            }
            // An empty msg is omitted; the check converts msg_ to bytes once and caches it.
            if (!getMsgBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 11, msg_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Mirrors writeTo byte for byte. For subNum = 5 the field costs 1 tag byte + 1 varint byte
         * = 2; for retCode = 1 it also costs 2, since tag 80 fits in one byte. A negative retCode
         * takes 10 value bytes, because int32 varints are sign-extended to 64 bits.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < qt_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, qt_.get(i));
            }
            // Zero adds nothing, matching writeTo.
            if (subNum_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(2, subNum_);
            }
            // Each entry costs its tag byte, its length prefix and the entry message's size.
            for (Map.Entry<String, String> entry
                    : internalGetExtInfo().getMap().entrySet()) {
                MapEntry<String, String>
                        extInfo = ExtInfoDefaultEntryHolder.defaultEntry.newBuilderForType()
                        .setKey(entry.getKey())
                        .setValue(entry.getValue())
                        .build();
                size += CodedOutputStream.computeMessageSize(3, extInfo);
            }
            // Zero adds nothing, matching writeTo.
            if (retCode_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(10, retCode_);
            }
            // An empty msg adds nothing; otherwise tag byte, length varint and UTF-8 bytes.
            if (!getMsgBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(11, msg_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares every field plus unknown fields; records are compared one by one with
         * qtData.equals, and msg is compared as decoded text.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof qtSubReply)) {
                return super.equals(obj);
            }
            qtSubReply other = (qtSubReply) obj;

            boolean result = true;
            result = result && getQtList()
                    .equals(other.getQtList());
            // Numbers are compared by value, so unset and explicit zero are equal.
            result = result && (getSubNum()
                    == other.getSubNum());
            result = result && internalGetExtInfo().equals(
                    other.internalGetExtInfo());
            result = result && (getRetCode()
                    == other.getRetCode());
            result = result && getMsg()
                    .equals(other.getMsg());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Same scheme as the other messages; 0 in memoizedHashCode means not yet computed.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // The record list is mixed in only when non-empty.
            if (getQtCount() > 0) {
                hash = (37 * hash) + QT_FIELD_NUMBER;
                hash = (53 * hash) + getQtList().hashCode();
            }
            // subNum, retCode and msg are always mixed in, even at their defaults.
            hash = (37 * hash) + SUBNUM_FIELD_NUMBER;
            // Internal.hashLong folds the 64-bit value into an int hash.
            hash = (53 * hash) + Internal.hashLong(
                    getSubNum());
            if (!internalGetExtInfo().getMap().isEmpty()) {
                hash = (37 * hash) + EXTINFO_FIELD_NUMBER;
                hash = (53 * hash) + internalGetExtInfo().hashCode();
            }
            // retCode adds its own value after the factor 53.
            hash = (37 * hash) + RETCODE_FIELD_NUMBER;
            hash = (53 * hash) + getRetCode();
            // msg is hashed as text, so both stored forms give the same hash.
            hash = (37 * hash) + MSG_FIELD_NUMBER;
            hash = (53 * hash) + getMsg().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Byte-based overloads delegate to PARSER and throw InvalidProtocolBufferException on
         * malformed input.
         */
        public static qtSubReply parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static qtSubReply parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static qtSubReply parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static qtSubReply parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static qtSubReply parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static qtSubReply parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Stream-based overloads report I/O failures as IOException.
         */
        public static qtSubReply parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static qtSubReply parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads a length prefix and then exactly that many bytes.
         */
        public static qtSubReply parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static qtSubReply parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static qtSubReply parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static qtSubReply parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Equivalent to newBuilder.
         */
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(qtSubReply prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * The default instance yields a plain empty Builder; any other is merged into a new one.
         */
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable builder for qtSubReply. The record list uses the same two modes as qtSubReq's
         * builder, plain list or nested field builder; scalars are plain fields; the map is copied
         * on first write when shared.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                qtSubReplyOrBuilder {
            /**
             * Only bit 0x1 is used, marking ownership of qt_.
             */
            private int bitField0_;

            /**
             * Starts as the shared empty list with ownership clear.
             */
            private List<qtData> qt_ =
                    Collections.emptyList();
            /**
             * Null until getQtFieldBuilder creates it; once set, qt_ is null.
             */
            private RepeatedFieldBuilderV3<
                    qtData, qtData.Builder, qtDataOrBuilder> qtBuilder_;

            /**
             * Builder copy of subNum; 0 means unset.
             */
            private long subNum_;

            private int retCode_;

            /**
             * String or validated ByteString, converted and cached on demand.
             */
            private Object msg_ = "";

            public static final Descriptors.Descriptor
            getDescriptor() {
                return Quote.qtSubReplyDescriptor;
            }

            /**
             * Read access for reflection; only field 3 is a map here.
             */
            @SuppressWarnings({"rawtypes"})
            protected MapField internalGetMapField(
                    int number) {
                switch (number) {
                    case 3:
                        return internalGetExtInfo();
                    default:
                        throw new RuntimeException(
                                "Invalid map field number: " + number);
                }
            }
            /**
             * Write access for reflection; copies the map first when a built message shares it.
             */
            @SuppressWarnings({"rawtypes"})
            protected MapField internalGetMutableMapField(
                    int number) {
                switch (number) {
                    case 3:
                        return internalGetMutableExtInfo();
                    default:
                        throw new RuntimeException(
                                "Invalid map field number: " + number);
                }
            }
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return Quote.qtSubReplyFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                qtSubReply.class, qtSubReply.Builder.class);
            }
            /**
             * Starts from the field initializers: empty list, zero scalars, null map.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * With the shared flag set, the nested list builder is created right away instead of
             * on first request.
             */
            private void maybeForceBuilderInitialization() {
                if (qtSubReply.alwaysUseFieldBuilders) {
                    getQtFieldBuilder();
                }
            }
            /**
             * Resets every field to its default; the list is reset wherever it lives, and the map
             * is emptied after being copied if still shared.
             */
            public Builder clear() {
                super.clear();
                if (qtBuilder_ == null) {
                    qt_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    qtBuilder_.clear();
                }
                // Scalars are simply reset; no ownership applies to them.
                subNum_ = 0L;

                // Clearing the map goes through the copy-on-write accessor.
                internalGetMutableExtInfo().clear();
                retCode_ = 0;

                msg_ = "";

                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return Quote.qtSubReplyDescriptor;
            }

            public qtSubReply getDefaultInstanceForType() {
                return qtSubReply.getDefaultInstance();
            }

            /**
             * Never throws for this type, since isInitialized is always true.
             */
            public qtSubReply build() {
                qtSubReply result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Hands the list and map to the new message without copying and copies the scalars.
             * The list is sealed and its bit cleared, and the map is made immutable, so later
             * edits through this builder copy first.
             */
            public qtSubReply buildPartial() {
                qtSubReply result = new qtSubReply(this);
                int from_bitField0_ = bitField0_;
                // In plain-list mode an owned list is sealed; an unowned one is already immutable
                // and passed on.
                if (qtBuilder_ == null) {
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        qt_ = Collections.unmodifiableList(qt_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.qt_ = qt_;
                } else {
                    result.qt_ = qtBuilder_.build();
                }
                // Scalars and msg_ are copied by value or as immutable references, so later
                // builder changes cannot reach the message.
                result.subNum_ = subNum_;
                // Same map field object in builder and message until the builder writes again.
                result.extInfo_ = internalGetExtInfo();
                result.extInfo_.makeImmutable();
                result.retCode_ = retCode_;
                result.msg_ = msg_;
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            /**
             * Same-type messages take the typed merge; others go through reflection.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof qtSubReply) {
                    return mergeFrom((qtSubReply)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Appends the records, merges the map and overwrites scalars from other only when
             * non-default. With this retCode 3, merging a reply with retCode 0 keeps 3, while a
             * reply with retCode 7 sets 7; an empty msg likewise never clears this builder's msg.
             */
            public Builder mergeFrom(qtSubReply other) {
                if (other == qtSubReply.getDefaultInstance()) return this;
                // The list merge follows the same share-or-append rules as
                // qtSubReq.Builder.mergeFrom.
                if (qtBuilder_ == null) {
                    if (!other.qt_.isEmpty()) {
                        // An empty list here adopts other's immutable list with its ownership bit
                        // cleared.
                        if (qt_.isEmpty()) {
                            qt_ = other.qt_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            ensureQtIsMutable();
                            qt_.addAll(other.qt_);
                        }
                        onChanged();
                    }
                } else {
                    // In nested-builder mode an empty nested builder is swapped for other's list,
                    // otherwise copies of other's records are appended.
                    if (!other.qt_.isEmpty()) {
                        if (qtBuilder_.isEmpty()) {
                            qtBuilder_.dispose();
                            qtBuilder_ = null;
                            qt_ = other.qt_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            qtBuilder_ =
                                    qtSubReply.alwaysUseFieldBuilders ?
                                            getQtFieldBuilder() : null;
                        } else {
                            qtBuilder_.addAllMessages(other.qt_);
                        }
                    }
                }
                // Zero means unset in proto3, so it is not merged.
                if (other.getSubNum() != 0L) {
                    setSubNum(other.getSubNum());
                }
                // Key-by-key map merge with other's values winning on equal keys.
                internalGetMutableExtInfo().mergeFrom(
                        other.internalGetExtInfo());
                // A zero retCode is not merged, so it cannot reset an earlier non-zero one.
                if (other.getRetCode() != 0) {
                    setRetCode(other.getRetCode());
                }
                // The raw stored form of other.msg_ is copied after the emptiness test.
                if (!other.getMsg().isEmpty()) {
                    msg_ = other.msg_;
                    onChanged();
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a parsed message; on failure the partly read message is still merged before
             * the exception propagates.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                qtSubReply parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (qtSubReply) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Copy-on-write guard: replaces a shared or empty list with a new ArrayList copy and
             * sets bit 0x1 before any in-place change.
             */
            private void ensureQtIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    qt_ = new ArrayList<qtData>(qt_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * Unmodifiable view in plain-list mode, so the ownership rule cannot be bypassed.
             */
            public List<qtData> getQtList() {
                if (qtBuilder_ == null) {
                    return Collections.unmodifiableList(qt_);
                } else {
                    return qtBuilder_.getMessageList();
                }
            }

            /**
             * Counts records in whichever place holds them.
             */
            public int getQtCount() {
                if (qtBuilder_ == null) {
                    return qt_.size();
                } else {
                    return qtBuilder_.getCount();
                }
            }

            /**
             * In nested-builder mode the record is built from its builder when one exists.
             */
            public qtData getQt(int index) {
                if (qtBuilder_ == null) {
                    return qt_.get(index);
                } else {
                    return qtBuilder_.getMessage(index);
                }
            }

            /**
             * Replaces the record at index, which must be within 0..count-1; null throws before
             * the list is copied.
             */
            public Builder setQt(
                    int index, qtData value) {
                if (qtBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureQtIsMutable();
                    qt_.set(index, value);
                    onChanged();
                } else {
                    qtBuilder_.setMessage(index, value);
                }
                return this;
            }
            /**
             * Builds builderForValue now, so later edits to it do not reach the stored record.
             */
            public Builder setQt(
                    int index, qtData.Builder builderForValue) {
                if (qtBuilder_ == null) {
                    ensureQtIsMutable();
                    qt_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    qtBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends one record; null throws and leaves the list unchanged.
             */
            public Builder addQt(qtData value) {
                if (qtBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureQtIsMutable();
                    qt_.add(value);
                    onChanged();
                } else {
                    qtBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at index and shifts later records right.
             */
            public Builder addQt(
                    int index, qtData value) {
                if (qtBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureQtIsMutable();
                    qt_.add(index, value);
                    onChanged();
                } else {
                    qtBuilder_.addMessage(index, value);
                }
                return this;
            }

            /**
             * Builds the given builder immediately and appends the result.
             */
            public Builder addQt(
                    qtData.Builder builderForValue) {
                if (qtBuilder_ == null) {
                    ensureQtIsMutable();
                    qt_.add(builderForValue.build());
                    onChanged();
                } else {
                    qtBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * Builds the given builder and inserts the result at index.
             */
            public Builder addQt(
                    int index, qtData.Builder builderForValue) {
                if (qtBuilder_ == null) {
                    ensureQtIsMutable();
                    qt_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    qtBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends every record of values in iteration order after making the list private.
             */
            public Builder addAllQt(
                    Iterable<? extends qtData> values) {
                if (qtBuilder_ == null) {
                    ensureQtIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, qt_);
                    onChanged();
                } else {
                    qtBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * Back to the shared empty list with ownership cleared.
             */
            public Builder clearQt() {
                if (qtBuilder_ == null) {
                    qt_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                } else {
                    qtBuilder_.clear();
                }
                return this;
            }

            /**
             * Removes the record at index and shifts later ones left.
             */
            public Builder removeQt(int index) {
                if (qtBuilder_ == null) {
                    ensureQtIsMutable();
                    qt_.remove(index);
                    onChanged();
                } else {
                    qtBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Switches permanently to nested-builder mode and returns an editable builder for the
             * record at index; edits show up in the next build.
             */
            public qtData.Builder getQtBuilder(
                    int index) {
                return getQtFieldBuilder().getBuilder(index);
            }

            /**
             * Returns the record itself in plain-list mode without switching modes.
             */
            public qtDataOrBuilder getQtOrBuilder(
                    int index) {
                if (qtBuilder_ == null) {
                    return qt_.get(index);
                } else {
                    return qtBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * Read-only list of records or their builders, depending on the mode.
             */
            public List<? extends qtDataOrBuilder>
            getQtOrBuilderList() {
                if (qtBuilder_ != null) {
                    return qtBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(qt_);
                }
            }

            /**
             * Appends a default qtData and returns its builder, forcing nested-builder mode.
             */
            public qtData.Builder addQtBuilder() {
                return getQtFieldBuilder().addBuilder(
                        qtData.getDefaultInstance());
            }

            /**
             * Inserts a default qtData at index and returns its builder.
             */
            public qtData.Builder addQtBuilder(
                    int index) {
                return getQtFieldBuilder().addBuilder(
                        index, qtData.getDefaultInstance());
            }

            /**
             * Builders for every record; forces nested-builder mode.
             */
            public List<qtData.Builder>
            getQtBuilderList() {
                return getQtFieldBuilder().getBuilderList();
            }
            /**
             * Moves qt_ into a RepeatedFieldBuilderV3, passing ownership, the parent hook and the
             * clean state, then nulls qt_; from then on every list method takes the nested-builder
             * branch.
             */
            private RepeatedFieldBuilderV3<
                    qtData, qtData.Builder, qtDataOrBuilder>
            getQtFieldBuilder() {
                if (qtBuilder_ == null) {
                    qtBuilder_ = new RepeatedFieldBuilderV3<
                            qtData, qtData.Builder, qtDataOrBuilder>(
                            qt_,
                            ((bitField0_ & 0x00000001) == 0x00000001),
                            getParentForChildren(),
                            isClean());
                    // Nulling qt_ keeps one place holding the records at a time.
                    qt_ = null;
                }
                return qtBuilder_;
            }

            /**
             * Current builder value; 0 if never set.
             */
            public long getSubNum() {
                return subNum_;
            }

            /**
             * Any long is accepted; 0 counts as unset and writeTo leaves it off the wire.
             */
            public Builder setSubNum(long value) {

                subNum_ = value;
                onChanged();
                return this;
            }

            /**
             * Back to 0, the proto3 default.
             */
            public Builder clearSubNum() {

                subNum_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Null until first written; immutable while shared with a built message.
             */
            private MapField<
                    String, String> extInfo_;
            /**
             * Read path that never allocates.
             */
            private MapField<String, String>
            internalGetExtInfo() {
                return extInfo_ == null ?
                        MapField.emptyMapField(ExtInfoDefaultEntryHolder.defaultEntry) : extInfo_;
            }
            /**
             * Marks the builder changed, creates the map on first use and copies it when
             * immutable; all ExtInfo mutators go through here.
             */
            private MapField<String, String>
            internalGetMutableExtInfo() {
                onChanged();;
                if (extInfo_ == null) {
                    extInfo_ = MapField.newMapField(ExtInfoDefaultEntryHolder.defaultEntry);
                }
                // Immutable here means buildPartial gave the map to a message, so it is copied
                // before any write.
                if (!extInfo_.isMutable()) {
                    extInfo_ = extInfo_.copy();
                }
                return extInfo_;
            }

            /**
             * Reads without copying.
             */
            public int getExtInfoCount() {
                return internalGetExtInfo().getMap().size();
            }

            /**
             * A null key throws NullPointerException.
             */
            public boolean containsExtInfo(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                return internalGetExtInfo().getMap().containsKey(key);
            }

            @Deprecated
            public Map<String, String> getExtInfo() {
                return getExtInfoMap();
            }
            public Map<String, String> getExtInfoMap() {
                return internalGetExtInfo().getMap();
            }
            /**
             * Returns defaultValue only for an absent key; a null key throws.
             */
            public String getExtInfoOrDefault(
                    String key,
                    String defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        internalGetExtInfo().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            /**
             * An absent key throws IllegalArgumentException.
             */
            public String getExtInfoOrThrow(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        internalGetExtInfo().getMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            /**
             * Empties the map, copying first if a built message shares it.
             */
            public Builder clearExtInfo() {
                internalGetMutableExtInfo().getMutableMap()
                        .clear();
                return this;
            }

            /**
             * Removing an absent key changes nothing; a null key throws first.
             */
            public Builder removeExtInfo(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                internalGetMutableExtInfo().getMutableMap()
                        .remove(key);
                return this;
            }

            /**
             * Live mutable map; changes go straight into this builder.
             */
            @Deprecated
            public Map<String, String>
            getMutableExtInfo() {
                return internalGetMutableExtInfo().getMutableMap();
            }

            /**
             * Key and value must be non-null; an existing key gets its value replaced.
             */
            public Builder putExtInfo(
                    String key,
                    String value) {
                if (key == null) {
                    throw new NullPointerException();
                }
                if (value == null) {
                    throw new NullPointerException();
                }
                internalGetMutableExtInfo().getMutableMap()
                        .put(key, value);
                return this;
            }

            /**
             * Copies every entry of values, with later keys replacing earlier ones.
             */
            public Builder putAllExtInfo(
                    Map<String, String> values) {
                internalGetMutableExtInfo().getMutableMap()
                        .putAll(values);
                return this;
            }

            /**
             * Current builder value; 0 if never set.
             */
            public int getRetCode() {
                return retCode_;
            }

            /**
             * Any int is accepted; 0 is treated as unset on the wire and in mergeFrom.
             */
            public Builder setRetCode(int value) {

                retCode_ = value;
                onChanged();
                return this;
            }

            /**
             * Back to 0, the proto3 default.
             */
            public Builder clearRetCode() {

                retCode_ = 0;
                onChanged();
                return this;
            }

            /**
             * Decodes stored bytes once and caches the String.
             */
            public String getMsg() {
                Object ref = msg_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    msg_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String once and caches the ByteString.
             */
            public ByteString
            getMsgBytes() {
                Object ref = msg_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    msg_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null throws; any other String is stored as is.
             */
            public Builder setMsg(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                msg_ = value;
                onChanged();
                return this;
            }

            /**
             * Restores the msg of the default instance.
             */
            public Builder clearMsg() {

                msg_ = getDefaultInstance().getMsg();
                onChanged();
                return this;
            }

            /**
             * Null throws and invalid UTF-8 is rejected, so getMsg can always decode the stored
             * bytes.
             */
            public Builder setMsgBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Validation happens before assignment, so a rejected value leaves the previous
                // msg in place.
                checkByteStringIsUtf8(value);

                msg_ = value;
                onChanged();
                return this;
            }
            /**
             * Replaces unknown fields using the proto3 variant.
             */
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        /**
         * Shared empty qtSubReply, compared by identity in mergeFrom and toBuilder.
         */
        private static final qtSubReply DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new qtSubReply();
        }

        /**
         * Returns the same object on every call.
         */
        public static qtSubReply getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Every qtSubReply parse path ends here; a failure carries the partly read message.
         */
        private static final Parser<qtSubReply>
                PARSER = new AbstractParser<qtSubReply>() {
            public qtSubReply parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new qtSubReply(input, extensionRegistry);
            }
        };

        /**
         * Shared parser instance for qtSubReply.
         */
        public static Parser<qtSubReply> parser() {
            return PARSER;
        }

        /**
         * Instance form of parser() for the generic message API.
         */
        @Override
        public Parser<qtSubReply> getParserForType() {
            return PARSER;
        }

        /**
         * Same object as getDefaultInstance.
         */
        public qtSubReply getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

}
