/*
 * An inpatient lab test: its class name, report time and a list of sub-items, each a name, result
 * and reference range held in the nested type. The nested item type is static, so its instances
 * exist without an enclosing test.
 */
package com.fenbetor.palmhospital.bean.healthdoc;

import java.io.Serializable;
import java.util.List;

/**
 * 住院检验
 */
public class HealthZyCheck extends Health implements Serializable {
    private String className;//检验项目
    private String participantTime;//报告时间
    /**
     * No initializer, so the getter can return null.
     */
    private List<HealthMzCheckItem> zyCheckSubItems;

    public String getClassName() {
        return className;
    }

    public String getParticipantTime() {
        return participantTime;
    }

    public List<HealthMzCheckItem> getZyCheckSubItems() {
        return zyCheckSubItems;
    }

    /**
     * 检验子项（门诊/住院共用）
     */
    public static class HealthMzCheckItem implements Serializable {
        private String subClassName;//项目名称
        private String resultValue;//结果，含↑↓
        private String limitNotes;//参考范围

        public String getSubClassName() {
            return subClassName;
        }

        public String getResultValue() {
            return resultValue;
        }

        public String getLimitNotes() {
            return limitNotes;
        }
    }
}
