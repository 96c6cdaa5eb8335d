/*
 * Stand-in for the licence client library: a licence as the server reports it.
 */
package com.licensespring;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import com.licensespring.model.LicenseData;
import com.licensespring.model.LicenseIdentity;

public class License {
    private boolean active;
    private LicenseIdentity identity;
    private int timesActivated;
    private int maxActivations;
    private String validUntil;
    private LicenseData data;

    public boolean getActive() {
        return active;
    }

    public LicenseIdentity getIdentity() {
        return identity;
    }

    public int getTimesActivated() {
        return timesActivated;
    }

    public int getMaxActivations() {
        return maxActivations;
    }

    public LicenseData getData() {
        return data;
    }

    public long daysRemaining() {
        return validUntil == null ? 0 : Instant.now().until(Instant.parse(validUntil), ChronoUnit.DAYS);
    }
}
