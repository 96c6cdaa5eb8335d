/*
 * Stand-in for the SNAP (Ceres) link label: text drawn as a link that opens its URI on a click,
 * in the browser or, for mailto:, in the mail client.
 */
package com.bc.ceres.swing;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

import org.esa.snap.rcp.util.BrowserUtils;

public class UriLabel extends JLabel {

    public UriLabel(String text, URI uri) {
        super("<html><a href=\"" + uri + "\">" + text + "</a>");
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                BrowserUtils.openInBrowser(uri);
            }
        });
    }
}
