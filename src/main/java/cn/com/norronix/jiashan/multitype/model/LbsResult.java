/*
 * Response envelope for a place search, holding status, message, size, total and a list of
 * AddressInfo. isSuccess is true only when status is 0.
 */
package cn.com.norronix.jiashan.multitype.model;

import java.util.List;

public class LbsResult {

    /**
     * status : 0
     * message :
     * contents : []
     * size : 0
     * total : 0
     */

    public int status;
    public String message;
    public int size;
    public int total;
    public List<AddressInfo> contents;

    public boolean isSuccess() {
        return status == 0;
    }


}
