package com.dalderel.bluebuscustomer.data.graphql;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefServiceImp;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test helper: runs the GraphQL stand-in (stubs/graphql-server/target/graphql-stub.jar, built by
 * README's test command) as a child process on a free loopback port.
 */
public final class StandIn {

    private static final String JAR = "stubs/graphql-server/target/graphql-stub.jar";
    private static final String LOG = "target/graphql-stub-test.log";

    private final Process process;
    private final int port;

    private StandIn(Process process, int port) {
        this.process = process;
        this.port = port;
    }

    /**
     * settings: more of its system properties (README of stubs/graphql-server), e.g. "-Dstub.clockOffsetMinutes=90".
     * Points the app at it (bluebus.api.url) until stop().
     */
    public static StandIn start(int tokenTtlSeconds, int refreshTtlSeconds, String... settings) throws Exception {
        if (!new File(JAR).isFile()) {
            throw new IllegalStateException(JAR + " is missing: mvn -B -q -f stubs/graphql-server/pom.xml package -DskipTests");
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        java.util.List<String> command = new java.util.ArrayList<>(java.util.Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Dstub.port=" + port,
                "-Dstub.tokenTtlSeconds=" + tokenTtlSeconds,
                "-Dstub.refreshTtlSeconds=" + refreshTtlSeconds));
        command.addAll(java.util.Arrays.asList(settings));
        command.addAll(java.util.Arrays.asList("-jar", JAR));
        Process process = new ProcessBuilder(command)
                .redirectErrorStream(true)
                .redirectOutput(new File(LOG))
                .start();
        StandIn standIn = new StandIn(process, port);
        standIn.awaitHealth();
        System.setProperty("bluebus.api.url", standIn.graphQLUrl());
        return standIn;
    }

    public String graphQLUrl() {
        return "http://127.0.0.1:" + port + "/graphql/";
    }

    /** The last verification code the stand-in printed for this phone ("[stub] SMS to PHONE: verification code N ..."). */
    public String smsCode(String phone) throws IOException {
        String code = null;
        for (String line : java.nio.file.Files.readAllLines(new File(LOG).toPath())) {
            if (line.startsWith("[stub] SMS to " + phone + ": verification code ")) {
                code = line.split(" ")[6];
            }
        }
        if (code == null) {
            throw new IllegalStateException("no code printed for " + phone + " in " + LOG);
        }
        return code;
    }

    /** The wallet page's Pay answers declined unless a test asks first; "paid" makes its next Pay pay the order. */
    public void answerNextWalletPaymentWith(String answer) throws IOException {
        Request call = new Request.Builder().url("http://127.0.0.1:" + port + "/test/next-wallet-payment?answer=" + answer)
                .post(okhttp3.RequestBody.create(new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(call).execute()) {
            assertTrue(response.isSuccessful());
        }
    }

    public void stop() throws InterruptedException {
        System.clearProperty("bluebus.api.url");
        process.destroy();
        process.waitFor(10, TimeUnit.SECONDS);
    }

    /** Runs the main looper until done holds (the stand-in's answers arrive there), at most 15 s. */
    public static void awaitAnswer(BooleanSupplier done, Object seenSoFar) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; errors: " + seenSoFar, done.getAsBoolean());
    }

    private void awaitHealth() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(1, TimeUnit.SECONDS).build();
        Request health = new Request.Builder().url("http://127.0.0.1:" + port + "/health").build();
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            if (!process.isAlive()) {
                throw new IllegalStateException("stand-in exited, see target/graphql-stub-test.log");
            }
            try (Response response = client.newCall(health).execute()) {
                if (response.isSuccessful()) {
                    return;
                }
            } catch (IOException notYet) {
                // still starting
            }
            Thread.sleep(200);
        }
        stop();
        throw new IllegalStateException("stand-in did not answer /health within 30 s");
    }

    /** SharedPrefServiceImp keeps the first test's preferences in a static field: each test starts without them. */
    public static void forgetStoredPreferences() throws ReflectiveOperationException {
        java.lang.reflect.Field field = SharedPrefServiceImp.class.getDeclaredField("rxSharedPreferences");
        field.setAccessible(true);
        field.set(null, null);
    }
}
