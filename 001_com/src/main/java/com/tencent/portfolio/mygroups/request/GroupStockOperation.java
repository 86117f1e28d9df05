/*
 * Builds one group or stock operation as a JSON object string. Callers fill the public fields and
 * use the list setters, then call generateOperation. That method picks a layout from the
 * mOperation code, ignoring case, and reads only the fields that layout names. The list setters
 * flatten lists into the two private ordering strings. Their format (tilde-joined, comma-joined or
 * a quoted JSON array) must match the layout that later embeds them. Several setters write the
 * same field, so the last one called wins.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.portfolio.common.data.StockCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class GroupStockOperation implements Serializable {
    static final long serialVersionUID = 10240005;
    public String mFollowType;
    public String mFollowUin;
    public String mGroupID;
    public String mGroupName;
    public String mMovGroupID;
    public String mOperation;
    /**
     * Written only by setGroupIDList or setFollowGroupIDList. If neither ran with a non-empty list
     * it stays null and is emitted as the text null.
     */
    private String mOrderGroupIDs;
    /**
     * Written only by setStockCodeList, setFollowStockCodeList or setMoveStockCodeList. It stays
     * null until one of them gets a non-empty list.
     */
    private String mOrderStockCodes;
    /**
     * Written only by setStockCode, so it always holds the code after removeDotForUSIndexCode.
     */
    private String mStockCode;
    public String mTimeStamp;

    /**
     * A null code is ignored and keeps any earlier value.
     */
    public void setStockCode(String stockCode) {
        if (stockCode != null) {
            this.mStockCode = StockCode.removeDotForUSIndexCode(stockCode);
        }
    }

    /**
     * Joins the codes with tildes, passing each through the same dot removal as setStockCode. A
     * null or empty list leaves mOrderStockCodes unchanged.
     */
    public void setStockCodeList(ArrayList<String> stockCodeList) {
        if (stockCodeList != null && stockCodeList.size() != 0) {
            StringBuffer stockCodeListStr = new StringBuffer();
            Iterator<String> iterator = stockCodeList.iterator();
            while (iterator.hasNext()) {
                stockCodeListStr.append(StockCode.removeDotForUSIndexCode(iterator.next())).append("~");
            }
            // Drops the tilde after the last code, so [a, b] gives a~b. The non-empty check
            // guarantees there is one to drop.
            stockCodeListStr.deleteCharAt(stockCodeListStr.length() - 1);
            this.mOrderStockCodes = stockCodeListStr.toString();
        }
    }

    /**
     * Builds a JSON array of quoted IDs, so [1, 2] gives ["1","2"]. The IDs are not escaped.
     */
    public void setGroupIDList(ArrayList<String> groupIDList) {
        if (groupIDList != null && groupIDList.size() != 0) {
            StringBuffer groupIDListStr = new StringBuffer("[");
            Iterator<String> iterator = groupIDList.iterator();
            while (iterator.hasNext()) {
                groupIDListStr.append("\"").append(iterator.next()).append("\"").append(",");
            }
            // Removes the comma after the last ID before the closing bracket is added.
            groupIDListStr.deleteCharAt(groupIDListStr.length() - 1);
            this.mOrderGroupIDs = groupIDListStr.append("]").toString();
        }
    }

    /**
     * Tilde-joined like setStockCodeList, but the codes are not passed through dot removal. A null
     * or empty list leaves the field unchanged.
     */
    public void setFollowStockCodeList(ArrayList<String> followStockCodeList) {
        if (followStockCodeList != null && followStockCodeList.size() != 0) {
            StringBuffer followStockCodeListStr = new StringBuffer();
            int len = followStockCodeList.size();
            for (int i = 0; i < len; i++) {
                followStockCodeListStr.append(followStockCodeList.get(i)).append("~");
            }
            if (followStockCodeListStr.length() > 0) {
                // Cuts off the final tilde, so [x, y] becomes x~y.
                this.mOrderStockCodes = followStockCodeListStr.toString().substring(0, followStockCodeListStr.length() - 1);
            } else {
                this.mOrderStockCodes = followStockCodeListStr.toString();
            }
        }
    }

    /**
     * Writes the same field as setGroupIDList, but as a plain tilde-joined string with no brackets
     * or quotes.
     */
    public void setFollowGroupIDList(ArrayList<String> followGroupIDList) {
        if (followGroupIDList != null && followGroupIDList.size() != 0) {
            StringBuffer followGroupIDListStr = new StringBuffer("");
            int len = followGroupIDList.size();
            for (int i = 0; i < len; i++) {
                followGroupIDListStr.append(followGroupIDList.get(i)).append("~");
            }
            if (followGroupIDListStr.length() > 0) {
                this.mOrderGroupIDs = followGroupIDListStr.toString().substring(0, followGroupIDListStr.length() - 1);
            } else {
                this.mOrderGroupIDs = followGroupIDListStr.toString();
            }
        }
    }

    /**
     * Comma-joined, unlike the tilde setters. A null element throws NullPointerException at the
     * first equalsIgnoreCase call.
     */
    public void setMoveStockCodeList(ArrayList<String> followStockCodeList) {
        if (followStockCodeList != null && followStockCodeList.size() != 0) {
            StringBuffer followStockCodeListStr = new StringBuffer();
            int len = followStockCodeList.size();
            for (int i = 0; i < len; i++) {
                String stockCode = followStockCodeList.get(i);
                // These three codes are matched ignoring case and rewritten without the dot in a
                // fixed casing, so US.IXIC becomes usIXIC. Every other code passes through
                // unchanged.
                if (stockCode.equalsIgnoreCase("us.dji")) {
                    stockCode = "usDJI";
                } else if (stockCode.equalsIgnoreCase("us.ixic")) {
                    stockCode = "usIXIC";
                } else if (stockCode.equalsIgnoreCase("us.inx")) {
                    stockCode = "usINX";
                }
                followStockCodeListStr.append(stockCode).append(",");
            }
            if (followStockCodeListStr.length() > 0) {
                this.mOrderStockCodes = followStockCodeListStr.toString().substring(0, followStockCodeListStr.length() - 1);
            } else {
                this.mOrderStockCodes = followStockCodeListStr.toString();
            }
        }
    }

    /**
     * Returns null when no operation is set, and {} for an unrecognised code. Otherwise the object
     * holds act, timestamp and the fields that code uses.
     */
    public String generateOperation() {
        if (this.mOperation == null) {
            return null;
        }
        // A non-empty group ID is replaced in the field itself by the lookup result. A second call
        // therefore sends the already mapped value through getGroupID again.
        if (!(this.mGroupID == null || this.mGroupID.length() <= 0)) {
            this.mGroupID = OperationSeqRequestManager.Shared.getGroupID(this.mGroupID);
        }
        // Group names are escaped; other values are appended with no escaping, and null fields
        // appear as the text null inside quotes.
        StringBuffer msg = new StringBuffer("{");
        // Each branch writes its keys in a fixed order with no trailing comma. Any string field
        // that was never set appears as "null".
        if (this.mOperation.equalsIgnoreCase("ga")) {
            msg.append("\"grpid\":\"").append(this.mGroupID).append("\",").append("\"act\":\"").append("ga\",").append("\"grpname\":\"").append(escapeJson(this.mGroupName)).append("\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("gd")) {
            msg.append("\"grpid\":\"").append(this.mGroupID).append("\",").append("\"act\":\"").append("gd\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("gu")) {
            msg.append("\"grpid\":\"").append(this.mGroupID).append("\",").append("\"act\":\"").append("gu\",").append("\"grpname\":\"").append(escapeJson(this.mGroupName)).append("\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("go")) {
            // grplist is written bare here, so it needs the JSON array text from setGroupIDList.
            // If the field is unset, the output reads "grplist":null.
            msg.append("\"act\":\"").append("go\",").append("\"grplist\":");
            msg.append(this.mOrderGroupIDs);
            msg.append(",");
            msg.append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("sa")) {
            msg.append("\"grpid\":\"").append(this.mGroupID).append("\",").append("\"act\":\"").append("sa\",").append("\"code\":\"").append(this.mStockCode).append("\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("sd")) {
            msg.append("\"grpid\":\"").append(this.mGroupID).append("\",").append("\"act\":\"").append("sd\",").append("\"code\":\"").append(this.mStockCode).append("\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("so")) {
            msg.append("\"grpid\":\"").append(this.mGroupID).append("\",").append("\"act\":\"").append("so\",").append("\"codelist\":\"");
            msg.append(this.mOrderStockCodes);
            msg.append("\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("fa")) {
            // The follow layouts put act first and carry mFollowUin; only fa adds mFollowType.
            msg.append("\"act\":\"").append("fa\",").append("\"grpid\":\"").append(this.mGroupID).append("\",").append("\"uin\":\"").append(this.mFollowUin).append("\",").append("\"type\":\"").append(this.mFollowType).append("\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("fd")) {
            msg.append("\"act\":\"").append("fd\",").append("\"grpid\":\"").append(this.mGroupID).append("\",").append("\"uin\":\"").append(this.mFollowUin).append("\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("uf")) {
            msg.append("\"act\":\"").append("uf\",").append("\"grpid\":\"").append(this.mGroupID).append("\",").append("\"uin\":\"").append(this.mFollowUin).append("\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("sgu")) {
            msg.append("\"grpid\":\"").append(this.mGroupID).append("\",").append("\"act\":\"").append("sgu\",").append("\"grpname\":\"").append(escapeJson(this.mGroupName)).append("\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("sgo")) {
            // Here grplist is wrapped in quotes, which fits the tilde string from
            // setFollowGroupIDList.
            msg.append("\"act\":\"").append("sgo\",").append("\"grplist\":\"").append(this.mOrderGroupIDs).append("\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("sso")) {
            msg.append("\"grpid\":\"").append(this.mGroupID).append("\",").append("\"act\":\"").append("sso\",").append("\"codelist\":\"").append(this.mOrderStockCodes).append("\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("mov")) {
            // Carries both the source group and mMovGroupID. Only mGroupID went through the group
            // ID lookup.
            msg.append("\"grpid\":\"").append(this.mGroupID).append("\",").append("\"movgrpid\":\"").append(this.mMovGroupID).append("\",").append("\"act\":\"").append("mov\",").append("\"codelist\":\"").append(this.mOrderStockCodes).append("\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("sp")) {
            msg.append("\"grpid\":\"").append(this.mGroupID).append("\",").append("\"act\":\"").append("sp\",").append("\"code\":\"").append(this.mStockCode).append("\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        } else if (this.mOperation.equalsIgnoreCase("dss")) {
            msg.append("\"grpid\":\"").append(this.mGroupID).append("\",").append("\"act\":\"").append("dss\",").append("\"code\":\"").append(this.mStockCode).append("\",").append("\"timestamp\":\"").append(this.mTimeStamp).append("\"");
        }
        return msg.append("}").toString();
    }

    private static String escapeJson(String value) {
        if (value == null) return null;
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append("\\u00").append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 15, 16));
            else sb.append(c);
        }
        return sb.toString();
    }
}
