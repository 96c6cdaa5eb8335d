/*
 * The toolbox's licence logic on top of the licence client: checks the form of a key, and
 * activates, deactivates, looks up and requests licences through the licence server. A refusal or a
 * failed connection becomes a LicenseException with the server's message.
 */
package org.veltaro.eomtbx.pro.license;

import com.licensespring.License;
import com.licensespring.LicenseClient;
import com.licensespring.LicenseServerException;
import com.licensespring.model.ActivationLicense;
import com.licensespring.model.LicenseIdentity;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.veltaro.eomtbx.pro.EomtbxProIcons;

public class LicenseHandler {

  public static final Logger LOG = Logger.getLogger(LicenseHandler.class.getName());
  public static final EomtbxProIcons ICON_EOMTBX = EomtbxProIcons.EOMTBX;
  public static final EomtbxProIcons ICON_EOMTBX_PRO = EomtbxProIcons.EOMTBX_PRO;

  /**
   * Keys have the form the key field shows: XXXX-XXXX-XXXX-XXXX of letters and digits.
   */
  private static final Pattern KEY_FORMAT = Pattern.compile("[A-Za-z0-9]{4}(-[A-Za-z0-9]{4}){3}");
  private static final LicenseClient CLIENT = new LicenseClient();

  static boolean isValidKey(String licenseKey) {
    return licenseKey != null && KEY_FORMAT.matcher(licenseKey.trim()).matches();
  }

  /**
   * Returns the licence of this machine as the server confirms it, or null when it refuses.
   */
  static License getCurrentLicense() {
    try {
      return CLIENT.checkLicense();
    } catch (LicenseServerException e) {
      LOG.log(Level.INFO, "No active license: " + e.getMessage());
      return null;
    }
  }

  static License activateLicense(String licenseKey) throws LicenseException {
    try {
      return CLIENT.activateLicense(new LicenseIdentity(licenseKey.trim()));
    } catch (LicenseServerException e) {
      throw new LicenseException(e.getMessage(), e);
    }
  }

  static void deactivateLicense() throws LicenseException {
    try {
      CLIENT.deactivateLicense();
    } catch (LicenseServerException e) {
      throw new LicenseException(e.getMessage(), e);
    }
  }

  static ActivationLicense getTrialLicense(String email) throws LicenseException {
    try {
      return CLIENT.trialLicense(email);
    } catch (LicenseServerException e) {
      throw new LicenseException(e.getMessage(), e);
    }
  }
}
