/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served from Maven Central and reads
 * a device identifier from the phone maker's provider: told whether the device supports OAID.
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
