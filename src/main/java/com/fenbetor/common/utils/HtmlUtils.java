/*
 * Detects html tags in text and wraps content in a mobile-friendly page that scales images to the
 * screen width and breaks long words.
 */
package com.fenbetor.common.utils;

import java.util.regex.Pattern;

/**
 * html 内容工具
 */
public class HtmlUtils {

    /**
     * Matches an opening or closing tag whose name starts with a letter, such as <p> or </ div>;
     * "a < b" does not match.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("<\\s*/?\\s*[a-zA-Z][^>]*>");

    /**
     * 是否包含 html 标签
     */
    public static boolean isHtml(String content) {
        return content != null && TAG_PATTERN.matcher(content).find();
    }

    /**
     * 把内容包装成完整的 html 页面（适配手机屏幕，纯文本的换行转为 br）；已是完整页面时原样返回
     */
    public static String buildHtmlByContent(String content) {
        if (content == null) {
            content = "";
        }
        // The check ignores case, so <HTML lang=...> also counts as a full page.
        if (content.toLowerCase().contains("<html")) {
            return content;
        }
        // Only plain text gets its line breaks converted; \r\n is folded first so each Windows
        // line break becomes a single <br/>.
        String body = isHtml(content) ? content : content.replace("\r\n", "\n").replace("\n", "<br/>");
        return "<html><head>"
                + "<meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\"/>"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style>"
                + "</head><body>" + body + "</body></html>";
    }
}
