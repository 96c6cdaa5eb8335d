/*
 * Marks a text field as wrong, with a red border and the message as tool tip, until it is edited.
 */
package org.veltaro.gui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Marks a field as wrong until the user's next edit: the old border and tool tip are saved and
 * replaced by a red border and the message, and a one-shot document listener puts them back.
 */
public class Highlighter {

    public static void error(JTextField field, String msg) {
        // Saved before any change, so restore puts back exactly what the field had, including a
        // null tool tip.
        final Border border = field.getBorder();
        final String toolTip = field.getToolTipText();
        field.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
        field.setToolTipText(msg);
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                restore();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                restore();
            }

            // Attribute changes are not text edits, so they leave the mark in place.
            @Override
            public void changedUpdate(DocumentEvent e) {
            }

            private void restore() {
                field.setBorder(border);
                field.setToolTipText(toolTip);
                // The listener removes itself, so it restores only once; later edits leave
                // whatever border and tool tip the field has by then.
                field.getDocument().removeDocumentListener(this);
            }
        });
    }
}
