/*
 * Holds the payment order details shared by the payment screens and produces their signature.
 * Callers fill the fields through the setters and then call Sign, which joins a fixed subset of
 * them into one key=value string, hashes it with Md5Encrypt.md5 and keeps the result in sign.
 * appName, packageName, paytype and successActivity are not part of that string.
 * DisanfangAppointBean extends this type and overrides Sign to add its own fields.
 */
package com.belvafen.ybplugin;

public class DisanfangBean {
    String cardId;//就诊卡/med_account
    String body;//商品描述
    String out_trade_no;//商户订单号
    /**
     * Stored as a String and shown unchanged on the payment screen, so no number formatting or
     * rounding happens here.
     */
    String totalAmount;//总金额
    String appId;//应用编号
    String mch_id;//商户号
    String insCode;//机构编码
    String notice_url;//通知地址
    String sign;//商户ＭＤ５签名
    /**
     * An int, so it defaults to 0 and always appears in the signed string as a number.
     */
    int poType;//支付方式
    /**
     * Goes into the signed string as the sigkey pair, so any change to this value changes the
     * signature.
     */
    String sigkey;//签名用
    String hiFeeNo;
    String appName;//应用名称
    String packageName;//包名
    String paytype;//支付类型
    String successActivity;//返回Activity路径

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getHiFeeNo() {
        return hiFeeNo;
    }

    public void setHiFeeNo(String hiFeeNo) {
        this.hiFeeNo = hiFeeNo;
    }

    public String getInsCode() {
        return insCode;
    }

    public void setInsCode(String insCode) {
        this.insCode = insCode;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getSigkey() {
        return sigkey;
    }

    public void setSigkey(String sigkey) {
        this.sigkey = sigkey;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSuccessActivity() {
        return successActivity;
    }

    public void setSuccessActivity(String successActivity) {
        this.successActivity = successActivity;
    }

    public int getPoType() {
        return poType;
    }

    public void setPoType(int poType) {
        this.poType = poType;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    /**
     * Keys are concatenated in alphabetical order with no URL encoding, e.g.
     * appId=a&body=b&...&totalAmount=10. A String field left unset becomes the literal text null,
     * and the sign field itself is not part of the input.
     */
    public String Sign() {
        String originsign = "appId=" + appId +
                "&body=" + body +
                "&cardId=" + cardId +
                "&hiFeeNo=" + hiFeeNo +
                "&insCode=" + insCode +
                "&mch_id=" + mch_id +
                "&notice_url=" + notice_url +
                "&out_trade_no=" + out_trade_no +
                "&poType=" + poType +
                "&sigkey=" + sigkey +
                "&totalAmount=" + totalAmount;
        String sign = Md5Encrypt.md5(originsign);
        setSign(sign);
        return sign;
    }
}
