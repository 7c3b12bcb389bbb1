/*
 * Represents one calendar day with its daily-question state. The public fields and the getters and
 * setters give the same access. modifiDayForObject builds a new day in the same year and month,
 * and toString prints year-month-day without padding.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * A calendar day (month 1-based) with its daily-question answer state.
 */
public class CustomDate implements Serializable {
    public int year;
    public int month;
    public int day;
    public State state;

    public CustomDate(int year, int month, int day, State state) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.state = state;
    }

    /**
     * A copy of date on another day of the same month.
     */
    public static CustomDate modifiDayForObject(CustomDate date, int day, State state) {
        // The day is not checked against the month's length, so day 31 of month 2 is kept as
        // given.
        return new CustomDate(date.year, date.month, day, state);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // The parts are joined without zero padding, so month 3 prints as 3, not 03.
        return year + "-" + month + "-" + day;
    }

    public enum State {
        TODAY, FUTURE, NOANSWER, RIGHT, WRONG
    }
}
