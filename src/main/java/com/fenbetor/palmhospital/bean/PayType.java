/*
 * Describes one payment option with a platform code, a display name, an icon name and a selection
 * flag. init fills the name and icon from payPlatform, so it has to run after setPayPlatform, and
 * it overwrites any name or icon set before it.
 */
package com.fenbetor.palmhospital.bean;

import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

import java.io.Serializable;

/**
 * 支付方式
 *
 */
public class PayType implements Serializable {

    /**
     * icon	String	载体图标
     * payPlatform	String	载体标识
     * payPlatformName	String	载体名称
     */
    private String icon;
    private String payPlatform;
    private String payPlatformName;
    private boolean selected = false;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public String getPayPlatformName() {
        return payPlatformName;
    }

    public void setPayPlatformName(String payPlatformName) {
        this.payPlatformName = payPlatformName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Checks payPlatform branch by branch and stops at the first match. A code not listed, such as
     * "Cash", falls to the last branch and gets 云闪付 with the unionpay_pay icon.
     */
    public void init() {
        if ("AliPay".equals(payPlatform)) {
            payPlatformName = "支付宝";
            icon = "alipay_pay";
        } else if ("Unionpay".equals(payPlatform)) {
            payPlatformName = "银联";
            icon = "unionpay_pay";
            // Asks HospitalManager for the current hospital; Unionpay entries take the 贵州农信 name
            // and unionpay_pay_gz icon only when that hospital's id occurs in the listed text.
            if ("520321,520322,520323".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                payPlatformName = "贵州农信";
                icon = "unionpay_pay_gz";
            }
        } else if ("SMXYSFZTC".equals(payPlatform)) {
            payPlatformName = "兴业收付直通车";
            icon = "xysfztc_pay";
        } else if ("WeChatPay,CIBWeChatPay".contains(payPlatform)) {
            payPlatformName = "微信支付";
            icon = "weixin_pay";
        } else if ("GXYBJS".equals(payPlatform)) {
            payPlatformName = "医保移动支付";
            icon = "gxybjs";
        }else {
            payPlatformName = "云闪付";
            icon = "unionpay_pay";
        }
    }

    @Override
    public String toString() {
        return "PayType [icon=" + icon + ", payPlatform=" + payPlatform + ", payPlatformName=" + payPlatformName + ", selected=" + selected + "]";
    }
}
