package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * A sub-branch of a bank in one city.
 */
public class OrderBankSubBranch implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
