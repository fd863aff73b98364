package com.cyterex.employer.bean;

/**
 * One cash record: type 1 is an expense, any other type income; price is unsigned.
 */
public class RecordBean {

    private int type;
    /**
     * Kept as text; whether it counts for or against comes from type, not from a sign here.
     */
    private String price;
    private String time;

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }
}
