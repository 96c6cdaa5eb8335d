/*
 * Stand-in for the licence client library: the kinds of licence a server may grant.
 */
package com.licensespring.model;

public enum LicenseType {
    TIME_LIMITED, CONSUMPTION, PERPETUAL
}
