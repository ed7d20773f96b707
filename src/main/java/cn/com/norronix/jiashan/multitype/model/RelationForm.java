/*
 * A relative-binding record read by Gson and passed between screens as a Parcelable. It holds
 * grantee identity, the relationship code ship, area, SMS code, phone, card and bind time.
 * getRelationName turns ship into a display label and getSecretIdCard masks idNum. The parcel
 * methods share one field order, which differs from declaration order; only their agreement
 * matters.
 */
package cn.com.norronix.jiashan.multitype.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RelationForm implements Parcelable {

    /**
     * Source-only lint check; ship is a plain String field, so any value can reach it from JSON or
     * a Parcel.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
            RELATIVE_PARENT,
            RELATIVE_SPOUSE,
            RELATIVE_CHILDREN,
            RELATIVE_OTHERS
    })
    public @interface Relative {

    }

    /**
     * 配偶id
     */
    public static final String RELATIVE_SPOUSE = "2";

    /**
     * 父母
     */
    public static final String RELATIVE_PARENT = "1";

    /**
     * 子女
     */
    public static final String RELATIVE_CHILDREN = "3";

    /**
     * 其他
     */
    public static final String RELATIVE_OTHERS = "9";

    /**
     * authId : 850
     * ship : 2
     * area : 330400
     * smscode : 123456
     * phone : 1233211
     * card : 11
     * clientType : 1
     */
    public String authId;

    /**
     * Gson accepts either "granteeId" or "id" for this field.
     */
    @SerializedName(value = "granteeId", alternate = "id")
    public String granteeId;


    /**
     * Gson accepts either "granteeName" or "name".
     */
    @SerializedName(value = "granteeName", alternate = "name")
    public String granteeName;


    @SerializedName("idNum")
    public String idNum;
    public String ship;

    public String area;
    public String smscode;
    public String phone;
    public String card;
    /**
     * Gson accepts either "socialSecNo" or "no".
     */
    @SerializedName(value = "socialSecNo", alternate = "no")
    public String socialSecNo;
    @SerializedName("bindTime")
    public String bindTime;

    public String getRelationName() {
        // A String switch throws NullPointerException when ship is null; "2" gives "配偶", and any
        // code outside the four constants falls through to "其他".
        switch (ship) {
            case RELATIVE_CHILDREN:
                return "子女";

            case RELATIVE_SPOUSE:
                return "配偶";

            case RELATIVE_PARENT:
                return "父母";

            case RELATIVE_OTHERS:
            default:
                return "其他";

        }
    }


    /**
     * Null or empty gives "", and fewer than 9 characters are returned unmasked; otherwise the
     * first four and last four stay and the rest is starred, so length is kept: an 18-character
     * number becomes 4 + 10 stars + 4.
     */
    public String getSecretIdCard() {
        if (TextUtils.isEmpty(idNum)) {
            return "";
        } else if (idNum.length() < 9) {
            return idNum;
        } else {
            StringBuilder mask = new StringBuilder();
            // Starting at 8 yields exactly length minus 8 stars, matching the 8 characters kept at
            // the two ends.
            for (int i = 8; i < idNum.length(); i++) {
                mask.append("*");
            }
            return idNum.substring(0, 4) + mask.toString() + idNum.substring(idNum.length() - 4, idNum.length());
        }
    }

    public RelationForm() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authId);
        dest.writeString(this.granteeId);
        dest.writeString(this.granteeName);
        dest.writeString(this.idNum);
        // socialSecNo goes fifth here, not in declaration order; the Parcel constructor reads it
        // at the same position.
        dest.writeString(this.socialSecNo);
        dest.writeString(this.ship);
        dest.writeString(this.area);
        dest.writeString(this.smscode);
        dest.writeString(this.phone);
        dest.writeString(this.card);
        dest.writeString(this.bindTime);
    }

    protected RelationForm(Parcel in) {
        this.authId = in.readString();
        this.granteeId = in.readString();
        this.granteeName = in.readString();
        this.idNum = in.readString();
        // Must stay fifth to match writeToParcel, or every later field would shift.
        this.socialSecNo = in.readString();
        this.ship = in.readString();
        this.area = in.readString();
        this.smscode = in.readString();
        this.phone = in.readString();
        this.card = in.readString();
        this.bindTime = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild RelationForm objects from a Parcel.
     */
    public static final Parcelable.Creator<RelationForm> CREATOR = new Parcelable.Creator<RelationForm>() {
        @Override
        public RelationForm createFromParcel(Parcel source) {
            return new RelationForm(source);
        }

        @Override
        public RelationForm[] newArray(int size) {
            return new RelationForm[size];
        }
    };


}
