/*
 * Stores one hotel facility entry as three strings (type, name and description) whose getters and
 * setters do no validation, so any of them may be null.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 酒店设施
 */
public class SeviceHotelBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Type;
    private String Name;
    private String Describe;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }
}
