/*
 * Plain holder of one call's details, all kept as strings. The setters and getters do no checks,
 * so any field may stay null.
 */
package com.example.aravindreddy.contacts;

/**
 * One call-log entry as CallLog builds it and SelectContactAdapter shows it.
 */
public class SelectContact {
    String name;
    String number;
    String date;
    String duration;
    /**
     * SelectContactAdapter shows type "3" as a red Missed row and "1" as Received. Other values
     * such as "5" get no word before the date.
     */
    String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
