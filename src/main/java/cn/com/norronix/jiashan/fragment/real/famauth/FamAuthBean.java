/*
 * Holds one family mutual-aid authorization record in public fields; every field except granterId
 * also has a plain getter, and nothing here checks or converts the values.
 */
package cn.com.norronix.jiashan.fragment.real.famauth;

/**
 * 家庭共济授权记录。relative：1-配偶，2-子女，3-本人父母；time 以 yyyyMMdd 开头。
 */
public class FamAuthBean {
    /**
     * Has no getter, so callers must read the public field directly.
     */
    public String granterId;
    public String memberName;
    public String relative;
    public String idCard;
    public String cardNo;
    /**
     * Only the leading yyyyMMdd part has a known format, so read just those eight characters if a
     * date is needed.
     */
    public String time;

    public String getMemberName() {
        return memberName;
    }

    public String getRelative() {
        return relative;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getTime() {
        return time;
    }
}
