/*
 * Opens the vendor's shop page in the browser.
 */
package org.veltaro.eomtbx.pro.license;

import java.awt.event.ActionEvent;
import java.net.URI;

import javax.swing.AbstractAction;

import org.esa.snap.rcp.util.BrowserUtils;

/**
 * Action labelled Buy License that opens the fixed shop address in the platform browser on each
 * click; it keeps no state and nothing here disables it.
 */
class BuyLicenseAction extends AbstractAction {

  private static final String SHOP_URL = "https://www.vendor.example/shop";

  BuyLicenseAction() {
    super("Buy License");
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    BrowserUtils.openInBrowser(URI.create(SHOP_URL));
  }
}
