/*
 * Activates the key in the licence dialog's field. A refusal is shown in an error dialog. On
 * success the dialog is refreshed and, when asked for, the toolbox module is activated.
 */
package org.veltaro.eomtbx.pro.license;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.veltaro.gui.Dialogs;

class ActivateKeyAction extends AbstractAction {

  private final LicenseKeyDialog dialog;
  private final boolean activateToolbox;

  ActivateKeyAction(LicenseKeyDialog dialog, boolean activateToolbox) {
    super("Activate");
    this.dialog = dialog;
    this.activateToolbox = activateToolbox;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      LicenseHandler.activateLicense(dialog.getLicenseKey());
    } catch (LicenseException ex) {
      Dialogs.error(dialog.getJDialog(), "Activate License", "<html>The license could not be activated.<br>" + ex.getMessage());
      return;
    }
    dialog.updateUi();
    if (activateToolbox) {
      try {
        ToolboxActivation.activateToolboxModule(dialog.getJDialog());
      } catch (ToolboxActivationException ex) {
        Dialogs.error("EOMaster Toolbox Activation", "Could not enable the Toolbox module", ex);
      }
    }
  }
}
