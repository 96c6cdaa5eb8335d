/*
 * Stand-in for the SNAP help service that the licence dialog looks up.
 */
package eu.esa.snap.netbeans.javahelp.api;

public interface Help {

    void showHelp(String helpId);
}
