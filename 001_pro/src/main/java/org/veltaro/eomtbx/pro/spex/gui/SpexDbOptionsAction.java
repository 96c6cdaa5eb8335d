/*
 * The SPEX database options item of the SPEX submenu. No SPEX database options are part of this
 * module, so the item shows disabled.
 */
package org.veltaro.eomtbx.pro.spex.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;

@NbBundle.Messages("TXT_SpexDbOptionsMenuTitle=SPEX DB Options...")
public class SpexDbOptionsAction extends AbstractAction {

    public SpexDbOptionsAction() {
        super(Bundle.TXT_SpexDbOptionsMenuTitle());
        setEnabled(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
