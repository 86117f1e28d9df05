/*
 * A parcelable record of account fields, all strings except two ints, so it can be passed between
 * Android components. writeToParcel writes the fields in one fixed order, and the private Parcel
 * constructor, reached through CREATOR, reads them back in that same order, since a parcel carries
 * values only by position. A new object has "" or 0 in every field, but an unparceled one mirrors
 * what was written, so a field set to null before writing comes back null.
 */
package com.tencent.portfolio.tradex.middleware.hs.account.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginAccountData implements Parcelable {
    /**
     * Every string starts as "" rather than null, so code reading a freshly built object need not
     * check for null; objects rebuilt from a parcel give no such guarantee.
     */
    public String acctStatus = "";
    public String refNo = "";
    public String certApplyType = "";
    public String occuTypeName = "";
    public String custNetcafePwd = "";
    public String idType = "";
    public String occuType = "";
    public String extOrg = "";
    public String intOrg = "";
    public String idCode = "";
    public String nationality = "";
    public String apptChnl = "";
    public String idBeginDate = "";
    public String errNum = "";
    public String appoStatus = "";
    public String idIssAgcy = "";
    public String custId = "";
    public String phone = "";
    public String tel = "";
    public String sex = "";
    public String p7cret = "";
    public String citizenship = "";
    public String certSn = "";
    public String openNewCustCode = "";
    public String chkStatus = "";
    public String certStatus = "";
    public String commonName = "";
    public String certDn = "";
    public String birthday = "";
    public String zipCode = "";
    public String bankAcct = "";
    public String companyId = "";
    public String address = "";
    public String apptStatus = "";
    public String industry = "";
    public String custName = "";
    public String certType = "";
    public String recommend = "";
    public String idAddr = "";
    public String idZipCode = "";
    public String education = "";
    public String authCode = "";
    public String selfPhase = "";
    public String idExpDate = "";
    public String ocrName = "";
    public String ocrCode = "";
    /**
     * selfBenefit and selfControl are parceled as ints, after ocrCode and before the strings below.
     */
    public int selfBenefit = 0;
    public int selfControl = 0;
    public String badRecord = "";
    public String badRecordDesc = "";
    public String taxType = "";
    public String englishName = "";
    public String currentPlace = "";
    public String birthPlace = "";
    public String birthDate = "";
    public String taxCountry = "";
    public String taxNumber = "";
    public String reasonType = "";
    public String reason = "";


    /**
     * Leaves every field at its default; callers fill the public fields directly before parceling.
     */
    public LoginAccountData() {
    }

    /**
     * Each read takes the next value in sequence, so this list must match writeToParcel entry for
     * entry; one missing or extra read shifts every later field, e.g. dropping the refNo read
     * would give certApplyType the value written for refNo, and so on down the list.
     */
    private LoginAccountData(Parcel in) {
        acctStatus = in.readString();
        refNo = in.readString();
        certApplyType = in.readString();
        occuTypeName = in.readString();
        custNetcafePwd = in.readString();
        idType = in.readString();
        occuType = in.readString();
        extOrg = in.readString();
        intOrg = in.readString();
        idCode = in.readString();
        nationality = in.readString();
        apptChnl = in.readString();
        idBeginDate = in.readString();
        errNum = in.readString();
        appoStatus = in.readString();
        idIssAgcy = in.readString();
        custId = in.readString();
        phone = in.readString();
        tel = in.readString();
        sex = in.readString();
        p7cret = in.readString();
        citizenship = in.readString();
        certSn = in.readString();
        openNewCustCode = in.readString();
        chkStatus = in.readString();
        certStatus = in.readString();
        commonName = in.readString();
        certDn = in.readString();
        birthday = in.readString();
        zipCode = in.readString();
        bankAcct = in.readString();
        companyId = in.readString();
        address = in.readString();
        apptStatus = in.readString();
        industry = in.readString();
        custName = in.readString();
        certType = in.readString();
        recommend = in.readString();
        idAddr = in.readString();
        idZipCode = in.readString();
        education = in.readString();
        authCode = in.readString();
        selfPhase = in.readString();
        idExpDate = in.readString();
        ocrName = in.readString();
        ocrCode = in.readString();
        // Reading either of these with readString instead of readInt would put the parcel out of
        // step, and every string read after them would get the wrong value.
        selfBenefit = in.readInt();
        selfControl = in.readInt();
        badRecord = in.readString();
        badRecordDesc = in.readString();
        taxType = in.readString();
        englishName = in.readString();
        currentPlace = in.readString();
        birthPlace = in.readString();
        birthDate = in.readString();
        taxCountry = in.readString();
        taxNumber = in.readString();
        reasonType = in.readString();
        // reason is read last because it is written last; a new field belongs at the same spot in
        // both methods.
        reason = in.readString();
    }

    /**
     * Android finds this through a public static field named CREATOR when it rebuilds the object,
     * so the name and modifiers must stay.
     */
    public static final Creator<LoginAccountData> CREATOR = new Creator<LoginAccountData>() {
        @Override
        public LoginAccountData createFromParcel(Parcel in) {
            // Delegates to the private constructor so the read order lives in one place.
            return new LoginAccountData(in);
        }

        @Override
        public LoginAccountData[] newArray(int size) {
            // Returns an array of size null entries, as Parcelable.Creator requires.
            return new LoginAccountData[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors, which fits since only strings and ints are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are ignored; the write order here is the format the constructor above reads.
        dest.writeString(acctStatus);
        dest.writeString(refNo);
        dest.writeString(certApplyType);
        dest.writeString(occuTypeName);
        dest.writeString(custNetcafePwd);
        dest.writeString(idType);
        dest.writeString(occuType);
        dest.writeString(extOrg);
        dest.writeString(intOrg);
        dest.writeString(idCode);
        dest.writeString(nationality);
        dest.writeString(apptChnl);
        dest.writeString(idBeginDate);
        dest.writeString(errNum);
        dest.writeString(appoStatus);
        dest.writeString(idIssAgcy);
        dest.writeString(custId);
        dest.writeString(phone);
        dest.writeString(tel);
        dest.writeString(sex);
        dest.writeString(p7cret);
        dest.writeString(citizenship);
        dest.writeString(certSn);
        dest.writeString(openNewCustCode);
        dest.writeString(chkStatus);
        dest.writeString(certStatus);
        dest.writeString(commonName);
        dest.writeString(certDn);
        dest.writeString(birthday);
        dest.writeString(zipCode);
        dest.writeString(bankAcct);
        dest.writeString(companyId);
        dest.writeString(address);
        dest.writeString(apptStatus);
        dest.writeString(industry);
        dest.writeString(custName);
        dest.writeString(certType);
        dest.writeString(recommend);
        dest.writeString(idAddr);
        dest.writeString(idZipCode);
        dest.writeString(education);
        dest.writeString(authCode);
        dest.writeString(selfPhase);
        dest.writeString(idExpDate);
        dest.writeString(ocrName);
        dest.writeString(ocrCode);
        // writeInt stores the primitive directly, so these two fields can never come back null,
        // unlike the strings around them.
        dest.writeInt(selfBenefit);
        dest.writeInt(selfControl);
        dest.writeString(badRecord);
        dest.writeString(badRecordDesc);
        dest.writeString(taxType);
        dest.writeString(englishName);
        dest.writeString(currentPlace);
        dest.writeString(birthPlace);
        dest.writeString(birthDate);
        dest.writeString(taxCountry);
        dest.writeString(taxNumber);
        dest.writeString(reasonType);
        dest.writeString(reason);
    }
}
