/*
 * The toolbox's icons. The art is missing: each is a blank placeholder image, scaled to the size
 * asked for.
 */
package org.veltaro.eomtbx.pro;

import java.awt.Image;

import javax.swing.ImageIcon;

public enum EomtbxProIcons {
    EOMTBX("eomtbx.png"),
    EOMTBX_PRO("eomtbx_pro.png"),
    SPEX_OP("spex_op.png");

    private final String resource;

    EomtbxProIcons(String resource) {
        this.resource = resource;
    }

    public ImageIcon getImageIcon(int size) {
        final ImageIcon icon = new ImageIcon(EomtbxProIcons.class.getResource(resource));
        return new ImageIcon(icon.getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH));
    }
}
