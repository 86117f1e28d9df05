/*
 * Carries one US IPO notice as twenty-one string fields and moves it between Android components
 * through a Parcel. The Parcel constructor and writeToParcel walk the fields in the same fixed
 * order, so any field added or moved must change in both places at the same position, or every
 * later field is read into the wrong slot. The shown USIPODetailActivity reads an instance from
 * its intent extras. It uses the name and stock code for its title and several other fields for
 * its detail rows.
 */
package com.tencent.portfolio.market.us;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 美股IPO公告Item
 */
public class NewStockNoticeItem implements Parcelable {

    /**
     * Every field is a plain String with no parsing or checks, so any of them may be null;
     * Parcel.writeString and readString carry null through unchanged.
     */
    private String id; // Id
    private String listingDate; // 上市日期
    private String name; // Name
    private String identifier; // Identifier
    private String exchangeCountry; // ExchangeCountry
    private String industry; // Industry
    private String priceRange; // PriceRange
    private String offeredCurrency; // OfferedCurrency
    private String sizeSharesOffer; // SizeSharesOffer
    private String sizeDollarAmount; // SizeDollarAmount
    private String offerPrice; // OfferPrice
    private String offerType; // OfferType
    private String status; // Status
    private String useOfProceeds; // UseOfProceeds
    private String issueType; // IssueType
    private String offerMethod; // OfferMethod
    private String underwriter; // Underwriter
    private String businessDescLong; // BusinessDescLong
    private String businessDescShort; // BusinessDescShort
    private String stockCode; // StockCode
    private String entryTime; // EntryTime

    /**
     * Leaves every field null until the setters fill it in.
     */
    public NewStockNoticeItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, from id through entryTime.
     */
    protected NewStockNoticeItem(Parcel in) {
        id = in.readString();
        listingDate = in.readString();
        name = in.readString();
        identifier = in.readString();
        exchangeCountry = in.readString();
        industry = in.readString();
        priceRange = in.readString();
        offeredCurrency = in.readString();
        sizeSharesOffer = in.readString();
        sizeDollarAmount = in.readString();
        offerPrice = in.readString();
        offerType = in.readString();
        status = in.readString();
        useOfProceeds = in.readString();
        issueType = in.readString();
        offerMethod = in.readString();
        underwriter = in.readString();
        businessDescLong = in.readString();
        businessDescShort = in.readString();
        stockCode = in.readString();
        entryTime = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel; newArray
     * only allocates an array of nulls of the given size.
     */
    public static final Creator<NewStockNoticeItem> CREATOR = new Creator<NewStockNoticeItem>() {
        @Override
        public NewStockNoticeItem createFromParcel(Parcel in) {
            return new NewStockNoticeItem(in);
        }

        @Override
        public NewStockNoticeItem[] newArray(int size) {
            return new NewStockNoticeItem[size];
        }
    };

    /**
     * The field is id, although the accessor pair is spelled getID and setID.
     */
    public String getID() {
        return id;
    }

    public void setID(String ID) {
        this.id = ID;
    }

    public String getListingDate() {
        return listingDate;
    }

    public void setListingDate(String ListingDate) {
        this.listingDate = ListingDate;
    }

    /**
     * USIPODetailActivity shows this value both in its title and in the first detail row.
     */
    public String getName() {
        return name;
    }

    public void setName(String Name) {
        this.name = Name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String Identifier) {
        this.identifier = Identifier;
    }

    public String getExchangeCountry() {
        return exchangeCountry;
    }

    public void setExchangeCountry(String ExchangeCountry) {
        this.exchangeCountry = ExchangeCountry;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String Industry) {
        this.industry = Industry;
    }

    /**
     * USIPODetailActivity shows this range, not offerPrice, in its issue-price row.
     */
    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String PriceRange) {
        this.priceRange = PriceRange;
    }

    public String getOfferedCurrency() {
        return offeredCurrency;
    }

    public void setOfferedCurrency(String OfferedCurrency) {
        this.offeredCurrency = OfferedCurrency;
    }

    /**
     * Kept as raw text; USIPODetailActivity adds a millions unit to it unless it is null or "--",
     * so "12.5" is shown as "12.5百万".
     */
    public String getSizeSharesOffer() {
        return sizeSharesOffer;
    }

    public void setSizeSharesOffer(String SizeSharesOffer) {
        this.sizeSharesOffer = SizeSharesOffer;
    }

    public String getSizeDollarAmount() {
        return sizeDollarAmount;
    }

    public void setSizeDollarAmount(String SizeDollarAmount) {
        this.sizeDollarAmount = SizeDollarAmount;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String OfferPrice) {
        this.offerPrice = OfferPrice;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String OfferType) {
        this.offerType = OfferType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String Status) {
        this.status = Status;
    }

    public String getUseOfProceeds() {
        return useOfProceeds;
    }

    public void setUseOfProceeds(String UseOfProceeds) {
        this.useOfProceeds = UseOfProceeds;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String IssueType) {
        this.issueType = IssueType;
    }

    public String getOfferMethod() {
        return offerMethod;
    }

    public void setOfferMethod(String OfferMethod) {
        this.offerMethod = OfferMethod;
    }

    public String getUnderwriter() {
        return underwriter;
    }

    public void setUnderwriter(String Underwriter) {
        this.underwriter = Underwriter;
    }

    public String getBusinessDescLong() {
        return businessDescLong;
    }

    public void setBusinessDescLong(String BusinessDescLong) {
        this.businessDescLong = BusinessDescLong;
    }

    public String getBusinessDescShort() {
        return businessDescShort;
    }

    public void setBusinessDescShort(String BusinessDescShort) {
        this.businessDescShort = BusinessDescShort;
    }

    /**
     * Shown in brackets after the name in the USIPODetailActivity title, for example "Name(CODE)".
     */
    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String StockCode) {
        this.stockCode = StockCode;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String EntryTime) {
        this.entryTime = EntryTime;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; a null field prints as 'null' inside the quotes.
        return "NewStockNoticeItem{" +
                "ID='" + id + '\'' +
                ", ListingDate='" + listingDate + '\'' +
                ", Name='" + name + '\'' +
                ", Identifier='" + identifier + '\'' +
                ", ExchangeCountry='" + exchangeCountry + '\'' +
                ", Industry='" + industry + '\'' +
                ", PriceRange='" + priceRange + '\'' +
                ", OfferedCurrency='" + offeredCurrency + '\'' +
                ", SizeSharesOffer='" + sizeSharesOffer + '\'' +
                ", SizeDollarAmount='" + sizeDollarAmount + '\'' +
                ", OfferPrice='" + offerPrice + '\'' +
                ", OfferType='" + offerType + '\'' +
                ", Status='" + status + '\'' +
                ", UseOfProceeds='" + useOfProceeds + '\'' +
                ", IssueType='" + issueType + '\'' +
                ", OfferMethod='" + offerMethod + '\'' +
                ", Underwriter='" + underwriter + '\'' +
                ", BusinessDescLong='" + businessDescLong + '\'' +
                ", BusinessDescShort='" + businessDescShort + '\'' +
                ", StockCode='" + stockCode + '\'' +
                ", EntryTime='" + entryTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored; the write order here is the contract that the Parcel
        // constructor reads back.
        dest.writeString(id);
        dest.writeString(listingDate);
        dest.writeString(name);
        dest.writeString(identifier);
        dest.writeString(exchangeCountry);
        dest.writeString(industry);
        dest.writeString(priceRange);
        dest.writeString(offeredCurrency);
        dest.writeString(sizeSharesOffer);
        dest.writeString(sizeDollarAmount);
        dest.writeString(offerPrice);
        dest.writeString(offerType);
        dest.writeString(status);
        dest.writeString(useOfProceeds);
        dest.writeString(issueType);
        dest.writeString(offerMethod);
        dest.writeString(underwriter);
        dest.writeString(businessDescLong);
        dest.writeString(businessDescShort);
        dest.writeString(stockCode);
        dest.writeString(entryTime);
    }
}
