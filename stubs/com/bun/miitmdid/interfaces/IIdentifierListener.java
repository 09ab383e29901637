/* Stand-in for the MSA (miitmdid) device id SDK's listener (1.0.23 and later): OnSupport before 1.1, onSupport from 1.1 on. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);

    void onSupport(IdSupplier supplier);
}
