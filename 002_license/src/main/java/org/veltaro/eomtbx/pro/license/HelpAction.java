/*
 * Shows the licence dialog's help through the registered help service.
 */
package org.veltaro.eomtbx.pro.license;

import eu.esa.snap.netbeans.javahelp.api.Help;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.Lookup;

/**
 * Help button action: on each click it asks the default lookup for a Help service and shows the
 * dialog's help page by its fixed id.
 */
class HelpAction extends AbstractAction {

  private static final String HELP_ID = "eomtbxpLicenseDialog";

  HelpAction() {
    super("Help");
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    final Help help = Lookup.getDefault().lookup(Help.class);
    // Without a registered Help service the click does nothing and shows no message.
    if (help != null) {
      help.showHelp(HELP_ID);
    }
  }
}
