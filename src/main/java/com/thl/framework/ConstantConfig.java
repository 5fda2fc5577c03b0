package com.thl.framework;

/**
 * Switches shared by the maker's libraries.
 */
public class ConstantConfig {

    // Turns on the request logging of the libraries' interceptors.
    public static boolean DEBUGABLE = false;
}
