/*
 * Mutable holder for the patient details of an appointment made without a card: name, sex, age,
 * birth date and phone. Every field has both a getter and a setter, and age and birth date are
 * stored separately, so nothing here keeps them consistent; all values are Strings with no
 * validation.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 无卡预约的就诊人信息
 */
public class NoCardAppoint implements Serializable {
    private String name;
    private String sex;
    private String age;
    private String birthDay;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
