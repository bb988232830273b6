/*
 * Holds the result of a settlement: a payment status, message and time, a trade number, several
 * money amounts, sequence numbers, a card value, and a nested MedicareInfoBean with a further set
 * of string fields. Each member is a plain getter or setter that stores or returns the reference
 * as given, with no parsing, defaults or validation, so any field never set reads as null. Money
 * values stay as text here, so any arithmetic, comparison or formatting is left to callers, which
 * must parse them first.
 */
package com.fenbetor.palmhospital.remote.entitys;

/**
 * equals and hashCode are inherited from Object. Two instances holding the same values therefore
 * compare unequal, and callers must compare them field by field.
 */
public class WuZhouHealthySettlementEntity {

    /**
     * The status is kept as an unparsed string. This class attaches no meaning to any value, so
     * callers compare it as text.
     */
    private String mpayStatus;
    private String mpayMsg;
    /**
     * Free text with no format enforced here.
     */
    private String mpayTime;
    /**
     * The underscore name is used in both the field and its accessors (getOut_trade_no). A mapper
     * that binds by field or bean property name therefore sees out_trade_no, and renaming either
     * side changes that key.
     */
    private String out_trade_no;
    /**
     * The amounts here and below are Strings, so "12.50" and "12.5" are unequal as text. Parse
     * them, for example with BigDecimal, before adding or comparing; a null amount cannot be
     * parsed.
     */
    private String overallMoney;
    private String totalMoney;
    private String indivPayMoney;
    private String cashMoney;
    private String overallSeq;
    /**
     * Uses the same underscore naming as out_trade_no, with the same effect on name-based mapping.
     */
    private String hifee_no;
    private String indivPaySeq;
    private String socialCard;
    /**
     * Null until set, so callers must check it before reading its fields.
     */
    private MedicareInfoBean medicareInfo;

    public String getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }

    public String getHifee_no() {
        return hifee_no;
    }

    public void setHifee_no(String hifee_no) {
        this.hifee_no = hifee_no;
    }

    /**
     * Returns the stored text as is. No number formatting or rounding happens here.
     */
    public String getIndivPayMoney() {
        return indivPayMoney;
    }

    public void setIndivPayMoney(String indivPayMoney) {
        this.indivPayMoney = indivPayMoney;
    }

    public String getIndivPaySeq() {
        return indivPaySeq;
    }

    public void setIndivPaySeq(String indivPaySeq) {
        this.indivPaySeq = indivPaySeq;
    }

    /**
     * Returns the same nested object that was set, not a copy. Changes made through its setters
     * show up when it is read again from this settlement.
     */
    public MedicareInfoBean getMedicareInfo() {
        return medicareInfo;
    }

    public void setMedicareInfo(MedicareInfoBean medicareInfo) {
        this.medicareInfo = medicareInfo;
    }

    public String getMpayMsg() {
        return mpayMsg;
    }

    public void setMpayMsg(String mpayMsg) {
        this.mpayMsg = mpayMsg;
    }

    /**
     * Returns whatever string was set. No value is treated as success or failure inside this
     * class.
     */
    public String getMpayStatus() {
        return mpayStatus;
    }

    public void setMpayStatus(String mpayStatus) {
        this.mpayStatus = mpayStatus;
    }

    public String getMpayTime() {
        return mpayTime;
    }

    public void setMpayTime(String mpayTime) {
        this.mpayTime = mpayTime;
    }

    /**
     * Returns the exact string that was set. Lookups that match on this value are sensitive to
     * case and whitespace, since nothing is trimmed.
     */
    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getOverallMoney() {
        return overallMoney;
    }

    public void setOverallMoney(String overallMoney) {
        this.overallMoney = overallMoney;
    }

    public String getOverallSeq() {
        return overallSeq;
    }

    public void setOverallSeq(String overallSeq) {
        this.overallSeq = overallSeq;
    }

    public String getSocialCard() {
        return socialCard;
    }

    public void setSocialCard(String socialCard) {
        this.socialCard = socialCard;
    }

    /**
     * Nothing here checks this value against the other amounts. Any relation between them has to
     * be verified by the caller after parsing.
     */
    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Being static, it has an implicit no-argument constructor that needs no outer instance. It
     * can be created on its own, including by reflection, and it inherits equals and hashCode from
     * Object.
     */
    public static class MedicareInfoBean {

        /**
         * Every field is a String with its name used as it stands. Each starts as null and changes
         * only through its setter.
         */
        private String aab001;
        private String aab003;
        private String aac001;
        private String gzdz;
        private String aac004;
        private String aac006;
        private String aae036;
        private String aaz216;
        private String aac003;
        private String area;
        private String aka130;
        private String akb021;
        private String yka063;
        private String zhkzf;
        private String yle001;
        private String akc021;
        private String akc190;
        private String ykz140;
        private String akc264;
        private String yka059;
        private String ykc107;
        private String ame001;
        private String aac002;
        private String akc756;
        private String akb081;
        private String yke055;
        private String yka133;
        private String yka316;
        private String yka319;
        private String yka318;
        private String yka065;
        private String aje001;
        private String ykb037;
        private String akc228;
        private String yka115;
        private String ake026;
        private String ake029;
        private String ake032;
        private String ake034;
        private String ake035;
        private String ake039;
        private String ake041;
        private String ake042;
        private String ake043;
        private String ykz034;
        private String ykz035;
        private String ykz240;
        private String ykz241;
        private String ykz001;

        /**
         * Each getter below returns its field directly and each setter overwrites it, so reading
         * before any set gives null and setting null clears the value.
         */
        public String getAab001() {
            return aab001;
        }

        public void setAab001(String aab001) {
            this.aab001 = aab001;
        }

        public String getAab003() {
            return aab003;
        }

        public void setAab003(String aab003) {
            this.aab003 = aab003;
        }

        public String getAac001() {
            return aac001;
        }

        public void setAac001(String aac001) {
            this.aac001 = aac001;
        }

        /**
         * gzdz breaks the letter-and-digit naming used by most fields here, but it is stored and
         * returned the same way.
         */
        public String getGzdz() {
            return gzdz;
        }

        public void setGzdz(String gzdz) {
            this.gzdz = gzdz;
        }

        public String getAac004() {
            return aac004;
        }

        public void setAac004(String aac004) {
            this.aac004 = aac004;
        }

        public String getAac006() {
            return aac006;
        }

        public void setAac006(String aac006) {
            this.aac006 = aac006;
        }

        public String getAae036() {
            return aae036;
        }

        public void setAae036(String aae036) {
            this.aae036 = aae036;
        }

        public String getAaz216() {
            return aaz216;
        }

        public void setAaz216(String aaz216) {
            this.aaz216 = aaz216;
        }

        public String getAac003() {
            return aac003;
        }

        public void setAac003(String aac003) {
            this.aac003 = aac003;
        }

        /**
         * area is held as plain text like the rest, with no lookup or validation.
         */
        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAka130() {
            return aka130;
        }

        public void setAka130(String aka130) {
            this.aka130 = aka130;
        }

        public String getAkb021() {
            return akb021;
        }

        public void setAkb021(String akb021) {
            this.akb021 = akb021;
        }

        public String getYka063() {
            return yka063;
        }

        public void setYka063(String yka063) {
            this.yka063 = yka063;
        }

        /**
         * zhkzf is also a plain String with no conversion.
         */
        public String getZhkzf() {
            return zhkzf;
        }

        public void setZhkzf(String zhkzf) {
            this.zhkzf = zhkzf;
        }

        public String getYle001() {
            return yle001;
        }

        public void setYle001(String yle001) {
            this.yle001 = yle001;
        }

        public String getAkc021() {
            return akc021;
        }

        public void setAkc021(String akc021) {
            this.akc021 = akc021;
        }

        public String getAkc190() {
            return akc190;
        }

        public void setAkc190(String akc190) {
            this.akc190 = akc190;
        }

        public String getYkz140() {
            return ykz140;
        }

        public void setYkz140(String ykz140) {
            this.ykz140 = ykz140;
        }

        public String getAkc264() {
            return akc264;
        }

        public void setAkc264(String akc264) {
            this.akc264 = akc264;
        }

        public String getYka059() {
            return yka059;
        }

        public void setYka059(String yka059) {
            this.yka059 = yka059;
        }

        public String getYkc107() {
            return ykc107;
        }

        public void setYkc107(String ykc107) {
            this.ykc107 = ykc107;
        }

        public String getAme001() {
            return ame001;
        }

        public void setAme001(String ame001) {
            this.ame001 = ame001;
        }

        /**
         * Whitespace or empty strings are stored as given, since no setter trims or rejects input.
         */
        public String getAac002() {
            return aac002;
        }

        public void setAac002(String aac002) {
            this.aac002 = aac002;
        }

        public String getAkc756() {
            return akc756;
        }

        public void setAkc756(String akc756) {
            this.akc756 = akc756;
        }

        public String getAkb081() {
            return akb081;
        }

        public void setAkb081(String akb081) {
            this.akb081 = akb081;
        }

        public String getYke055() {
            return yke055;
        }

        public void setYke055(String yke055) {
            this.yke055 = yke055;
        }

        public String getYka133() {
            return yka133;
        }

        public void setYka133(String yka133) {
            this.yka133 = yka133;
        }

        public String getYka316() {
            return yka316;
        }

        public void setYka316(String yka316) {
            this.yka316 = yka316;
        }

        public String getYka319() {
            return yka319;
        }

        public void setYka319(String yka319) {
            this.yka319 = yka319;
        }

        public String getYka318() {
            return yka318;
        }

        public void setYka318(String yka318) {
            this.yka318 = yka318;
        }

        public String getYka065() {
            return yka065;
        }

        public void setYka065(String yka065) {
            this.yka065 = yka065;
        }

        public String getAje001() {
            return aje001;
        }

        public void setAje001(String aje001) {
            this.aje001 = aje001;
        }

        public String getYkb037() {
            return ykb037;
        }

        public void setYkb037(String ykb037) {
            this.ykb037 = ykb037;
        }

        public String getAkc228() {
            return akc228;
        }

        public void setAkc228(String akc228) {
            this.akc228 = akc228;
        }

        public String getYka115() {
            return yka115;
        }

        public void setYka115(String yka115) {
            this.yka115 = yka115;
        }

        /**
         * Amount-like values here, if any, are text too; nothing in this class parses or sums
         * them.
         */
        public String getAke026() {
            return ake026;
        }

        public void setAke026(String ake026) {
            this.ake026 = ake026;
        }

        public String getAke029() {
            return ake029;
        }

        public void setAke029(String ake029) {
            this.ake029 = ake029;
        }

        public String getAke032() {
            return ake032;
        }

        public void setAke032(String ake032) {
            this.ake032 = ake032;
        }

        public String getAke034() {
            return ake034;
        }

        public void setAke034(String ake034) {
            this.ake034 = ake034;
        }

        public String getAke035() {
            return ake035;
        }

        public void setAke035(String ake035) {
            this.ake035 = ake035;
        }

        public String getAke039() {
            return ake039;
        }

        public void setAke039(String ake039) {
            this.ake039 = ake039;
        }

        public String getAke041() {
            return ake041;
        }

        public void setAke041(String ake041) {
            this.ake041 = ake041;
        }

        public String getAke042() {
            return ake042;
        }

        public void setAke042(String ake042) {
            this.ake042 = ake042;
        }

        public String getAke043() {
            return ake043;
        }

        public void setAke043(String ake043) {
            this.ake043 = ake043;
        }

        public String getYkz034() {
            return ykz034;
        }

        public void setYkz034(String ykz034) {
            this.ykz034 = ykz034;
        }

        public String getYkz035() {
            return ykz035;
        }

        public void setYkz035(String ykz035) {
            this.ykz035 = ykz035;
        }

        public String getYkz240() {
            return ykz240;
        }

        public void setYkz240(String ykz240) {
            this.ykz240 = ykz240;
        }

        public String getYkz241() {
            return ykz241;
        }

        public void setYkz241(String ykz241) {
            this.ykz241 = ykz241;
        }

        /**
         * ykz001 is the last accessor pair. A field added to this class needs its own getter and
         * setter to be readable and writable like the others.
         */
        public String getYkz001() {
            return ykz001;
        }

        public void setYkz001(String ykz001) {
            this.ykz001 = ykz001;
        }
    }
}
