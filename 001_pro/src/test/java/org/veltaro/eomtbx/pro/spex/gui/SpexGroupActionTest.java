/*
 * The SPEX submenu holds its title and the two SPEX items, which show disabled.
 */
package org.veltaro.eomtbx.pro.spex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JMenu;

import org.junit.Test;

public class SpexGroupActionTest {

    @Test
    public void submenuHoldsTitleAndTwoDisabledItems() {
        final JMenu menu = (JMenu) new SpexGroupAction().getMenuPresenter();
        assertEquals("SPEX", menu.getText());
        assertEquals(2, menu.getItemCount());
        assertEquals("SPEX Operator...", menu.getItem(0).getText());
        assertEquals("SPEX DB Options...", menu.getItem(1).getText());
        assertFalse(menu.getItem(0).isEnabled() || menu.getItem(1).isEnabled());
    }
}
