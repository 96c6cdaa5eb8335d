/*
 * Stand-in for the licence client library: the key that identifies a licence.
 */
package com.licensespring.model;

public class LicenseIdentity {
    private String licenseKey;

    public LicenseIdentity(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getLicenseKey() {
        return licenseKey;
    }
}
