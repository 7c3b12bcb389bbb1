package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * The category (with its direction) stored for the user, as the login reply lists it.
 */
public class CategoryEntity implements Serializable {
    private int id;
    private String name;
    private int directionId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDirectionId() {
        return directionId;
    }
}
