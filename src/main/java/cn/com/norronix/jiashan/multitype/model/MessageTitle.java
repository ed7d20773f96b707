/*
 * Title row for a message list with an unread flag, false until set after construction.
 */
package cn.com.norronix.jiashan.multitype.model;

public class MessageTitle {

    public String title;
    public boolean unread;

    public MessageTitle(String title) {
        this.title = title;
    }

}
