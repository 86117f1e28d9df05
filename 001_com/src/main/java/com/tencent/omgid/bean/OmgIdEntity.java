/*
 * Holds one stored id record (the id string, rank, timestamp and type) and converts it to and from
 * a JSON object with the keys id, ra, tm and type. fromJson and toJson are the read and write
 * halves. isValid passes the id and type to the CRC16 check in OmgHelper. compareWith combines
 * that check with the timestamp to order two records.
 */
package com.tencent.omgid.bean;

import com.tencent.omgid.utils.OmgHelper;
import com.tencent.omgid.utils.OmgIdLog;

import org.json.JSONException;
import org.json.JSONObject;

public class OmgIdEntity {
    public String entityKey;

    public static class OmgIdItem {
        public String omgId = "";
        public int rank;
        public long timestamp;
        public int type;

        public OmgIdItem() {
        }

        public OmgIdItem(String psOmgId, int prRank, long ptTimestamp, int prType) {
            this.omgId = psOmgId;
            this.rank = prRank;
            this.timestamp = ptTimestamp;
            this.type = prType;
        }

        public String getOmgId() {
            return omgId;
        }

        public int getRank() {
            return rank;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getType() {
            return type;
        }

        public boolean isValid() {
            return OmgHelper.checkIdCrc16(omgId, this.type, true);
        }

        /**
         * Returns null for blank input. Otherwise it sets only the keys that are present and
         * non-null, so any missing key keeps its default: an empty id, or zero for rank, timestamp
         * and type.
         */
        public static OmgIdItem fromJson(String psJson) {
            OmgIdItem item = null;

            if (OmgHelper.isNotBlank(psJson)) {
                item = new OmgIdItem();

                try {
                    JSONObject json = new JSONObject(psJson);

                    if (!json.isNull("id")) {
                        item = new OmgIdItem();
                        item.omgId = json.getString("id");
                    }

                    if (!json.isNull("ra")) {
						item.rank = json.getInt("ra");
                    }

                    if (!json.isNull("tm")) {
						item.timestamp = json.getLong("tm");
                    }

                    if (!json.isNull("type")) {
                        item.type = json.getInt("type");
                    }
                } catch (JSONException jsonexception) {
					OmgIdLog.d("parse local omgid  " + psJson + " " + jsonexception.toString());
					// If the input is not valid JSON, the whole input string becomes the id. This
					// lets an id stored as plain text still load, and isValid later decides
					// whether it is usable.
					item.omgId = psJson;
                }
            }

            return item;
        }

		/**
		 * Returns 0 when both records are valid and their ids are equal. Returns -1 when this
		 * record is invalid, or when both are valid with different ids and this one is older.
		 * Returns 1 in every other case. Example: both valid, different ids, timestamps 100 and
		 * 200 give -1. This valid and the other invalid gives 1, and a null other gives 1.
		 */
		public int compareWith(OmgIdItem peOther)
		{
			int i = 1;

			if (peOther != null)
			{
				if (isValid() && peOther.isValid())
				{
					if (this.omgId.equals(peOther.omgId))
					{
						i = 0;
					}
					else if (this.timestamp < peOther.timestamp)
					{
						i = -1;
					}
				}
				else if (!this.isValid())
				{
					i = -1;
				}
			}

			return i;
		}

        @Override
        public String toString() {
            return this.toJson().toString();
        }

        /**
         * A JSONException is logged and the partly filled object is returned, so toString does not
         * throw for that case.
         */
        JSONObject toJson() {
            JSONObject json = new JSONObject();

            try {
                OmgHelper.putNonBlankString(json, "id", this.omgId);
                OmgHelper.putInt(json, "ra", this.rank);
                OmgHelper.putLong(json, "tm", this.timestamp);
                OmgHelper.putInt(json, "type", this.type);

            } catch (JSONException jsonexception) {
				OmgIdLog.logException("encode", jsonexception);
            }

            return json;
        }
    }
}
