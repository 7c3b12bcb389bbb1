// Stand-in for the Gensee SDK's com.gensee.entity.PingEntity: one selectable server line (IDC).
package com.gensee.entity;

public class PingEntity {
    private final String code;
    private final String description;

    public PingEntity(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
