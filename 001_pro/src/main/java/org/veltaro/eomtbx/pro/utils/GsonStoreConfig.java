/*
 * A callback, usable as a lambda, that receives a GsonBuilder to configure.
 */
package org.veltaro.eomtbx.pro.utils;

import com.google.gson.GsonBuilder;

@FunctionalInterface
public interface GsonStoreConfig {
    void configBuilder(GsonBuilder builder);
}
