/*
 * Read-only serializable record of a service outlet. Its fields have no setters, and
 * serialVersionUID is fixed so that stored forms stay readable as long as the fields do not
 * change.
 */
package cn.com.norronix.jiashan.api.model;

import java.io.Serializable;

/**
 * 经办网点
 */
public class JingbanWangdian implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String address;
    private String phoneNo;
    private String context;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getContext() {
        return context;
    }
}
