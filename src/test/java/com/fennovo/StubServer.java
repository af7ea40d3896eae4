package com.fennovo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Starts stubs/server.py on the port the app's config names, once per test JVM, and stops it when
 * the JVM ends.
 */
public final class StubServer {

    public static final int PORT = 8765;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    private static final String PROCESS_KEY = "fennovo.stubServer";

    private StubServer() {
    }

    public static synchronized void start() throws Exception {
        if (isUp()) {
            return;
        }
        new File("target").mkdirs();
        Process process = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(PORT))
                .directory(new File(System.getProperty("user.dir")))
                .redirectErrorStream(true)
                .redirectOutput(new File("target/stub-server.log"))
                .start();
        // Kept in the system properties: each Robolectric sandbox loads this class anew.
        System.getProperties().put(PROCESS_KEY, process);
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !isUp(); i++) {
            Thread.sleep(100);
        }
    }

    /**
     * Stops the server this JVM started, e.g. to see the app without its backend.
     */
    public static synchronized void stop() throws Exception {
        Process process = (Process) System.getProperties().remove(PROCESS_KEY);
        if (process != null) {
            process.destroy();
            process.waitFor();
        }
    }

    private static boolean isUp() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BASE + "/").openConnection();
            connection.setConnectTimeout(200);
            connection.getResponseCode();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
