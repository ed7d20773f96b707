/*
 * Current user with profile fields, a login token and a real-name level. Login state, card binding
 * and the masked display strings are all derived from these fields. logOut saves the whole object
 * back through App.setTag with only the token cleared.
 */
package cn.com.norronix.jiashan.api.model;

import android.text.TextUtils;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.fragment.real.others.Other;
import cn.com.norronix.jiashan.store.AppStore;

/**
 * 当前用户。登录状态由 access_token 决定，整个对象以 JSON 持久化在 {@link AppStore#TAG_USER} 下。
 */
public class User {
    public String id;
    public String name;
    public String mobile;
    public String phone;
    public String idCard;
    public String address;
    public String avatar;
    public String birth;

    private String access_token;
    private String certNum;
    private String cardnum;
    /**
     * 1-未实名，2-已关联市民卡，3-已实人认证
     */
    private String authlevel;
    private boolean verifyPension;
    private Other other;

    public boolean isLogin() {
        return !TextUtils.isEmpty(access_token);
    }

    public boolean isLogined() {
        return isLogin();
    }

    /**
     * Clearing the token is enough to make isLogin return false; the saved copy keeps every other
     * field.
     */
    public void logOut() {
        access_token = null;
        App.getInstance().setTag(AppStore.TAG_USER, this);
    }

    public void setLoginOut() {
        logOut();
    }

    public boolean hasCard() {
        // Only level "2" counts, so a user at level "3" gets false here, and needBindCard stays
        // true for that user.
        return "2".equals(authlevel);
    }

    public boolean needBindCard() {
        return isLogin() && !hasCard();
    }

    public boolean isVerifyPension() {
        return verifyPension;
    }

    public String getToken() {
        return access_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCertNum() {
        return certNum;
    }

    public String getCardnum() {
        return cardnum;
    }

    public String getAuthlevel() {
        return authlevel;
    }

    public void setAuthlevel(String authlevel) {
        this.authlevel = authlevel;
    }

    public String getBirth() {
        return birth;
    }

    public String getAddress() {
        return address;
    }

    public Other getOther() {
        return other;
    }

    public void setOther(Other other) {
        this.other = other;
    }

    public String getSecretMobile() {
        return mask(mobile, 3, 4);
    }

    public String getSecretPhone() {
        return mask(phone, 3, 4);
    }

    public String getSecretCertNum() {
        return mask(certNum, 4, 2);
    }

    public String getSecretCardNum() {
        // Head 0 and tail length-5 star the first five characters: "1234567890" gives
        // "*****67890". A card of five or fewer characters is starred in full, and null returns ""
        // before length() is called.
        return cardnum == null ? "" : mask(cardnum, 0, Math.max(cardnum.length() - 5, 0));
    }

    /**
     * 保留前 head 位和后 tail 位，中间每位换成 *，如 138****5678；市民卡号同 Other 一样遮前 5 位。
     */
    private static String mask(String value, int head, int tail) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Nothing is hidden when the value is no longer than head plus tail; for example, a
        // 7-digit phone number with head 3 and tail 4 comes back unchanged.
        if (value.length() <= head + tail) {
            return value;
        }
        StringBuilder sb = new StringBuilder(value.substring(0, head));
        // Each position between head and length-tail becomes one star, so an 18-character certNum
        // with head 4 and tail 2 gets 12 stars.
        for (int i = head; i < value.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(value.substring(value.length() - tail)).toString();
    }
}
