/*
 * One entry of a message feed, read by Gson from the keys listed on its fields. The operate field
 * records whether the user chose to ignore this one entry or stop receiving its kind; it is set
 * locally and starts at 0, which matches neither constant. getIgnoreId uses operate to choose
 * which id the choice applies to.
 */
package cn.com.norronix.jiashan.multitype.model;

import android.support.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

public class DynamicInfo {

    /**
     * parentName : 综合服务
     * sts : N
     * itemName : 智能机器人
     * title : 我改名字啦
     * parentId : 0000
     * createTime : 2017-08-17 16:02:44
     * msgText : 加嘉和生傻大宝刚分公司
     * imgUrl :
     * itemId : 0031
     * id : 3f7aed775fc84807906e426f2e0836f3
     * isCommon : Y
     * remark : 为方便广大网友的和你，加嘉市民上线了智能机器人助手，有了机器人助手 您可以完成以下操作 1.与机器人进行对话，模拟真人 2.查询您的常住人口信息
     */
    @SerializedName("parentName")
    public String parentName;
    @SerializedName("sts")
    public String sts;
    @SerializedName("itemName")
    public String itemName;
    @SerializedName("title")
    public String title;
    @SerializedName("parentId")
    public String parentId;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("msgText")
    public String msgText;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("itemId")
    public String itemId;
    @SerializedName("id")
    public String id;
    /**
     * Kept as the raw string, such as "Y" in the sample, not as a boolean.
     */
    @SerializedName("isCommon")
    public String isCommon;
    @SerializedName("remark")
    public String remark;

    /**
     * Not in the JSON sample above; left null when the key is absent.
     */
    @SerializedName("routeUrl")
    public String routeUrl;

    /**
     * 操作类型：忽略本条或不再接收
     */
    public int operate;

    public static final int DYNAMIC_IGNORE_THIS = 1;
    public static final int DYNAMIC_NOT_RECEIVE = 2;

    /**
     * Marks the allowed values of operate for lint checks; the int field itself accepts any value.
     */
    @IntDef(value = {
            DYNAMIC_IGNORE_THIS,
            DYNAMIC_NOT_RECEIVE
    })
    public @interface DynamicOperate {
    }

    public String getIgnoreId() {
        // DYNAMIC_IGNORE_THIS returns this entry's id; any other operate value returns parentId,
        // including DYNAMIC_NOT_RECEIVE and the default 0, so operate 2 with parentId "0000" gives
        // "0000".
        return operate == DYNAMIC_IGNORE_THIS ? id : parentId;
    }

}
