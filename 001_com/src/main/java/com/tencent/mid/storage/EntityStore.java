/*
 * Base for one place that persists the identifier record and its frequency policy. Subclasses
 * supply the raw read and write, an availability check and a type code. save serializes a
 * MidEntity to JSON, encodes it and writes it; load reads, decodes and parses it, so both sides
 * depend on the same encode and decode pair. Every read and write is skipped when isAvailable is
 * false. The slot number separates several stores of one kind by suffixing their key names.
 */
package com.tencent.mid.storage;

import android.content.Context;

import com.tencent.mid.api.MidEntity;
import com.tencent.mid.api.MidPreferences;
import com.tencent.mid.util.Logger;
import com.tencent.mid.util.Util;

public abstract class EntityStore {
    protected static Logger logger = Util.getLogger();
    protected Context context = null;
    protected int slot = 0;
    protected EntityStore(Context ctx, int slot) {
        this.context = ctx;
        this.slot = slot;
    }

    protected abstract boolean isAvailable();
    protected abstract String readRaw();
    protected abstract void writeRaw(String content);
    protected abstract FrequencyPolicy readFrequency();
    protected abstract void writeFrequency(FrequencyPolicy fp);

    protected String encode(String raw) {
        return Util.encode(raw);
    }

    protected String decode(String raw) {
        return Util.decode(raw);
    }

    public String getMidKey() {
        // Slot 0 uses the base key as decoded. Any other slot appends its number, so slot 2 gets
        // the base key followed by "2", which keeps entries from different slots apart.
        if (0 == slot) {
            return Util.decode("");
        } else {
            return Util.decode("") + slot;
        }
    }

    public String getTimestampKey() {
        if (0 == slot) {
            return Util.decode("");
        } else {
            return Util.decode("") + slot;
        }
    }

    public String getFrequencyKey() {
        if (0 == slot) {
            return Util.decode("");
        } else {
            return Util.decode("") + slot;
        }
    }

    protected String getLastKey() {
        if (0 == slot) {
            return Util.decode("");
        } else {
            return Util.decode("") + slot;
        }
    }


    public abstract int getType();

    private void saveEncoded(String content) {
        if (isAvailable()) {
            writeRaw(encode(content));
        }
    }

    private String loadEncoded() {
        if (isAvailable()) {
            return decode(readRaw());
        }
        return null;
    }

    /**
     * A null entity is ignored. The preference mirror for type 4 runs before the availability
     * check in saveEncoded, so it happens even when the store itself is unavailable.
     */
    public void save(MidEntity e) {
        if (e == null) {
            return;
        }

        // stores of type 4 also mirror the mid into the preferences
        if (getType() == 4) {
            MidPreferences.getInstance(context).setMid(e.getMid());
        }
        saveEncoded(e.toString());
    }

    public MidEntity load() {
        String content = loadEncoded();
        // Null only when the store is unavailable or decode yields null; otherwise fromJson always
        // returns a record, possibly with default fields.
        if (content != null) {
            return MidEntity.fromJson(content);
        }

        return null;
    }

    public void setFrequency(FrequencyPolicy fp) {
        if (fp == null) {
            return;
        }

        if (isAvailable()) {
            writeFrequency(fp);
        }
    }

    /**
     * Returns null when the store is unavailable, so callers must handle a missing policy.
     */
    public FrequencyPolicy getFrequency() {

        if (isAvailable()) {
            return readFrequency();
        }

        return null;
    }
}
