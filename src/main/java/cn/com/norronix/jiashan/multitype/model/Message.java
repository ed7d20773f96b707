/*
 * Carries one message and writes it to and reads it from a Parcel so it can be passed between
 * screens. The fields are written and read in the same fixed order, with createDate sent as epoch
 * milliseconds or -1 for null, and read sent as one byte.
 */
package cn.com.norronix.jiashan.multitype.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 推送/消息列表中的一条消息。
 */
public class Message implements Parcelable {
    public String id;
    public String title;
    public String msgText;
    public String url;
    public Date createDate;
    public boolean read;

    public Message() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding a field means adding
     * it at the same position in both methods.
     */
    protected Message(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.msgText = in.readString();
        this.url = in.readString();
        long time = in.readLong();
        // The -1 marker written for a missing date is turned back into null.
        this.createDate = time == -1 ? null : new Date(time);
        this.read = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.msgText);
        dest.writeString(this.url);
        dest.writeLong(this.createDate != null ? this.createDate.getTime() : -1);
        // The boolean is sent as one byte, and any non-zero byte reads back as true.
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
    }

    /**
     * Android uses this CREATOR to rebuild messages and message arrays from a Parcel.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
