/*
 * The SPEX operator item of the SPEX submenu. No SPEX processing is part of this module, so the
 * item shows disabled.
 */
package org.veltaro.eomtbx.pro.spex.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;

@NbBundle.Messages("TXT_SpexOpMenuTitle=SPEX Operator...")
public class SpexOpAction extends AbstractAction {

    public SpexOpAction() {
        super(Bundle.TXT_SpexOpMenuTitle());
        setEnabled(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
