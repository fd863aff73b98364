/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served from Maven Central and reads
 * a device identifier from the phone maker's provider: the identifiers of a supported device.
 */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();
}
