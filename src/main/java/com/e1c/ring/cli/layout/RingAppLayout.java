/*
 * Derives a fixed set of directory paths under one ring root, computing each path once in the
 * constructor and exposing it through getters. The class loader factory reads the compat-0.11 path
 * from it to find jar files.
 */
package com.e1c.ring.cli.layout;

import java.nio.file.Path;

public final class RingAppLayout {
    private final Path ringLocation;

    private final Path bootLocation;
    private final Path latestFrameworkLocation;
    private final Path latestCliLocation;
    private final Path compat011Location;

    public RingAppLayout(Path ringLocation) {
        if (ringLocation == null) {
            throw new IllegalArgumentException("ringLocation must not be null");
        }
        // Requiring an absolute root makes every derived path absolute as well, so none depend on
        // the working directory.
        if (!ringLocation.isAbsolute()) {
            throw new IllegalArgumentException("ringLocation must not be relative");
        }
        this.ringLocation = ringLocation;

        // For a root R this gives R/lib/boot, and every other location also sits under R/lib.
        bootLocation = ringLocation.resolve("lib").resolve("boot");
        latestFrameworkLocation = ringLocation.resolve("lib").resolve("latest").resolve("framework");
        latestCliLocation = ringLocation.resolve("lib").resolve("latest").resolve("cli");
        compat011Location = ringLocation.resolve("lib").resolve("compat-0.11");
    }

    public Path getRingLocation() {
        return ringLocation;
    }

    // latest

    public Path getLatestFrameworkLocation() {
        return latestFrameworkLocation;
    }

    public Path getLatestCliLocation() {
        return latestCliLocation;
    }

    // boot

    public Path getBootLocation() {
        return bootLocation;
    }

    // compat-0.11

    public Path getCompat011Location() {
        return compat011Location;
    }
}
