/*
 * Menu or toolbar action that opens the license dialog outside startup mode, with the 16-pixel
 * toolbox icon as both its small and its large icon.
 */
package org.veltaro.eomtbx.pro.license;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.NbBundle;

@ActionID(category = "Help", id = "org.veltaro.eomtbx.pro.license.LicenseKeyDialogAction")
@ActionRegistration(displayName = "#LicenseKeyActionName", lazy = false)
@ActionReference(path = "Menu/Help", position = 1500)
@NbBundle.Messages("LicenseKeyActionName=EOMTBX Pro License...")
public class LicenseKeyDialogAction extends AbstractAction {
  public LicenseKeyDialogAction() {
    super(Bundle.LicenseKeyActionName());
    putValue(AbstractAction.SMALL_ICON, LicenseHandler.ICON_EOMTBX.getImageIcon(16));
    putValue(AbstractAction.LARGE_ICON_KEY, LicenseHandler.ICON_EOMTBX.getImageIcon(16));
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    LicenseKeyDialog.show(false);
  }
}
