/*
 * Holds the class name, method name and parameter types used to look up the CLI entry point, a
 * method named main that takes one String array.
 */
package com.e1c.ring.cli.layout;

public final class RingCompatConstants {
    public static final String CLI_MAIN_CLASS = "com._1c.ring.cli.Ring";
    public static final String CLI_MAIN_METHOD = "main";
    public static final Class<?>[] CLI_MAIN_METHOD_ARG_TYPES = {String[].class};

    private RingCompatConstants() {}
}
