/*
 * Turns a JSON response into a list of NewStockNoticeItem objects for the TPAsyncRequest base
 * class, which receives the callback given to the constructor. The response must carry code "0".
 * Each object in its data array becomes one item, with every listed key copied as text and blank
 * or "null" values replaced by "--". Any exception during parsing discards the whole result and is
 * passed to reportException.
 */
package com.tencent.portfolio.market.us;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewStockNoticeRequest extends TPAsyncRequest {
    /**
     * Package-private, so only code in this package can create the request; the callback goes
     * straight to the base class.
     */
    NewStockNoticeRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Returns null when the code is not "0" or when any exception occurs, an empty list when data
     * is absent, and otherwise one item for each object element.
     */
    @Override
    public Object inThreadParseResponseData(int Index, final String Json) {
        List<NewStockNoticeItem> contentList = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(Json);
            // getString throws when "code" is missing, which lands in the catch below and also
            // yields null.
            String code = jsonObj.getString("code");
            if (code == null || !code.equals("0")) {
                return null;
            }

            // optJSONArray gives null for a missing or non-array value, which returns the empty
            // list rather than null; an empty array also ends with an empty list because the loop
            // never runs.
            JSONArray array = jsonObj.optJSONArray("data");
            if (array == null || array.length() < 0) {
                return contentList;
            }

            for (int index = 0; index < array.length(); index++) {
                // Elements that are not objects are skipped without adding an item, so the list
                // can be shorter than the array.
                JSONObject tmpobj = array.optJSONObject(index);
                if (tmpobj == null) {
                    continue;
                }

                NewStockNoticeItem newNewStockNoticeItem = new NewStockNoticeItem();

                // Every key follows the same rule. An absent key leaves the item's field
                // untouched. A present value that is empty or the literal text "null" becomes
                // "--", and any other value is stored as given. A getString failure on a present
                // key fails the whole parse, not just this item.
                if (tmpobj.has("ID")) {
                    String text = tmpobj.getString("ID");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setID(text);
                    } else {
                        newNewStockNoticeItem.setID("--");
                    }
                }

                if (tmpobj.has("ListingDate")) {
                    String text = tmpobj.getString("ListingDate");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setListingDate(text);
                    } else {
                        newNewStockNoticeItem.setListingDate("--");
                    }
                }

                if (tmpobj.has("Name")) {
                    String text = tmpobj.getString("Name");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setName(text);
                    } else {
                        newNewStockNoticeItem.setName("--");
                    }
                }

                if (tmpobj.has("Identifier")) {
                    String text = tmpobj.getString("Identifier");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setIdentifier(text);
                    } else {
                        newNewStockNoticeItem.setIdentifier("--");
                    }
                }

                if (tmpobj.has("ExchangeCountry")) {
                    String text = tmpobj.getString("ExchangeCountry");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setExchangeCountry(text);
                    } else {
                        newNewStockNoticeItem.setExchangeCountry("--");
                    }
                }

                if (tmpobj.has("Industry")) {
                    String text = tmpobj.getString("Industry");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setIndustry(text);
                    } else {
                        newNewStockNoticeItem.setIndustry("--");
                    }
                }

                if (tmpobj.has("PriceRange")) {
                    String text = tmpobj.getString("PriceRange");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setPriceRange(text);
                    } else {
                        newNewStockNoticeItem.setPriceRange("--");
                    }
                }

                if (tmpobj.has("OfferedCurrency")) {
                    String text = tmpobj.getString("OfferedCurrency");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setOfferedCurrency(text);
                    } else {
                        newNewStockNoticeItem.setOfferedCurrency("--");
                    }
                }

                // Size and price values are kept as the server's text; no number parsing happens
                // here.
                if (tmpobj.has("SizeSharesOffer")) {
                    String text = tmpobj.getString("SizeSharesOffer");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setSizeSharesOffer(text);
                    } else {
                        newNewStockNoticeItem.setSizeSharesOffer("--");
                    }
                }

                if (tmpobj.has("SizeDollarAmount")) {
                    String text = tmpobj.getString("SizeDollarAmount");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setSizeDollarAmount(text);
                    } else {
                        newNewStockNoticeItem.setSizeDollarAmount("--");
                    }
                }

                if (tmpobj.has("OfferPrice")) {
                    String text = tmpobj.getString("OfferPrice");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setOfferPrice(text);
                    } else {
                        newNewStockNoticeItem.setOfferPrice("--");
                    }
                }

                if (tmpobj.has("OfferType")) {
                    String text = tmpobj.getString("OfferType");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setOfferType(text);
                    } else {
                        newNewStockNoticeItem.setOfferType("--");
                    }
                }

                if (tmpobj.has("Status")) {
                    String text = tmpobj.getString("Status");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setStatus(text);
                    } else {
                        newNewStockNoticeItem.setStatus("--");
                    }
                }

                if (tmpobj.has("UseOfProceeds")) {
                    String text = tmpobj.getString("UseOfProceeds");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setUseOfProceeds(text);
                    } else {
                        newNewStockNoticeItem.setUseOfProceeds("--");
                    }
                }

                if (tmpobj.has("IssueType")) {
                    String text = tmpobj.getString("IssueType");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setIssueType(text);
                    } else {
                        newNewStockNoticeItem.setIssueType("--");
                    }
                }

                if (tmpobj.has("OfferMethod")) {
                    String text = tmpobj.getString("OfferMethod");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setOfferMethod(text);
                    } else {
                        newNewStockNoticeItem.setOfferMethod("--");
                    }
                }

                if (tmpobj.has("Underwriter")) {
                    String text = tmpobj.getString("Underwriter");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setUnderwriter(text);
                    } else {
                        newNewStockNoticeItem.setUnderwriter("--");
                    }
                }

                // The long and short descriptions are stored separately, and no length limit is
                // applied to either here.
                if (tmpobj.has("BusinessDescLong")) {
                    String text = tmpobj.getString("BusinessDescLong");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setBusinessDescLong(text);
                    } else {
                        newNewStockNoticeItem.setBusinessDescLong("--");
                    }
                }

                if (tmpobj.has("BusinessDescShort")) {
                    String text = tmpobj.getString("BusinessDescShort");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setBusinessDescShort(text);
                    } else {
                        newNewStockNoticeItem.setBusinessDescShort("--");
                    }
                }

                if (tmpobj.has("StockCode")) {
                    String text = tmpobj.getString("StockCode");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setStockCode(text);
                    } else {
                        newNewStockNoticeItem.setStockCode("--");
                    }
                }

                // Keys not listed in these blocks are ignored.
                if (tmpobj.has("EntryTime")) {
                    String text = tmpobj.getString("EntryTime");
                    if (isValidText(text)) {
                        newNewStockNoticeItem.setEntryTime(text);
                    } else {
                        newNewStockNoticeItem.setEntryTime("--");
                    }
                }

                // The item is added even when none of the keys were present, so every object
                // element yields exactly one item.
                contentList.add(newNewStockNoticeItem);
            }
        } catch (Exception e) {
            contentList = null;
            reportException(e);
        }

        return contentList;
    }

    /**
     * True only for non-null, non-empty text that is not the literal word "null"; whitespace-only
     * text passes.
     */
    private boolean isValidText(final String text) {
        if (text != null && text.length() != 0 && !"null".equals(text) && !"".equals(text)) {
            return true;
        }
        return false;
    }
}
