/*
 * When run, posts a high-priority warning notification if the toolbox module is not activated.
 * Clicking the notification opens the license dialog outside startup mode.
 */
package org.veltaro.eomtbx.pro.license;

import org.openide.awt.NotificationDisplayer;
import org.openide.windows.OnShowing;

@OnShowing
public class OnShowingLicenseNotification implements Runnable {
  @Override
  public void run() {
    if (!ToolboxActivation.isToolboxActivated()) {
      NotificationDisplayer.getDefault().notify(
            "VeltaRo Toolbox Pro",
            LicenseHandler.ICON_EOMTBX.getImageIcon(32),
            "The VeltaRo Toolbox Pro is disabled. Enter a license key to activate it.",
            e -> LicenseKeyDialog.show(false),
            NotificationDisplayer.Priority.HIGH,
            NotificationDisplayer.Category.WARNING
      );
    }
  }
}
