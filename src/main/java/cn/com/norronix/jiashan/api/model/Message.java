/*
 * Serializable message entry whose server fields have getters only, while read and the three
 * list-state flags also have setters so the list can change them in place.
 */
package cn.com.norronix.jiashan.api.model;

import java.io.Serializable;

/**
 * 消息中心的一条消息。createDate 为毫秒时间戳；checked、onSetting、onDeleteOne 只是列表的界面状态。
 */
public class Message implements Serializable {
    /**
     * Fixed so that serialized messages stay readable as long as the set of fields does not
     * change.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String msgText;
    private String url;
    private long createDate;
    private boolean read;
    /**
     * These flags are not transient, so they are serialized along with the server data.
     */
    private boolean checked;
    private boolean onSetting;
    private boolean onDeleteOne;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMsgText() {
        return msgText;
    }

    public String getUrl() {
        return url;
    }

    public long getCreateDate() {
        return createDate;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isOnSetting() {
        return onSetting;
    }

    public void setOnSetting(boolean onSetting) {
        this.onSetting = onSetting;
    }

    public boolean isOnDeleteOne() {
        return onDeleteOne;
    }

    public void setOnDeleteOne(boolean onDeleteOne) {
        this.onDeleteOne = onDeleteOne;
    }
}
