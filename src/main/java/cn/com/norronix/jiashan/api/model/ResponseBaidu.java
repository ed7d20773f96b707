/*
 * Holds the list of AddressInfo results from a nearby search. ContentsBean only groups PicBean, a
 * picture with small and mid image URLs that can be passed both as a Parcelable and as a
 * Serializable.
 */
package cn.com.norronix.jiashan.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.norronix.jiashan.multitype.model.AddressInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 百度 LBS 云检索（geosearch/v3/nearby）的结果，不带 Response 外壳。
 */
public class ResponseBaidu {
    private List<AddressInfo> contents;

    public List<AddressInfo> getContents() {
        return contents;
    }

    /**
     * Has no fields or methods of its own; it only gives PicBean its nested name.
     */
    public static class ContentsBean {

        /**
         * small : 小图地址
         * mid : 中图地址
         */
        public static class PicBean implements Parcelable, Serializable {
            private static final long serialVersionUID = 1L;

            private String small;
            private String mid;

            public PicBean() {
            }

            /**
             * Reads small, then mid, the same order writeToParcel uses; changing one order without
             * the other would swap the two URLs.
             */
            protected PicBean(Parcel in) {
                this.small = in.readString();
                this.mid = in.readString();
            }

            /**
             * Only mid has a getter; small is carried through parcelling and serialization but is
             * not exposed.
             */
            public String getMid() {
                return mid;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.small);
                dest.writeString(this.mid);
            }

            public static final Creator<PicBean> CREATOR = new Creator<PicBean>() {
                @Override
                public PicBean createFromParcel(Parcel source) {
                    return new PicBean(source);
                }

                @Override
                public PicBean[] newArray(int size) {
                    return new PicBean[size];
                }
            };
        }
    }
}
