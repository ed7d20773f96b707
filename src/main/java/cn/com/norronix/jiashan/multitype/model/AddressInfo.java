/*
 * Holds one place result: title, address parts, coordinates, distance, tags and picture. Gson
 * fills it from JSON field names, and it can be passed between components either as Serializable
 * or as Parcelable. writeToParcel and the Parcel constructor must list the fields in the same
 * order with matching types, because a Parcel is read back purely by position. CREATOR rebuilds
 * instances through that constructor.
 */
package cn.com.norronix.jiashan.multitype.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.norronix.jiashan.api.model.ResponseBaidu;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressInfo implements Serializable, Parcelable {

    /**
     * A fixed serialization id keeps Java-serialized copies readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 2719876975204901805L;
    /**
     * uid : 7277987522211152948
     * pic : {"small":null,"mid":"http://api.map.baidu.com/panorama/v2?ak=YOUR_BAIDU_AK&width=352&height=208&fovy=90&pitch=0&location=121.194523,30.846512&poiid=7277987522211152948&fov=360"}
     * title : 11F(未来时代广场西南)
     * address : 长兴路97号(未来时代广场西南)
     * province : 浙江省
     * city : 嘉兴市
     * district : 南湖区
     * country : 中国
     * location : [121.195354,30.846247]
     * code : 011B15236244
     * coord_type : 3
     * tags : 娱乐休闲:影院
     * distance : 774
     * weight : 40
     * level : 2
     * tel : null
     * info : null
     * nation :
     */

    public String uid;
    /**
     * Kept as the response model's picture bean; callers reach only its mid URL through getPic.
     */
    public ResponseBaidu.ContentsBean.PicBean pic;
    public String title;
    public String address;
    public String province;
    public String city;
    public String district;
    public String country;
    /**
     * Written and read as a whole array, so its length is kept; a null array comes back as null
     * through writeDoubleArray and createDoubleArray.
     */
    public double[] location;
    public String code;
    /**
     * Gson maps the JSON key coord_type onto this camel-case field.
     */
    @SerializedName("coord_type")
    public int coordType;
    public String tags;
    public int distance;
    public int weight;
    public String level;
    @SerializedName("tel")
    public String tel;
    public String info;
    /**
     * Not part of the JSON sample above; it still travels through the parcel as a Parcelable like
     * pic.
     */
    public LatLng latLng;
    @SerializedName("imageUrl")
    public String imageUrl;

    /**
     * Returns null when no picture bean is present, otherwise its mid URL, which may itself be
     * null.
     */
    public String getPic() {
        if (pic == null) return null;
        return pic.getMid();
    }

    public AddressInfo() {
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        // writeParcelable stores the class name with the object, which is why the reading side
        // needs a class loader.
        dest.writeParcelable(this.pic, flags);
        dest.writeString(this.title);
        dest.writeString(this.address);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.country);
        // Array written between the district string and code; the constructor reads it at the same
        // position.
        dest.writeDoubleArray(this.location);
        dest.writeString(this.code);
        dest.writeInt(this.coordType);
        dest.writeString(this.tags);
        dest.writeInt(this.distance);
        dest.writeInt(this.weight);
        dest.writeString(this.level);
        dest.writeString(this.tel);
        dest.writeString(this.info);
        dest.writeParcelable(this.latLng, flags);
        dest.writeString(this.imageUrl);
    }

    protected AddressInfo(Parcel in) {
        this.uid = in.readString();
        // PicBean's own class loader is passed so the nested parcelable type can be found when
        // reading.
        this.pic = in.readParcelable(ResponseBaidu.ContentsBean.PicBean.class.getClassLoader());
        this.title = in.readString();
        this.address = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.country = in.readString();
        this.location = in.createDoubleArray();
        this.code = in.readString();
        this.coordType = in.readInt();
        this.tags = in.readString();
        this.distance = in.readInt();
        this.weight = in.readInt();
        this.level = in.readString();
        this.tel = in.readString();
        this.info = in.readString();
        // Same position as in writeToParcel: after info and before imageUrl.
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        this.imageUrl = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild AddressInfo objects from a Parcel.
     */
    public static final Parcelable.Creator<AddressInfo> CREATOR = new Parcelable.Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel source) {
            return new AddressInfo(source);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };
}
