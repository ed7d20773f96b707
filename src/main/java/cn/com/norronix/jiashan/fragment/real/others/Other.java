/*
 * Holds one other insured person as returned by the list request, plus two UI flags for edit mode
 * and selection that the list screen and adapter set. It also gives masked forms of the
 * certificate and card numbers for display.
 */
package cn.com.norronix.jiashan.fragment.real.others;

import android.text.TextUtils;

public class Other {

    public boolean isOnSetting() {
        return onSetting;
    }

    public void setOnSetting(boolean onSetting) {
        this.onSetting = onSetting;
    }

    public boolean isOnChoosed() {
        return onChoosed;
    }

    public void setOnChoosed(boolean onChoosed) {
        this.onChoosed = onChoosed;
    }

    private boolean onSetting = false;       //是否在编辑模式
    private boolean onChoosed = false;       //在编辑模式的时候，是否已选中

    private String cardNo;
    private String cardStatus;
    private String certNo;
    private String createTime;
    private String id;
    private String insuredCompany;
    private String insuredPlace;
    private String name;
    private String srrzStatus;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsuredCompany() {
        return insuredCompany;
    }

    public void setInsuredCompany(String insuredCompany) {
        this.insuredCompany = insuredCompany;
    }

    public String getInsuredPlace() {
        return insuredPlace;
    }

    public void setInsuredPlace(String insuredPlace) {
        this.insuredPlace = insuredPlace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSrrzStatus() {
        return srrzStatus;
    }

    public void setSrrzStatus(String srrzStatus) {
        this.srrzStatus = srrzStatus;
    }


    /**
     * Masks the certificate number: empty or null gives "", fewer than 9 characters keep the first
     * 2 plus six stars, and anything longer keeps the first 4 and last 2.
     */
    public String getSecretCertNo() {
        if (TextUtils.isEmpty(certNo)) return "";

        if (certNo.length() < 9) return certNo.substring(0, 2) + "******";
        // The loop adds length minus 6 stars, exactly the characters hidden between the first 4
        // and last 2, so the length is kept; 18 characters give 4 + 12 stars + 2.
        StringBuilder s = new StringBuilder();
        //中间用*代替
        for (int i = 6; i < certNo.length(); i++) {
            s.append("*");
        }
        //取前4后2
        return certNo.substring(0, 4) + s.toString() + certNo.substring(certNo.length() - 2, certNo.length());
    }

    /**
     * Replaces the first five characters with five stars and keeps the rest, so the length is
     * kept; "A1234567" becomes "*****567".
     */
    public String getSecretCardNo() {
        if (TextUtils.isEmpty(cardNo)) return "";

        return "*****" + cardNo.substring(5, cardNo.length());
    }
}
