/*
 * The start-up notification is posted while the toolbox module is not enabled. Without the window
 * system, the platform's plain notification displayer shows it as status text.
 */
package org.veltaro.eomtbx.pro.license;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openide.awt.StatusDisplayer;

public class OnShowingLicenseNotificationTest {

  @Test
  public void notifiesWhileToolboxIsDisabled() {
    new OnShowingLicenseNotification().run();
    assertTrue(StatusDisplayer.getDefault().getStatusText().contains("The VeltaRo Toolbox Pro is disabled."));
  }
}
