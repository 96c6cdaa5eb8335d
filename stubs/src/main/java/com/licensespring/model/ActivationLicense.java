/*
 * Stand-in for the licence client library: a key the server issued, e.g. for a trial.
 */
package com.licensespring.model;

public class ActivationLicense {
    private String licenseKey;

    public String getLicenseKey() {
        return licenseKey;
    }
}
