/*
 * A plain data holder; the account list adapter shows uname and formats ts.
 */
package com.pelritec.internal;

/**
 * One account of the account list: its uid, name and creation time (epoch seconds).
 */
public class AccountItem {
    public String uid;
    public String uname;
    public String ts;
}
