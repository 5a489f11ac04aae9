// Stand-in for the MSA OAID SDK: the device ids (not served by the registry).
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
