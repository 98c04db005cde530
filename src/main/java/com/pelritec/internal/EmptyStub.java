package com.pelritec.internal;

public class EmptyStub {
}
