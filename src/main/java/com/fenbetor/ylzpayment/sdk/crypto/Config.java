/*
 * Holds SDK-wide settings as public static fields that any class can read or reassign at run time:
 * the request endpoint, the key handed to RsaUtil.encrypt, the encryption switch, service and
 * card-type codes, and the key names used in request maps. PayUtils.buildRequestParams reads
 * PUBLIC_KEY and ENCRYPTION_ENABLED, and HttpUtils.postEncrypted reads ENCRYPTION_ENABLED, so a
 * change here affects later requests.
 */
package com.fenbetor.ylzpayment.sdk.crypto;

/**
 * <p/>
 * 配置信息
 *
 */
public class Config {
    public static String BASE_PATH = "/com/fenbetor/ylzpayment/sdk";

    public static String REQUEST_URL = "http://203.0.113.10:1301/YiKaTongIF/publicRequest";
    public static String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC46JsJg4FD3a1PYbi1VuHPpVWRYS3pVtLLJtg5b2+by2SATeC6VPveEjLW6CN1Fnx/vOsPDU9CXZj8MNDziumezleXzV6BNUrOP5C2ngtdpKCngGWl2glVU1sWtTVOUexK4OoXjOhzqw0r8XRQJLNlNBvZQN8baQb4fwE1cksISwIDAQAB";
    /**
     * When false, buildRequestParams sends the params as a plain map and postEncrypted returns
     * responses without decrypting them.
     */
    public static boolean ENCRYPTION_ENABLED = true;
    public static int MAX_CONNECTIONS = 20;

    public static String SUCCESS_CODE = "00000";

    public static String QUERY_BANK_CODE = "04008";
    public static String RECHARGE_CODE = "02007";
    public static String PAY_CODE = "04004";

    public static String TYPE_BANK_CARD = "1";
    public static String TYPE_CREDIT_CARD = "2";

    public static String ACCOUNT_ID_NO_KEY = "accountIdno";
    public static String ACCOUNT_NAME_KEY = "accountName";
    public static String ACCOUNT_NO_KEY = "accountNo";
    public static String ACCOUNT_PHONE_KEY = "accountPhone";
    public static String BANK_CARD_ID_KEY = "bankCardId";
    public static String BANK_TYPE_KEY = "bankType";
    public static String BANK_CARD_TYPE_KEY = "bankCardType";
    public static String BANK_NAME_KEY = "bankName";
    public static String BANK_CARD_TYPE_NAME_KEY = "bankCardTypeName";
    public static String PAY_DATA_KEY = "paydata";
    public static String PARAM_KEY_S = "s";

    public static String SYS_PROVIDE_KEY = "SysProvide";
    public static String USE_TEST_MODE_KEY = "UseTestMode";

    public static int READ_TIMEOUT = 120;

}
