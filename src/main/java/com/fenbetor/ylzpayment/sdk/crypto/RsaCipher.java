package com.fenbetor.ylzpayment.sdk.crypto;

import com.fenbetor.ylzpayment.sdk.exception.SdkException;

/**
 * 支付密码加密
 */
public class RsaCipher {
    /**
     * 用交易下发的 Base64 公钥加密支付密码
     *
     * @param publicKey Base64 公钥
     * @param password  明文密码
     * @return Base64 密文
     */
    public String encrypt(String publicKey, String password) throws SdkException {
        String result = RsaUtil.encrypt(password, publicKey, "UTF-8");
        if (result == null) {
            throw new SdkException("支付密码加密失败");
        }
        return result;
    }
}
