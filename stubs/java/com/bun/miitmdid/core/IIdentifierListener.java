/*
 * Stand-in for the MSA OAID SDK's result listener (device-id SDK, not rebuilt).
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
