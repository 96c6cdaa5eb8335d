/*
 * Deactivates the held licence, then disables the toolbox module, which restarts SNAP.
 */
package org.veltaro.eomtbx.pro.license;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.veltaro.gui.Dialogs;

/**
 * Deactivate button of the licence dialog: the licence is deactivated on the server first, and the
 * toolbox module is disabled only when that succeeds.
 */
class DeactivateKeyAction extends AbstractAction {

  private final LicenseKeyDialog dialog;

  DeactivateKeyAction(LicenseKeyDialog dialog) {
    super("Deactivate");
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Both steps share one try, so a refused deactivation skips the module switch; either failure
    // ends in the same error dialog over the licence dialog, carrying the exception's message.
    try {
      LicenseHandler.deactivateLicense();
      ToolboxActivation.deactivateToolboxModule(dialog.getJDialog());
    } catch (LicenseException | ToolboxActivationException ex) {
      Dialogs.error(dialog.getJDialog(), "Deactivate License", "<html>The license could not be deactivated.<br>" + ex.getMessage());
    }
  }
}
