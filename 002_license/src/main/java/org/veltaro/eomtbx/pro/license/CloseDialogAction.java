/*
 * Closes the given dialog.
 */
package org.veltaro.eomtbx.pro.license;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

/**
 * Close action bound at construction to one dialog; a click hides the dialog, then disposes it to
 * free its native window resources.
 */
class CloseDialogAction extends AbstractAction {

  private final JDialog dialog;

  CloseDialogAction(JDialog dialog) {
    super("Close");
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.setVisible(false);
    dialog.dispose();
  }
}
