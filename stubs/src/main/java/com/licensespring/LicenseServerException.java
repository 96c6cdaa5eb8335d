/*
 * Stand-in for the licence client library: a refusal by the licence server or a failed connection.
 */
package com.licensespring;

public class LicenseServerException extends Exception {

    public LicenseServerException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
