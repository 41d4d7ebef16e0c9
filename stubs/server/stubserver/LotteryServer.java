/*
 * Stand-in for the app's lottery server and the zalvotor tracking service, which can't be had here: a plain
 * HTTP server on 127.0.0.1:8099 that serves the files of a folder (stubs/server/files by default) by request
 * path, with a Last-Modified header from the file's time, and keeps the tracking requests it receives.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LotteryServer {

    public static final int cPORT = 8099;

    public static final String cURL = "http://127.0.0.1:" + cPORT;

    public static final File cDEFAULT_ROOT = new File("stubs/server/files");

    private final HttpServer iServer;

    private final ExecutorService iExecutor = Executors.newCachedThreadPool();

    private final File iRoot;

    private final List<String> iRequests = Collections.synchronizedList(new ArrayList<String>());

    private final Map<String, String> iCookies = Collections.synchronizedMap(new HashMap<String, String>());

    private final List<Map<String, String>> iTrackingRequests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private volatile int iTrackingStatus = 200;

    public LotteryServer(File aRoot) throws IOException {
        iRoot = aRoot;
        iServer = HttpServer.create(new InetSocketAddress("127.0.0.1", cPORT), 0);
        iServer.createContext("/", this::serveFile);
        iServer.createContext("/api/tracking/v5/events", this::track);
        iServer.setExecutor(iExecutor);
    }

    public static LotteryServer start() throws IOException {
        return start(cDEFAULT_ROOT);
    }

    /**
     * Starts a server for the folder and points the tracking library at it.
     */
    public static LotteryServer start(File aRoot) throws IOException {
        System.setProperty("com.zalvotor.serverUrl", cURL);
        LotteryServer tServer = new LotteryServer(aRoot);
        tServer.iServer.start();
        return tServer;
    }

    public void stop() {
        iServer.stop(0);
        iExecutor.shutdownNow();
    }

    /**
     * @return the paths (with query) of the requests received so far
     */
    public List<String> getRequests() {
        return new ArrayList<String>(iRequests);
    }

    /**
     * @return the Cookie header of the last request for that path (with query)
     */
    public String getCookie(String aRequest) {
        return iCookies.get(aRequest);
    }

    /**
     * @return the multipart fields of each tracking request received so far
     */
    public List<Map<String, String>> getTrackingRequests() {
        return new ArrayList<Map<String, String>>(iTrackingRequests);
    }

    public void setTrackingStatus(int aStatus) {
        iTrackingStatus = aStatus;
    }

    private void serveFile(HttpExchange aExchange) throws IOException {
        iRequests.add(aExchange.getRequestURI().toString());
        iCookies.put(aExchange.getRequestURI().toString(), aExchange.getRequestHeaders().getFirst("Cookie"));
        File tFile = new File(iRoot, aExchange.getRequestURI().getPath());
        if (!tFile.isFile()) {
            respond(aExchange, 404, "text/plain", "not found");
            return;
        }
        SimpleDateFormat tFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        tFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        aExchange.getResponseHeaders().set("Last-Modified", tFormat.format(new Date(tFile.lastModified())));
        respond(aExchange, 200, tFile.getName().endsWith(".xml") ? "text/xml; charset=UTF-8" : "text/plain; charset=UTF-8",
                new String(Files.readAllBytes(tFile.toPath()), StandardCharsets.UTF_8));
    }

    private void track(HttpExchange aExchange) throws IOException {
        String tContentType = aExchange.getRequestHeaders().getFirst("Content-Type");
        String tBoundary = tContentType.substring(tContentType.indexOf("boundary=") + "boundary=".length());
        Map<String, String> tFields = new HashMap<String, String>();
        for (String tPart : readBody(aExchange).split("--" + tBoundary)) {
            int tNameStart = tPart.indexOf("name=\"");
            int tHeaderEnd = tPart.indexOf("\n\n") >= 0 ? tPart.indexOf("\n\n") + 2 : tPart.indexOf("\r\n\r\n") + 4;
            if (tNameStart < 0 || tHeaderEnd < 4) {
                continue;
            }
            String tName = tPart.substring(tNameStart + 6, tPart.indexOf('"', tNameStart + 6));
            tFields.put(tName, tPart.substring(tHeaderEnd).replaceAll("\r?\n$", ""));
        }
        iTrackingRequests.add(tFields);
        respond(aExchange, iTrackingStatus, "text/plain", "");
    }

    private static String readBody(HttpExchange aExchange) throws IOException {
        ByteArrayOutputStream tBody = new ByteArrayOutputStream();
        InputStream tIn = aExchange.getRequestBody();
        byte[] tBuffer = new byte[4096];
        for (int tRead; (tRead = tIn.read(tBuffer)) > 0; ) {
            tBody.write(tBuffer, 0, tRead);
        }
        return tBody.toString("UTF-8");
    }

    private static void respond(HttpExchange aExchange, int aStatus, String aContentType, String aBody) throws IOException {
        byte[] tBytes = aBody.getBytes(StandardCharsets.UTF_8);
        aExchange.getResponseHeaders().set("Content-Type", aContentType);
        aExchange.sendResponseHeaders(aStatus, tBytes.length == 0 ? -1 : tBytes.length);
        OutputStream tOut = aExchange.getResponseBody();
        tOut.write(tBytes);
        tOut.close();
    }
}
