/*
 * Stand-in for the SNAP desktop's browser helper: opens a web page, or the mail client for a
 * mailto: URI, through the system desktop. A failure is logged.
 */
package org.esa.snap.rcp.util;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BrowserUtils {

    private static final Logger LOG = Logger.getLogger(BrowserUtils.class.getName());

    public static void openInBrowser(URI uri) {
        try {
            if ("mailto".equalsIgnoreCase(uri.getScheme())) {
                Desktop.getDesktop().mail(uri);
            } else {
                Desktop.getDesktop().browse(uri);
            }
        } catch (Exception | Error e) {
            LOG.log(Level.WARNING, "Cannot open " + uri, e);
        }
    }

    public static class URLClickAdaptor extends MouseAdapter {
        private final String url;

        public URLClickAdaptor(String url) {
            this.url = url;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            openInBrowser(URI.create(url));
        }
    }
}
