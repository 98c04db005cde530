/*
 * Receives the OAID supplier callback, reads the OAID, shuts the supplier down and stores the
 * value in OaidApplication.oaid only when a callback object was given. A null supplier leaves the
 * stored value untouched.
 */
package com.pelritec.internal;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

public class IdentifierListener implements IIdentifierListener {

    public interface OaidCallback {
    }

    public OaidCallback callback;

    public IdentifierListener(OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null) {
            return;
        }

        String oaid = supplier.getOAID();
        supplier.shutDown();

        if (callback != null) {
            OaidApplication.oaid = oaid;
        }
    }

}
