// Stand-in for the MSA OAID SDK: id callback (not served by the registry).
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
