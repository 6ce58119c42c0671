package anticheat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import example.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

// Starts the plug-in in the example host, as the README's start command does, for each test
abstract class HostCase {
    @TempDir
    File dataFolder;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    Host host;

    @BeforeEach
    void start() throws Exception {
        host = new Host(new File("target/classes"), dataFolder, new PrintStream(output, true, "UTF-8"));
    }

    @AfterEach
    void stop() {
        host.disable();
    }

    // Performs the actions; gives what the host printed meanwhile
    String run(String... actions) throws Exception {
        final int from = output.size();
        for (String action : actions) {
            host.perform(action);
        }
        final byte[] bytes = output.toByteArray();
        return new String(bytes, from, bytes.length - from, "UTF-8");
    }
}
