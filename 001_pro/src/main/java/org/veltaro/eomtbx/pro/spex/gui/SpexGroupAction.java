/*
 * Groups the SPEX actions under a single menu entry. Performing the action itself does nothing.
 * The menu presenter builds a submenu with the same title and small icon, holding items for
 * SpexOpAction and SpexDbOptionsAction.
 */
package org.veltaro.eomtbx.pro.spex.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.veltaro.eomtbx.pro.EomtbxProIcons;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.NbBundle;
import org.openide.util.actions.Presenter;

@ActionID(category = "Tools", id = "org.veltaro.eomtbx.pro.spex.gui.SpexGroupAction")
@ActionRegistration(displayName = "#TXT_SpexGroupMenuTitle", lazy = false)
@ActionReference(path = "Menu/Tools", position = 1500)
@NbBundle.Messages("TXT_SpexGroupMenuTitle=SPEX")
public class SpexGroupAction extends AbstractAction implements Presenter.Menu {

    public SpexGroupAction() {
        putValue(AbstractAction.NAME, Bundle.TXT_SpexGroupMenuTitle());
        putValue(AbstractAction.SMALL_ICON, EomtbxProIcons.SPEX_OP.getImageIcon(16));
        putValue(AbstractAction.LARGE_ICON_KEY, EomtbxProIcons.SPEX_OP.getImageIcon(32));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only a menu group; the sub-menu items carry the actions.
    }

    @Override
    public JMenuItem getMenuPresenter() {
        // Each call builds a new JMenu with new action instances, so no menu items are shared
        // between presenters.
        final JMenu groupItem = new JMenu(Bundle.TXT_SpexGroupMenuTitle());
        groupItem.setIcon(EomtbxProIcons.SPEX_OP.getImageIcon(16));
        groupItem.add(new JMenuItem(new SpexOpAction()));
        groupItem.add(new JMenuItem(new SpexDbOptionsAction()));


        return groupItem;
    }
}
