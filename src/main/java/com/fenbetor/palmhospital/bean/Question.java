/*
 * A FAQ theme with its question-and-answer pairs held in a nested read-only type.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 常见问题-主题
 */
public class Question implements Serializable {
    /**
     * Kept as a String, so ordering by it is textual unless parsed.
     */
    private String index;//序号
    private String themeName;
    /**
     * No initializer, so getList can return null; check before iterating.
     */
    private List<QuetionDetail> list;

    public String getIndex() {
        return index;
    }

    public String getThemeName() {
        return themeName;
    }

    public List<QuetionDetail> getList() {
        return list;
    }

    /**
     * 常见问题-问答
     */
    public static class QuetionDetail implements Serializable {
        private String title;
        private String answer;

        public String getTitle() {
            return title;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
