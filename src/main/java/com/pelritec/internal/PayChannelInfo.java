package com.pelritec.internal;

public class RequestInfo {
    public String name;
    public String value;
    public String info;
}
