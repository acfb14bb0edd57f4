// Stand-in for the installation-id service's registrar: the service itself can't run here.
package com.google.firebase.installations;

import registry.Registry;

/**
 * Implements no ComponentRegistrar, unlike Firebase's, which lists components.
 */
public class FirebaseInstallationsRegistrar {
    // A new instance stands for the service.
    public static Object a(Registry registry) {
        return new FirebaseInstallationsRegistrar();
    }
}
