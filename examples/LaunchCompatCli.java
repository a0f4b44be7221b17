/*
 * Builds a class loader over the compat-0.11 jars of the Ring location in the first argument, with
 * the Ring boot loader as parent, and reflectively invokes the CLI entry point through it.
 */
import com.e1c.ring.cli.layout.RingAppLayout;
import com.e1c.ring.cli.layout.RingClassLoaderFactory;
import com.e1c.ring.cli.layout.RingCompatConstants;
import java.nio.file.Path;
import java.util.Arrays;

// Starts the Ring CLI 0.11 through the compat-0.11 class loader: RING_LOCATION ARGS...
public final class LaunchCompatCli {
    public static void main(String[] args) throws Exception {
        RingClassLoaderFactory factory = new RingClassLoaderFactory(new RingAppLayout(Path.of(args[0])));
        ClassLoader compat = factory.createCompat011ClassLoader(factory.getRingBootClassLoader());
        compat.loadClass(RingCompatConstants.CLI_MAIN_CLASS)
                .getMethod(RingCompatConstants.CLI_MAIN_METHOD, RingCompatConstants.CLI_MAIN_METHOD_ARG_TYPES)
                .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }
}
