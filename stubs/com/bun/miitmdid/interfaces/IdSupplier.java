/* Stand-in for the MSA (miitmdid) device id SDK's id supplier, which no registry here serves. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
