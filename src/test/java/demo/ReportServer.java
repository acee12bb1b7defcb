/*
 * Starts a local HTTPS server once per JVM. Its handler records each request as "METHOD uri" in
 * REQUESTS and answers 200 with no body, and tests poll REQUESTS through next(). start makes a
 * fresh key pair with keytool and uses the same PKCS12 store as both key and trust material. It
 * also installs the resulting socket factory as the HttpsURLConnection default, so HTTPS calls
 * made this way accept the certificate made here. Later start calls only clear REQUESTS.
 */
package demo;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The report store on this machine: HTTPS on 127.0.0.1:443, where the tests' hosts file puts
 * reports.example, with a certificate made for it that the tests' JVM trusts.
 */
final class ReportServer {
    /**
     * Copy-on-write lets the server thread add entries while a test iterates over the list and
     * removes from it.
     */
    static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private static boolean started = false;

    /**
     * Synchronized together with the started flag, so concurrent callers never try to bind port
     * 443 twice.
     */
    static synchronized void start() throws Exception {
        if (!started) {
            File store = new File("target/reports.p12");
            // Removes a store left by an earlier run, because keytool will not generate a pair
            // under an alias that already exists.
            store.delete();
            // Waits for keytool to exit before the store is read; its output goes to the test
            // console.
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "reports",
                    "-keyalg", "RSA", "-dname", "CN=reports.example", "-ext", "SAN=dns:reports.example",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "reports")
                    .inheritIO().start().waitFor();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, "reports".toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, "reports".toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keys);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", exchange -> {
                REQUESTS.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                // A length of -1 means the response has no body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            server.start();
            // Applies to every HttpsURLConnection opened later in this JVM.
            HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
            started = true;
        }
        // Runs on every call, so each test starts with no recorded requests.
        REQUESTS.clear();
    }

    /** Takes the first request whose "METHOD path" starts with prefix, waiting for it up to waitMillis; else null. */
    static String next(String prefix, long waitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        do {
            for (String request : REQUESTS) {
                // remove returns false if another caller already took the request, so each request
                // is returned at most once.
                if (request.startsWith(prefix) && REQUESTS.remove(request)) {
                    return request;
                }
            }
            // Polls every 20 ms. The loop body runs at least once, so a wait of 0 still checks the
            // list once.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }
}
