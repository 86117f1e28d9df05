/*
 * Holds one account's ID and three flags (isPrimary, isAllowTradeHK, isAllowTradeUS), and can be
 * passed between Android components as a Parcel or through Java serialization. The Parcel layout
 * is the three flags as ints followed by the ID string. writeToParcel writes it, and the Parcel
 * constructor, reached through CREATOR, reads it back in the same order.
 */
package com.tencent.portfolio.tradehk.boci.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;

public class BOCIAccount implements Parcelable, Serializable {
    /**
     * Required by Parcelable for rebuilding instances: createFromParcel goes through the Parcel
     * constructor, and newArray allocates a typed array of the given size.
     */
    public static final Creator<BOCIAccount> CREATOR;
    /**
     * Fixed, so Java serialization does not derive the version from the class structure.
     */
    private static final long serialVersionUID = 1;
    public String accountID;
    public boolean isAllowTradeHK;
    public boolean isAllowTradeUS;
    public boolean isPrimary;

    static {
        AppMethodBeat.i(23726);
        CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel in) {
                AppMethodBeat.i(23722);
                BOCIAccount createAccount = createAccount(in);
                AppMethodBeat.o(23722);
                return createAccount;
            }

            @Override
            public Object[] newArray(int size) {
                AppMethodBeat.i(23721);
                BOCIAccount[] newAccountArray = newAccountArray(size);
                AppMethodBeat.o(23721);
                return newAccountArray;
            }

            public BOCIAccount createAccount(Parcel in) {
                AppMethodBeat.i(23720);
                BOCIAccount myAccount = new BOCIAccount(in);
                AppMethodBeat.o(23720);
                return myAccount;
            }

            public BOCIAccount[] newAccountArray(int size) {
                return new BOCIAccount[size];
            }
        };
        AppMethodBeat.o(23726);
    }

    /**
     * Leaves the flags false and accountID null, for callers that fill the public fields directly.
     */
    public BOCIAccount() {
    }

    public BOCIAccount(Parcel in) {
        AppMethodBeat.i(23723);
        // Reads must follow writeToParcel's order exactly; any positive int counts as true.
        this.isPrimary = in.readInt() > 0;
        this.isAllowTradeHK = in.readInt() > 0;
        this.isAllowTradeUS = in.readInt() > 0;
        this.accountID = in.readString();
        AppMethodBeat.o(23723);
    }

    @Override
    public String toString() {
        AppMethodBeat.i(23724);
        String result = "BOCIAccount==< Primary: " + this.isPrimary + " isHK: " + this.isAllowTradeHK + " isUS: " + this.isAllowTradeUS + " accountID: " + this.accountID + ">==";
        AppMethodBeat.o(23724);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(23725);
        // Booleans are written as 1 or 0 because the Parcel constructor reads them back as ints.
        // Changing the order of these writes breaks that constructor.
        dest.writeInt(this.isPrimary ? 1 : 0);
        dest.writeInt(this.isAllowTradeHK ? 1 : 0);
        dest.writeInt(this.isAllowTradeUS ? 1 : 0);
        dest.writeString(this.accountID);
        AppMethodBeat.o(23725);
    }
}
