/* Stand-in for the MSA (miitmdid) device id SDK's id supplier of version 1.0.10. */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
