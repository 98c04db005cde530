/*
 * Stand-in for the MSA OAID SDK's id supplier (device-id SDK, not rebuilt).
 */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
