/*
 * Gson model for an image link with its pixel height and width.
 */
package cn.com.norronix.jiashan.api.model;

import com.google.gson.annotations.SerializedName;

public class ImageIcon {
    public int height;  // 图片高度
    @SerializedName("imageUrl")
    public String imageUrl; // 图片链接
    public int weight;  // 图片宽度
}
