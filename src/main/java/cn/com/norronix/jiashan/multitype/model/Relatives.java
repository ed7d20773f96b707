/*
 * A bound relative shown in a list, with name, avatar, ID card, card number, relationship code and
 * bind time, all set through one constructor. The int codes match Relation (spouse 1, parent 2,
 * children 3) but not the string codes of RelationForm.
 */
package cn.com.norronix.jiashan.multitype.model;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Relatives {


    /**
     * The annotated set holds parent, spouse and children only; RELATIVE_ANCESTOR (4) lies outside
     * it for lint.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            RELATIVE_PARENT,
            RELATIVE_SPOUSE,
            RELATIVE_CHILDREN
    })
    public @interface Relative {

    }

    /**
     * 配偶id
     */
    public static final int RELATIVE_SPOUSE = 1;

    /**
     * 父母
     */
    public static final int RELATIVE_PARENT = 2;

    /**
     * 子女
     */
    public static final int RELATIVE_CHILDREN = 3;

    /**
     * 祖辈
     */
    public static final int RELATIVE_ANCESTOR = 4;


    /*
     * name : 张三
     * avatar : 头像地址
     * idCard : 身份证号
     * cardNumber : 市民卡号
     * relative : 3
     */

    public String name;
    public String avatar;
    public String idCard;
    public String cardNumber;
    /**
     * The annotation is checked only at source level; the constructor takes a plain int and stores
     * whatever it is given.
     */
    public @Relative
    int relative;
    public String bindTime;

    public Relatives(String name, String avatar, String idCard, String cardNumber, int relative, String bindTime) {
        this.name = name;
        this.avatar = avatar;
        this.idCard = idCard;
        this.cardNumber = cardNumber;
        this.relative = relative;
        this.bindTime = bindTime;
    }
}
