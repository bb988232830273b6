/*
 * Stand-in for Umeng push com.umeng.message.entity.UMessage (old API, not served by any registry).
 */
package com.umeng.message.entity;

import java.util.Map;

/**
 * 推送消息。
 */
public class UMessage {

    /** 提示信息 */
    public String ticker;
    /** 标题 */
    public String title;
    /** 正文 */
    public String text;
    /** 附加键值 */
    public Map<String, String> extra;
}
