/*
 * Parses a holdings reply into a list of HoldingData, one per object in the data array. Text
 * fields are copied as read, and numeric fields go through parseTNumber, which yields null for
 * text with no number prefix. ykRatio is derived from ykAmount, cost and number. A zero code
 * returns the list, possibly empty. A non-zero or missing code stores the code and message in the
 * request's error fields and returns null. A null body or any parse error also gives null.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.match.data.HoldingData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHoldingRequest extends TPAsyncRequest {
    public GetHoldingRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String data) {
        QLog.d("GetHoldingRequest", "inThreadParseResponseData -- " + data);

        if (data != null) {
            List<HoldingData> list = new ArrayList<HoldingData>();

            try {
                JSONObject jsonResult = new JSONObject(data);

                int code = jsonResult.optInt("code", -1);
                String errorMsg = jsonResult.optString("msg");
                if (code != 0) {
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = errorMsg;
                    return null;
                } else {
                    JSONArray jsonArray = jsonResult.optJSONArray("data");
                    if (jsonArray != null) {
                        int JsonArraySize = jsonArray.length();
                        if (JsonArraySize > 0) {
                            int index = 0;
                            while (index < JsonArraySize) {
                                JSONObject holdingDataJson = jsonArray.optJSONObject(index);
                                if (holdingDataJson != null) {
                                    HoldingData holdingData = new HoldingData();

                                    holdingData.account = holdingDataJson.optString("account");
                                    holdingData.name = holdingDataJson.optString("name");
                                    holdingData.symbol = holdingDataJson.optString("symbol");
                                    holdingData.branch = holdingDataJson.optString("branch");

                                    // optString gives an empty string for an absent key, which
                                    // parseTNumber turns into null, so any of these TNumber fields
                                    // may be null.
                                    holdingData.number = parseTNumber(holdingDataJson.optString("number"));
                                    holdingData.available = parseTNumber(holdingDataJson.optString("available"));
                                    holdingData.cost = parseTNumber(holdingDataJson.optString("cost"));
                                    holdingData.values = parseTNumber(holdingDataJson.optString("values"));
                                    holdingData.price = parseTNumber(holdingDataJson.optString("price"));
                                    holdingData.numberYesterday = parseTNumber(holdingDataJson.optString("number_yesterday"));
                                    holdingData.amountBuyToday = parseTNumber(holdingDataJson.optString("amount_buy_today"));
                                    holdingData.amountSellToday = parseTNumber(holdingDataJson.optString("amount_sell_today"));
                                    holdingData.ykAmount = parseTNumber(holdingDataJson.optString("yk_amt"));

                                    // The ratio is ykAmount over cost times number: cost 10 and
                                    // number 200 give 2000, and ykAmount 300 then gives 0.15. When
                                    // the product is at most 1e-5, as with a zero cost, or any
                                    // input is null, ykRatio stays null and no division happens.
                                    if (holdingData.cost != null && holdingData.number != null && holdingData.ykAmount != null) {
                                        double dva = holdingData.cost.doubleValue * holdingData.number.doubleValue;
                                        if (dva > 1e-5d) {
                                            double ykRatioValue = holdingData.ykAmount.doubleValue / dva;
                                            // The ratio is turned back into text and reparsed so
                                            // it also gets digit counts; String.valueOf may give
                                            // exponent form such as 1.5E-4, which parseTNumber
                                            // accepts.
                                            holdingData.ykRatio = parseTNumber(String.valueOf(ykRatioValue));
                                        }
                                    }

                                    list.add(holdingData);
                                }
                                index++;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                reportException(e);
                return null;
            }
            return list;
        }
        return null;
    }

    /**
     * Reads the longest leading run of text shaped like a decimal number with optional sign, point
     * and exponent, and parses it with Double.parseDouble. It counts integer digits in lLength and
     * fraction digits in rLength, and sets pnz to 1 for a plus sign or 2 for a minus sign, leaving
     * it untouched when there is no sign. For example, 12.345abc stops at a, giving 12.345 with
     * lLength 2 and rLength 3. It returns null for empty text, text with no number prefix, null
     * input and a prefix that will not parse.
     */
    private TNumber parseTNumber(String numberStr) {
        TNumber tNumber = new TNumber();
        tNumber.doubleValue = 0.0;
        tNumber.lLength = 0;
        tNumber.rLength = 0;

        int stringLength = 0;
        try {
            int index = 0;
            boolean hasSignDigit = false;
            boolean nowIsInteger = true;
            boolean hasPoint = false;
            boolean flagE = false;
            int eValue = 0;
            boolean eNegative = false;
            while (index < numberStr.length()) {
                char c = numberStr.charAt(index);
                if (Character.isDigit(c)) {
                    index++;
                    // Once a digit is seen, a later sign ends the number, so 12-3 reads as 12; an
                    // exponent marker resets this so that the exponent can have its own sign.
                    hasSignDigit = true;
                    if (flagE) {
                        // Collects the exponent digits as a whole number; an exponent sign is
                        // kept in eNegative, not in pnz or eValue.
                        eValue = eValue == 0 ? c - '0' : eValue * 10 + c - '0';
                    } else if (nowIsInteger) {
                        tNumber.lLength++;
                    } else {
                        tNumber.rLength++;
                    }
                } else if (c == '+' || c == '-') {
                    if (hasSignDigit) {
                        break;
                    }

                    hasSignDigit = true;
                    index++;

                    if (flagE) {
                        eNegative = c == '-';
                    } else if (c == '+') {
                        tNumber.pnz = 1;
                    } else if (c == '-') {
                        tNumber.pnz = 2;
                    }
                } else if (c == '.') {
                    // A second point ends the number, so 1.2.3 reads as 1.2.
                    if (hasPoint) {
                        break;
                    }

                    hasPoint = true;
                    index++;

                    nowIsInteger = false;
                } else if (c == 'e' || c == 'E') {
                    if (flagE) {
                        break;
                    }

                    flagE = true;
                    hasSignDigit = false;
                    index++;
                } else {
                    break;
                }
            }
            stringLength = index;

            // A prefix such as a lone minus sign, a lone point or 1e passes the scan but makes
            // Double.parseDouble throw, which leads to the null return below.
            if (stringLength > 0) {
                String tempStr = numberStr.substring(0, stringLength);
                tNumber.doubleValue = Double.parseDouble(tempStr);

                // The exponent moves the point, so both digit counts shift by it and are floored
                // at 0: -1.5e2 scans lLength 1, rLength 1 and eValue 2, giving -150.0 with lLength
                // 3 and rLength 0.
                if (flagE) {
                    if (eNegative) {
                        eValue = -eValue;
                    }
                    tNumber.lLength += eValue;
                    if (tNumber.lLength < 0) {
                        tNumber.lLength = 0;
                    }
                    tNumber.rLength -= eValue;
                    if (tNumber.rLength < 0) {
                        tNumber.rLength = 0;
                    }
                }

                return tNumber;
            }

        } catch (Exception e) {
            // Also reached when numberStr is null, because length() then throws.
            tNumber.clean();
            return null;
        }
        return null;
    }
}
