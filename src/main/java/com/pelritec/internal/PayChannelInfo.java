/*
 * A data holder for one pay channel's display name, value and info strings.
 */
package com.pelritec.internal;

public class PayChannelInfo {
    public String name;
    public String value;
    public String info;
}
