/* Stand-in for the MSA (miitmdid) device id SDK's listener of version 1.0.10. */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
