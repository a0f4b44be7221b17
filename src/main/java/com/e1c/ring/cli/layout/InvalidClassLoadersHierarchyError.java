/*
 * Unchecked error raised when the class loader factory is loaded by a loader other than the system
 * class loader.
 */
package com.e1c.ring.cli.layout;

public final class InvalidClassLoadersHierarchyError extends Error {
}
