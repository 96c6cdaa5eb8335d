/*
 * Derives a component's font: bold and underlined by flags, and scaled in size.
 */
package org.veltaro.eomtbx.pro.license;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Font helper for the licence dialog: builds an attribute map from the component's current font
 * and the style flags, then sets the derived font back on the component.
 */
class Fonts {

  /**
   * Bit flags that combine with |; BOLD | UNDERLINE gives 3 and sets both attributes.
   */
  static final int BOLD = 1;
  static final int UNDERLINE = 2;

  static void update(JComponent component, float scale) {
    update(component, 0, scale);
  }

  static void update(JComponent component, int style, float scale) {
    final Font font = component.getFont();
    final Map<TextAttribute, Object> attributes = new HashMap<>();
    // The size scales the current size, so 12 pt times 1.5 gives 18 pt; repeated calls compound,
    // because each reads the font the last call set.
    attributes.put(TextAttribute.SIZE, font.getSize2D() * scale);
    if ((style & BOLD) != 0) {
      attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
    }
    if ((style & UNDERLINE) != 0) {
      attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
    }
    component.setFont(font.deriveFont(attributes));
  }
}
