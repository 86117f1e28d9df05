/*
 * Carries one contract's nine strings and moves them between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must stay aligned field
 * for field.
 */
package com.tencent.portfolio.transaction.account.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractParams implements Parcelable {
    /**
     * Android finds this static CREATOR field by name to rebuild instances; createFromParcel hands
     * the Parcel to the private constructor, and newArray allocates a typed array of nulls.
     */
    public static final Parcelable.Creator<ContractParams> CREATOR = new Parcelable.Creator<ContractParams>() {
        @Override // android.os.Parcelable.Creator
        public ContractParams createFromParcel(Parcel source) {
            return new ContractParams(source);
        }

        @Override // android.os.Parcelable.Creator
        public ContractParams[] newArray(int size) {
            return new ContractParams[size];
        }
    };
    /**
     * Every field starts as an empty string, so a ContractParams made with the public constructor
     * holds no null strings until something assigns one.
     */
    public String contractCls = "";
    public String recordId = "";
    public String contractFilePath = "";
    public String agreementName = "";
    public String contractsId = "";
    public String contractText = "";
    public String contractVersion = "";
    public String contractTypeName = "";
    public String contractType = "";

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contractCls);
        dest.writeString(this.recordId);
        dest.writeString(this.contractFilePath);
        dest.writeString(this.agreementName);
        dest.writeString(this.contractsId);
        dest.writeString(this.contractText);
        dest.writeString(this.contractVersion);
        dest.writeString(this.contractTypeName);
        dest.writeString(this.contractType);
    }

    /**
     * Reads the nine strings in exactly the order writeToParcel wrote them; a field moved or added
     * on one side only would shift every later value into the wrong field.
     */
    private ContractParams(Parcel in) {
        this.contractCls = in.readString();
        this.recordId = in.readString();
        this.contractFilePath = in.readString();
        this.agreementName = in.readString();
        this.contractsId = in.readString();
        this.contractText = in.readString();
        this.contractVersion = in.readString();
        this.contractTypeName = in.readString();
        this.contractType = in.readString();
    }

    public ContractParams() {
    }
}
