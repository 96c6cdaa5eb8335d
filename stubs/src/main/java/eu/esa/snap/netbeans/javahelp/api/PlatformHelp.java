/*
 * Stand-in for SNAP's registered help service: hands the help ID to the platform's help system.
 */
package eu.esa.snap.netbeans.javahelp.api;

import org.openide.util.HelpCtx;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = Help.class)
public class PlatformHelp implements Help {

    @Override
    public void showHelp(String helpId) {
        new HelpCtx(helpId).display();
    }
}
