/* Stand-in for the MSA device id SDK's id supplier of version 1.0.13. */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
