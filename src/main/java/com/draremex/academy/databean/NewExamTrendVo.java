/*
 * One point of a score trend: a date held as a long, its sequence number and a double value.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class NewExamTrendVo implements Serializable {
    private long date;
    private int no;
    private double number;

    public long getDate() {
        return date;
    }

    public int getNo() {
        return no;
    }

    public double getNumber() {
        return number;
    }
}
