/*
 * Serializable base for timed booking items: time holds the epoch milliseconds that subclasses
 * format, and hour, minute, day, month and year are separate fields set through their own setters.
 */
package com.velronor.booking.item;

import java.io.Serializable;

public abstract class BaseItem implements Serializable
{
    /**
     * Set by subclass constructors; the date-part fields are not derived from it here.
     */
    protected long time;
    protected int hour;
    protected int minute;
    protected int day;
    protected int month;
    protected int year;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
