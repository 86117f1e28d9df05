/*
 * Parses the executive data response into a CompanyExecutiveData on the request's working thread.
 * The JSON carries data.info, an array of sections, each with a title, a column array of key names
 * and a list of rows. A row's values are matched to the keys by position. Rows in the section
 * titled 高管简介 become CompanyExecutives entries, and rows in 高管增减持 become ExecutivePosition
 * entries. A non-zero code yields the Integer -1 instead of a data object.
 */
package com.tencent.portfolio.stockdetails.profiles;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高管 股权变动
 */
public class ProfilesCompanyRequest extends TPAsyncRequest {
    /**
     * The callback is handed to TPAsyncRequest; ProfilesCallCenter passes itself here.
     */
    public ProfilesCompanyRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int connectionCode, String stringData) {
        // Created first, so early returns and the JSONException path still return an object,
        // possibly partly filled.
        CompanyExecutiveData companyExecutiveData = new CompanyExecutiveData();
        try {
            JSONObject jsonObject = new JSONObject(stringData);

            // A missing code counts as success. optString turns a numeric 0 into "0", so
            // {"code":0} passes, while {"code":1} returns the Integer -1 in place of the data
            // object.
            if (jsonObject.has("code")) {
                String code = jsonObject.optString("code");
                if (!"0".equals(code)) {
                    return -1;
                }
            }

            if (jsonObject.has("data")) {
                // optJSONObject gives null for a non-object "data", and the empty result is then
                // returned.
                jsonObject = jsonObject.optJSONObject("data");
                if (jsonObject == null) {
                    return companyExecutiveData;
                }

                // Without info, or with an info that is not an array, the empty result is
                // returned.
                if (jsonObject.has("info")) {
                    JSONArray jSONArray = jsonObject.optJSONArray("info");
                    if (jSONArray == null) {
                        return companyExecutiveData;
                    }

                    int jsonArrayLength = jSONArray.length();

                    for (int i = 0; i < jsonArrayLength; ++i) {
                        // jsonObject is reused for each section entry; entries that are not
                        // objects are skipped.
                        jsonObject = jSONArray.optJSONObject(i);
                        if (jsonObject == null) {
                            continue;
                        }
                        String title = jsonObject.optString("title");
                        JSONArray array = jsonObject.optJSONArray("column");

                        // column stays null when the section has no column array, and then every
                        // row of that section is skipped below.
                        ArrayList<String> column = null;
                        if (array != null) {
                            int columnLength = array.length();
                            column = new ArrayList<String>(columnLength);
                            for (int i1 = 0; i1 < columnLength; ++i1) {
                                String value = ((String) array.opt(i1));
                                column.add(value);
                            }
                        }

                        array = jsonObject.optJSONArray("list");
                        if (array != null) {
                            int arrayLength = array.length();
                            for (int i2 = 0; i2 < arrayLength; ++i2) {
                                JSONArray array1 = array.optJSONArray(i2);
                                // A row must itself be an array; other entries are skipped.
                                if (array1 == null || column == null) {
                                    continue;
                                }

                                // Sections with any other title add nothing.
                                if ("高管简介".equals(title)) {
                                    CompanyExecutives conpanyExecutives = new CompanyExecutives();
                                    int columnSize = column.size();
                                    int valueLength = array1.length();

                                    // Keys and values are matched by index up to the column count.
                                    // With 4 columns and a 3-value row, the fourth key finds no
                                    // value and its field keeps its default; values past the
                                    // column count are ignored.
                                    for (int i3 = 0; i3 < columnSize; i3++) {
                                        String key = column.get(i3);
                                        if (i3 < valueLength) {
                                            String value = array1.optString(i3);
                                            if ("name".equals(key)) {
                                                conpanyExecutives.date = value;
                                            } else if ("zhiwu".equals(key)) {
                                                conpanyExecutives.name = value;
                                            } else if ("chigushu".equals(key)) {
                                                conpanyExecutives.amountOfChange = value;
                                            } else if ("xinchou".equals(key)) {
                                                conpanyExecutives.averagePrice = value;
                                            }
                                        }
                                    }
                                    // One entry is added per row, even when none of its keys
                                    // matched a field.
                                    companyExecutiveData.executives.add(conpanyExecutives);
                                } else if ("高管增减持".equals(title)) {
                                    ExecutivePosition executivePosition = new ExecutivePosition();

                                    int columnSize = column.size();
                                    int valueLength = array1.length();

                                    for (int i3 = 0; i3 < columnSize; i3++) {
                                        String key = column.get(i3);
                                        if (i3 < valueLength) {
                                            String value = array1.optString(i3);
                                            if ("date".equals(key)) {
                                                executivePosition.setDate(value);
                                            } else if ("biandongren".equals(key)) {
                                                executivePosition.setName(value);
                                            } else if ("biandongshuliang".equals(key)) {
                                                executivePosition.setAmountOfChange(value);
                                            } else if ("chengjiaojunjia".equals(key)) {
                                                executivePosition.setAveragePrice(value);
                                            }

                                        }
                                    }
                                    companyExecutiveData.positions.add(executivePosition);
                                }

                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // On a JSONException parsing stops, and the partly filled object is returned after
            // reportException.
            reportException(e);
        }

        return companyExecutiveData;
    }
}
