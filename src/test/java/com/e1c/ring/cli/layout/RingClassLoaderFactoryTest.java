/*
 * Tests RingClassLoaderFactory on a layout rooted in a JUnit temporary directory. The compat-0.11
 * loader must cover exactly the jars there and fail when the directory is absent. The boot loader
 * must be the system loader, and a copy of the factory outside it must throw
 * InvalidClassLoadersHierarchyError.
 */
package com.e1c.ring.cli.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class RingClassLoaderFactoryTest {
    @TempDir
    Path ring;

    @Test
    void compat011LoaderOpensTheJarsInCompat011() throws IOException {
        Path compat = Files.createDirectories(ring.resolve("lib/compat-0.11"));
        Path a = jar(compat.resolve("a.jar"), "a.txt");
        Path b = jar(compat.resolve("b.jar"), "b.txt");
        // A non-jar file sits beside the jars, so the URL set check below shows that only the jars
        // become loader URLs.
        Files.writeString(compat.resolve("notes.txt"), "not a jar");
        ClassLoader parent = getClass().getClassLoader();

        try (URLClassLoader loader = factory().createCompat011ClassLoader(parent)) {
            assertEquals(Set.of(a.toUri().toURL(), b.toUri().toURL()), Set.of(loader.getURLs()));
            assertSame(parent, loader.getParent());
            assertEquals("compat011", loader.getName());
            // Finding b.txt shows the loader reads the jar contents, not just lists their URLs.
            assertNotNull(loader.getResource("b.txt"));
        }
    }

    @Test
    void compat011LoaderFailsWithoutCompat011AndRefusesNullLayout() {
        // This test creates no lib/compat-0.11 directory, so building the loader must throw
        // UncheckedIOException.
        assertThrows(UncheckedIOException.class, () -> factory().createCompat011ClassLoader(null));
        assertThrows(IllegalArgumentException.class, () -> new RingClassLoaderFactory(null));
    }

    @Test
    void bootLoaderIsTheSystemLoaderOnly() throws Exception {
        assertSame(ClassLoader.getSystemClassLoader(), factory().getRingBootClassLoader());

        // Bootstrap parent: on the module path the platform loader would hand this package to the system loader.
        URL classes = RingClassLoaderFactory.class.getProtectionDomain().getCodeSource().getLocation();
        // With a null parent the factory classes are loaded afresh, so the copy's own class loader
        // is no longer the system loader.
        try (URLClassLoader other = new URLClassLoader(new URL[] {classes}, null)) {
            Class<?> layout = other.loadClass(RingAppLayout.class.getName());
            Class<?> factory = other.loadClass(RingClassLoaderFactory.class.getName());
            Object instance = factory.getConstructor(layout).newInstance(layout.getConstructor(Path.class).newInstance(ring));
            InvocationTargetException e = assertThrows(InvocationTargetException.class,
                    () -> factory.getMethod("getRingBootClassLoader").invoke(instance));
            // Names are compared because the thrown error's class comes from the other loader and
            // is a different Class object, so a type check would not match.
            assertEquals(InvalidClassLoadersHierarchyError.class.getName(), e.getCause().getClass().getName());
        }
    }

    private RingClassLoaderFactory factory() {
        return new RingClassLoaderFactory(new RingAppLayout(ring));
    }

    /**
     * Writes a jar with one entry whose name and content are both the resource string; the try
     * closes the stream so the jar is complete before it is read.
     */
    private static Path jar(Path path, String resource) throws IOException {
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(path))) {
            out.putNextEntry(new ZipEntry(resource));
            out.write(resource.getBytes());
        }
        return path;
    }
}
