/*
 * Serializable configuration entry pairing an integer code with a name and a string value;
 * serialVersionUID is fixed at 1 so serialized forms stay compatible while the fields are
 * unchanged.
 */
package com.valrora.main.mvp.model;

import java.io.Serializable;

public class ConfigItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private String name;
    private String value;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
