/*
 * Stand-in for the licence client library: what the server tells of a licence.
 */
package com.licensespring.model;

public class LicenseData {
    private Customer customer;
    private LicenseType licenseType;
    private boolean trial;

    public Customer getCustomer() {
        return customer;
    }

    public LicenseType getLicenseType() {
        return licenseType;
    }

    public boolean isTrial() {
        return trial;
    }

    public static class Customer {
        private String email;

        public String getEmail() {
            return email;
        }
    }
}
