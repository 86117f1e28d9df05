/*
 * Holds one account record of 57 string fields and 2 int fields and moves it between Android
 * components as a Parcelable. writeToParcel flattens the fields into a Parcel in one fixed
 * sequence, and CREATOR rebuilds an object through the private constructor, which reads that
 * sequence back. The sequence is the only link between the two sides: no keys or lengths are
 * written, so write order, read order and the type of each call (string or int) must match
 * position by position.
 */
package com.tencent.portfolio.transaction.account.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable account record; all fields are parcelled.
 */
public class LoginAccountData implements Parcelable {
    /**
     * Android locates this static field by name when unparcelling; it is the only path into the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<LoginAccountData> CREATOR = new Parcelable.Creator<LoginAccountData>() {
        @Override // android.os.Parcelable.Creator
        public LoginAccountData createFromParcel(Parcel parcel) {
            // Delegates to the private constructor, which consumes the Parcel in write order.
            return new LoginAccountData(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public LoginAccountData[] newArray(int i) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires when
            // typed arrays are read from a Parcel.
            return new LoginAccountData[i];
        }
    };
    /**
     * Every string field defaults to "", so the no-arg constructor yields no null strings; only
     * self_benefit and self_control differ, defaulting to 0.
     */
    public String acct_status = "";
    public String ref_no = "";
    public String cert_apply_type = "";
    public String occu_type_name = "";
    public String cust_netcafe_pwd = "";
    public String id_type = "";
    public String occu_type = "";
    public String ext_org = "";
    public String int_org = "";
    public String id_code = "";
    public String nationality = "";
    public String appt_chnl = "";
    public String id_begin_date = "";
    public String err_num = "";
    public String appo_status = "";
    public String id_iss_agcy = "";
    public String cust_id = "";
    public String phone = "";
    public String tel = "";
    public String sex = "";
    public String p7cret = "";
    public String citizenship = "";
    public String cert_sn = "";
    public String open_new_cust_code = "";
    public String chk_status = "";
    public String cert_status = "";
    public String common_name = "";
    public String cert_dn = "";
    public String birthday = "";
    public String zip_code = "";
    public String bank_acct = "";
    public String company_id = "";
    public String address = "";
    public String appt_status = "";
    public String industry = "";
    public String cust_name = "";
    public String cert_type = "";
    public String recommend = "";
    public String id_addr = "";
    public String id_zip_code = "";
    public String education = "";
    public String auth_code = "";
    public String self_phase = "";
    public String id_exp_date = "";
    public String ocr_name = "";
    public String ocr_code = "";
    /**
     * self_benefit and self_control are ints and are written to the Parcel with writeInt.
     */
    public int self_benefit = 0;
    public int self_control = 0;
    /**
     * bad_record through reason are parcelled after the ints.
     */
    public String bad_record = "";
    public String bad_record_desc = "";
    public String tax_type = "";
    public String english_name = "";
    public String current_place = "";
    public String birth_place = "";
    public String birth_date = "";
    public String tax_country = "";
    public String tax_number = "";
    public String reason_type = "";
    public String reason = "";

    /**
     * Returns 0 because the contents are only strings and ints, with no file descriptors that need
     * special marking.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 59 values in sequence: the 46 strings from acct_status to ocr_code, then self_benefit
     * and self_control as ints, then the 11 strings from bad_record to reason. The flags argument
     * is not consulted.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.acct_status);
        dest.writeString(this.ref_no);
        dest.writeString(this.cert_apply_type);
        dest.writeString(this.occu_type_name);
        dest.writeString(this.cust_netcafe_pwd);
        dest.writeString(this.id_type);
        dest.writeString(this.occu_type);
        dest.writeString(this.ext_org);
        dest.writeString(this.int_org);
        dest.writeString(this.id_code);
        dest.writeString(this.nationality);
        dest.writeString(this.appt_chnl);
        dest.writeString(this.id_begin_date);
        dest.writeString(this.err_num);
        dest.writeString(this.appo_status);
        dest.writeString(this.id_iss_agcy);
        dest.writeString(this.cust_id);
        dest.writeString(this.phone);
        dest.writeString(this.tel);
        dest.writeString(this.sex);
        dest.writeString(this.p7cret);
        dest.writeString(this.citizenship);
        dest.writeString(this.cert_sn);
        dest.writeString(this.open_new_cust_code);
        dest.writeString(this.chk_status);
        dest.writeString(this.cert_status);
        dest.writeString(this.common_name);
        dest.writeString(this.cert_dn);
        dest.writeString(this.birthday);
        dest.writeString(this.zip_code);
        dest.writeString(this.bank_acct);
        dest.writeString(this.company_id);
        dest.writeString(this.address);
        dest.writeString(this.appt_status);
        dest.writeString(this.industry);
        dest.writeString(this.cust_name);
        dest.writeString(this.cert_type);
        dest.writeString(this.recommend);
        dest.writeString(this.id_addr);
        dest.writeString(this.id_zip_code);
        dest.writeString(this.education);
        dest.writeString(this.auth_code);
        dest.writeString(this.self_phase);
        dest.writeString(this.id_exp_date);
        dest.writeString(this.ocr_name);
        dest.writeString(this.ocr_code);
        // The two ints sit between the string runs; the constructor must call readInt at these
        // same two positions, since a readString there would not return these values and would
        // misalign the eleven reads that follow.
        dest.writeInt(this.self_benefit);
        dest.writeInt(this.self_control);
        // A new field belongs at the end of both this method and the constructor, or at matching
        // positions in each; adding it to one side only shifts every later field.
        dest.writeString(this.bad_record);
        dest.writeString(this.bad_record_desc);
        dest.writeString(this.tax_type);
        dest.writeString(this.english_name);
        dest.writeString(this.current_place);
        dest.writeString(this.birth_place);
        dest.writeString(this.birth_date);
        dest.writeString(this.tax_country);
        dest.writeString(this.tax_number);
        dest.writeString(this.reason_type);
        dest.writeString(this.reason);
    }

    /**
     * Assigns every field from the Parcel in the same order writeToParcel wrote them, so a field
     * written as null comes back as null rather than the "" default.
     */
    private LoginAccountData(Parcel in) {
        this.acct_status = in.readString();
        this.ref_no = in.readString();
        this.cert_apply_type = in.readString();
        this.occu_type_name = in.readString();
        this.cust_netcafe_pwd = in.readString();
        this.id_type = in.readString();
        this.occu_type = in.readString();
        this.ext_org = in.readString();
        this.int_org = in.readString();
        this.id_code = in.readString();
        this.nationality = in.readString();
        this.appt_chnl = in.readString();
        this.id_begin_date = in.readString();
        this.err_num = in.readString();
        this.appo_status = in.readString();
        this.id_iss_agcy = in.readString();
        this.cust_id = in.readString();
        this.phone = in.readString();
        this.tel = in.readString();
        this.sex = in.readString();
        this.p7cret = in.readString();
        this.citizenship = in.readString();
        this.cert_sn = in.readString();
        this.open_new_cust_code = in.readString();
        this.chk_status = in.readString();
        this.cert_status = in.readString();
        this.common_name = in.readString();
        this.cert_dn = in.readString();
        this.birthday = in.readString();
        this.zip_code = in.readString();
        this.bank_acct = in.readString();
        this.company_id = in.readString();
        this.address = in.readString();
        this.appt_status = in.readString();
        this.industry = in.readString();
        this.cust_name = in.readString();
        this.cert_type = in.readString();
        this.recommend = in.readString();
        this.id_addr = in.readString();
        this.id_zip_code = in.readString();
        this.education = in.readString();
        this.auth_code = in.readString();
        this.self_phase = in.readString();
        this.id_exp_date = in.readString();
        this.ocr_name = in.readString();
        this.ocr_code = in.readString();
        // readInt mirrors the writeInt pair, keeping the Parcel position aligned for the strings
        // that follow.
        this.self_benefit = in.readInt();
        this.self_control = in.readInt();
        this.bad_record = in.readString();
        this.bad_record_desc = in.readString();
        this.tax_type = in.readString();
        this.english_name = in.readString();
        this.current_place = in.readString();
        this.birth_place = in.readString();
        this.birth_date = in.readString();
        this.tax_country = in.readString();
        this.tax_number = in.readString();
        this.reason_type = in.readString();
        this.reason = in.readString();
    }

    /**
     * Leaves every field at its declared default, empty strings and two zeros, for code that fills
     * the object directly.
     */
    public LoginAccountData() {
    }
}
