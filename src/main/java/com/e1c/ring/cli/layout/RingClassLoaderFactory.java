/*
 * Builds class loaders over the jars in a RingAppLayout directory and checks that the factory
 * itself was loaded by the system class loader. createCompat011ClassLoader lists the compat-0.11
 * jars with findLibs and wraps them in a loader named compat011 through createNamed. createNamed
 * uses the named URLClassLoader constructor, found by reflection, when it exists. Otherwise it
 * falls back to a private subclass that carries the name only in toString.
 */
package com.e1c.ring.cli.layout;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.stream.Stream;

public final class RingClassLoaderFactory {
    private final RingAppLayout ringAppLayout;

    public RingClassLoaderFactory(RingAppLayout ringAppLayout) {
        if (ringAppLayout == null) {
            throw new IllegalArgumentException("ringAppLayout must not be null");
        }
        this.ringAppLayout = ringAppLayout;
    }

    // compat-0.11

    public URLClassLoader createCompat011ClassLoader(ClassLoader parent) {
        return createNamed("compat011", findLibs(ringAppLayout.getCompat011Location()), parent);
    }

    // boot

    public ClassLoader getRingBootClassLoader() {
        final ClassLoader currentLoader = getClass().getClassLoader();
        // Any other defining loader, including a child of the system loader, raises
        // InvalidClassLoadersHierarchyError instead of returning a loader.
        if (currentLoader != ClassLoader.getSystemClassLoader()) {
            throw new InvalidClassLoadersHierarchyError();
        }
        return currentLoader;
    }

    private URLClassLoader createNamed(String name, URL[] urls, ClassLoader parent) {
        try {
            // Looking the constructor up reflectively lets this code run where URLClassLoader has
            // no constructor that takes a name.
            Constructor<URLClassLoader> namedConstructor = URLClassLoader.class.getConstructor(
                    String.class,
                    URL[].class,
                    ClassLoader.class);
            return namedConstructor.newInstance(name, urls, parent);
        } catch (NoSuchMethodException e) {  // no named URLClassLoader constructor available
            return new NamedClassLoader(name, urls, parent);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static URL[] findLibs(Path jarsLocation) {
        try (Stream<Path> entries = Files.list(jarsLocation)) {
            // Only the direct entries of the directory are listed, and only those whose file name
            // ends in .jar are kept; an empty directory yields an empty array.
            return entries.filter(p -> p.getFileName().toString().endsWith(".jar"))
                    .map(lib -> {
                        try {
                            return lib.toUri().toURL();
                        } catch (MalformedURLException e) {
                            // Skip entries that cannot be converted to a URL.
                            return null;
                        }
                    })
                    .filter(Objects::nonNull)
                    .toArray(URL[]::new);
        } catch (IOException ex) {
            // A missing or unreadable directory surfaces as an unchecked exception, so the caller
            // gets no loader.
            throw new UncheckedIOException(ex);
        }
    }

    private static final class NamedClassLoader extends URLClassLoader {
        private final String name;

        NamedClassLoader(String name, URL[] urls, ClassLoader parent) {
            super(urls, parent);
            this.name = name;
        }

        @Override
        public String toString() {
            return name + ": " + super.toString();
        }
    }
}
