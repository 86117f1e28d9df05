/*
 * Holds one pending edit to a user's stock groups and renders it as a single JSON object string
 * through generateOperation. Callers fill the public fields and call the list setters, which pack
 * a list into one delimited string in mOrderStockCodes or mOrderGroupIDs. generateOperation then
 * uses mOperation to choose which fields to write. It also rewrites mGroupID through
 * OperationSeqRequestManager.Shared.getGroupID, so the field holds the mapped ID after the call,
 * and a second call maps that value again.
 */
package com.tencent.portfolio.groups.operation;

import com.tencent.portfolio.common.data.StockCode;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupStockOperation implements Serializable
{
    /**
     * Fixes the serialized form's version, so changing it makes instances serialized earlier fail
     * to deserialize with InvalidClassException.
     */
    static final long serialVersionUID = 10240005L;
    public String mFollowType; //关注类型
    public String mGroupID;
    public String mOperation;
    public String mFollowUin; //被关注用户
    public String mTimeStamp;
    public String mGroupName;
    public String mMovGroupID;
    /**
     * Only the exact string "1" adds the sync field to a "gd" record; null or any other value
     * leaves it out.
     */
    public String mDeleteSysStock; //是否同步删除自选股

    /**
     * Set only through setStockCode and written by the sa, sd, sp and dss actions.
     */
    private String mStockCode;
    /**
     * Shared by three setters with different separators: setStockCodeList and
     * setFollowStockCodeList join with "~", setMoveStockCodeList joins with ",". The last call
     * wins, and so, sso and mov all write it in quotes.
     */
    private String mOrderStockCodes;
    /**
     * setGroupIDList stores JSON array text such as ["a","b"], while setFollowGroupIDList stores
     * a~b. "go" writes the value unquoted, which fits the array form; "sgo" wraps it in quotes,
     * which fits the "~" form.
     */
    private String mOrderGroupIDs;

    public void setStockCode(String stockCode)
    {
        // A null code is ignored, so any earlier mStockCode stays in place.
        if (stockCode == null) return;
        mStockCode = StockCode.removeDotForUSIndexCode(stockCode);
    }

    public void setStockCodeList(ArrayList<String> stockCodeList)
    {
        // A null or empty list returns without touching mOrderStockCodes, so a previous value
        // survives.
        if (stockCodeList != null && stockCodeList.size() != 0)
        {
            StringBuffer sbTemp = new StringBuffer();
            for (String stockCode : stockCodeList)
            {
                sbTemp.append(StockCode.removeDotForUSIndexCode(stockCode));
                sbTemp.append("~");
            }
            // The non-empty check guarantees at least one trailing "~" to drop, for example
            // ["a","b"] gives "a~b~" and then "a~b".
            sbTemp.deleteCharAt(sbTemp.length() - 1);
            mOrderStockCodes = sbTemp.toString();
        }
    }

    public void setGroupIDList(ArrayList<String> groupIDList)
    {
        // A null or empty list leaves mOrderGroupIDs unchanged.
        if (groupIDList != null && groupIDList.size() != 0)
        {
            StringBuffer sbTemp = new StringBuffer("[");

            for (String groupID : groupIDList)
            {
                sbTemp.append("\"");
                sbTemp.append(groupID);
                sbTemp.append("\"");
                sbTemp.append(",");
            }
            // Removes the comma after the last quoted ID before the bracket closes, for example
            // ["g1","g2"] builds ["g1","g2", and ends as ["g1","g2"].
            sbTemp.deleteCharAt(sbTemp.length() - 1);
            sbTemp.append("]");
            mOrderGroupIDs = sbTemp.toString();
        }
    }
    /**
     * Unlike setStockCodeList, each code is appended exactly as given, with no conversion.
     */
    public void setFollowStockCodeList(ArrayList<String> stockCodeList)
    {
        if (stockCodeList!=null && stockCodeList.size()!=0)
        {
            StringBuffer sbTemp = new StringBuffer();
            int nCount = stockCodeList.size();
            for (int i = 0; i<nCount; i++) {
                sbTemp.append(stockCodeList.get(i));
                sbTemp.append("~");
            }
            //此处不应出现负数
            if (sbTemp.length()>0) {
                String tmp = sbTemp.toString();
                // Cuts the last character, which is the "~" after the final code, so ["a","b"]
                // stores "a~b".
                mOrderStockCodes = tmp.substring(0, sbTemp.length()-1);
            }
            else
                mOrderStockCodes = sbTemp.toString();
        }
    }
    /**
     * Joins the IDs with "~" and no quotes or brackets, unlike setGroupIDList, so the result suits
     * the quoted grplist of "sgo".
     */
    public void setFollowGroupIDList(ArrayList<String> groupIDList) {
        if (groupIDList!=null && groupIDList.size()!=0) {
            StringBuffer sbTemp = new StringBuffer("");
            int nCount = groupIDList.size();
            for (int i = 0; i<nCount; i++) {
                sbTemp.append(groupIDList.get(i));
                sbTemp.append("~");
            }
            //此处不应出现负数
            if (sbTemp.length()>0) {
                String tmp = sbTemp.toString();
                mOrderGroupIDs = tmp.substring(0, sbTemp.length()-1);
            }
            else
                mOrderGroupIDs = sbTemp.toString();
        }
    }
    /**
     * 加入一组股票码（以逗号隔开的股票码）
     * @param stockCodeList 	股票码集合
     */
    public void setMoveStockCodeList(ArrayList<String> stockCodeList) {
        // A null or empty list keeps the old mOrderStockCodes.
        if (stockCodeList!=null && stockCodeList.size()!=0) {
            StringBuffer sbTemp = new StringBuffer();
            int nCount = stockCodeList.size();
            for (int i = 0; i<nCount; i++) {
                String stockCode = stockCodeList.get(i);
                // Three dotted codes are matched ignoring case and replaced by fixed undotted
                // forms, so "US.DJI" becomes "usDJI". Any other code passes through as is, and a
                // null element throws NullPointerException here.
                if (stockCode.equalsIgnoreCase("us.dji"))
                    stockCode = "usDJI";
                else if (stockCode.equalsIgnoreCase("us.ixic"))
                    stockCode = "usIXIC";
                else if (stockCode.equalsIgnoreCase("us.inx"))
                    stockCode = "usINX";

                sbTemp.append(stockCode);
                // Uses "," rather than "~", so ["a","us.inx"] becomes "a,usINX," before the
                // trailing comma is cut.
                sbTemp.append(",");
            }
            //此处不应出现负数
            if (sbTemp.length()>0) {
                String tmp = sbTemp.toString();
                mOrderStockCodes = tmp.substring(0, sbTemp.length()-1);
            }
            else
                mOrderStockCodes = sbTemp.toString();
        }
    }


    /**
     * Builds one JSON object for mOperation, matched ignoring case; returns null when mOperation
     * is null and "{}" when the action is unknown. Group names are escaped; other string fields are
     * appended without escaping, and a null field is written as the text null inside
     * quotes.
     */
    public String generateOperation()
    {
        // Returns before the group ID mapping, so mGroupID is left untouched when there is no
        // action.
        if (mOperation == null) return null;
        // Null or empty IDs skip the lookup and are written as they are.
        if (mGroupID != null && mGroupID.length() > 0)
        {
            // Overwrites the field in place, and this runs even when the action later turns out to
            // be unknown.
            mGroupID = OperationSeqRequestManager.Shared.getGroupID(mGroupID);
        }
        // Every branch writes its last pair without a trailing comma, so the single closing brace
        // appended after the chain yields well-formed braces.
        StringBuffer stringBuffer = new StringBuffer("{");
        if (mOperation.equalsIgnoreCase("ga"))
        {
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            stringBuffer.append("\"act\":\"").append("ga\",");
            stringBuffer.append("\"grpname\":\"").append(escapeJson(mGroupName)).append("\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }
        else if (mOperation.equalsIgnoreCase("gd"))
        {
            // Calling equals on the constant avoids a NullPointerException when mDeleteSysStock is
            // null.
            if("1".equals(mDeleteSysStock))
            {//删除自选股的分组 同步删除自选中的股
                stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
                stringBuffer.append("\"act\":\"").append("gd\",");
                stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\",");
                // Echoes mDeleteSysStock, which must be "1" to reach this line, so sync is always
                // written as "1".
                stringBuffer.append("\"sync\":\"").append(mDeleteSysStock).append("\"");
            }
            else
            {
                stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
                stringBuffer.append("\"act\":\"").append("gd\",");
                stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
            }

        }
        else if (mOperation.equalsIgnoreCase("gu"))
        {
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            stringBuffer.append("\"act\":\"").append("gu\",");
            stringBuffer.append("\"grpname\":\"").append(escapeJson(mGroupName)).append("\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }
        else if (mOperation.equalsIgnoreCase("go"))
        {
            stringBuffer.append("\"act\":\"").append("go\",");
            // No quotes here, so mOrderGroupIDs must already be JSON text such as the array from
            // setGroupIDList. A null field becomes the bare token null.
            stringBuffer.append("\"grplist\":").append(mOrderGroupIDs).append(",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }
        else if (mOperation.equalsIgnoreCase("sa"))
        {
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            stringBuffer.append("\"act\":\"").append("sa\",");
            stringBuffer.append("\"code\":\"").append(mStockCode).append("\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }
        else if (mOperation.equalsIgnoreCase("sd"))
        {
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            stringBuffer.append("\"act\":\"").append("sd\",");
            stringBuffer.append("\"code\":\"").append(mStockCode).append("\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }
        else if (mOperation.equalsIgnoreCase("so"))
        {
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            stringBuffer.append("\"act\":\"").append("so\",");
            // The code list goes out as one quoted string, with whatever separator the last list
            // setter used.
            stringBuffer.append("\"codelist\":\"").append(mOrderStockCodes).append("\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }else if (mOperation.equalsIgnoreCase("fa")) {
            // Of the follow actions, only "fa" also sends mFollowType; "fd" and "uf" send just the
            // group, the followed uin and the timestamp.
            stringBuffer.append("\"act\":\"").append("fa\",");
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            stringBuffer.append("\"uin\":\"").append(mFollowUin).append("\",");
            stringBuffer.append("\"type\":\"").append(mFollowType).append("\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }else if (mOperation.equalsIgnoreCase("fd")) {
            stringBuffer.append("\"act\":\"").append("fd\",");
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            stringBuffer.append("\"uin\":\"").append(mFollowUin).append("\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }else if (mOperation.equalsIgnoreCase("uf")) {
            stringBuffer.append("\"act\":\"").append("uf\",");
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            stringBuffer.append("\"uin\":\"").append(mFollowUin).append("\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }
        else if (mOperation.equalsIgnoreCase("sgu"))
        {
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            stringBuffer.append("\"act\":\"").append("sgu\",");
            stringBuffer.append("\"grpname\":\"").append(escapeJson(mGroupName)).append("\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }
        else if (mOperation.equalsIgnoreCase("sgo"))
        {
            stringBuffer.append("\"act\":\"").append("sgo\",");
            // Unlike "go", the list is quoted here, so a JSON array from setGroupIDList would end
            // up with unescaped inner quotes.
            stringBuffer.append("\"grplist\":\"").append(mOrderGroupIDs).append("\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }
        else if (mOperation.equalsIgnoreCase("sso")) {
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            stringBuffer.append("\"act\":\"").append("sso\",");
            stringBuffer.append("\"codelist\":\"").append(mOrderStockCodes).append("\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }else if (mOperation.equalsIgnoreCase("mov"))
        {
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            // Carries both the source mGroupID and the target mMovGroupID together with the code
            // list.
            stringBuffer.append("\"movgrpid\":\"").append(mMovGroupID).append("\",");
            stringBuffer.append("\"act\":\"").append("mov\",");
            stringBuffer.append("\"codelist\":\"").append(mOrderStockCodes).append("\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }
        else if (mOperation.equalsIgnoreCase("sp"))
        {
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            stringBuffer.append("\"act\":\"").append("sp\",");
            stringBuffer.append("\"code\":\"").append(mStockCode).append("\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }
        else if (mOperation.equalsIgnoreCase("dss"))
        {
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            stringBuffer.append("\"act\":\"").append("dss\",");
            stringBuffer.append("\"code\":\"").append(mStockCode).append("\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }
        else if (mOperation.equalsIgnoreCase("gs"))
        {
            // "gs" and "gh" carry only the group ID and timestamp.
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            stringBuffer.append("\"act\":\"").append("gs\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }
        else if (mOperation.equalsIgnoreCase("gh"))
        {
            stringBuffer.append("\"grpid\":\"").append(mGroupID).append("\",");
            stringBuffer.append("\"act\":\"").append("gh\",");
            stringBuffer.append("\"timestamp\":\"").append(mTimeStamp).append("\"");
        }
        stringBuffer.append("}");
        return stringBuffer.toString();
    }

    private static String escapeJson(String value)
    {
        // A null name passes through as null, and the caller then appends it as the text null.
        if (value == null) return null;
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray())
        {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append("\\u00").append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 15, 16));
            else sb.append(c);
        }
        return sb.toString();
    }
}
