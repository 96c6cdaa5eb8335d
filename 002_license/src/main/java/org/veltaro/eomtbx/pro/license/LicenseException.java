/*
 * Checked exception for a licence request that the licence server refused or that failed.
 */
package org.veltaro.eomtbx.pro.license;

public class LicenseException extends Exception {

  public LicenseException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
