/*
 * Stand-in for the app's lottery server and the zalvotor tracking service, which can't be had here: a plain
 * HTTP server on 127.0.0.1:8099 that serves the files of a folder (stubs/server/files by default) by request
 * path, with a Last-Modified header from the file's time, and keeps the tracking requests it receives.
 * The files are kept in UTF-8; the remote data library's endpoints (/pfe/service/, /app/app_1/) answer them in
 * ISO-8859-1 as the lottery server does, the app's own downloads (/app/config/, /app/menu/) and the push endpoints
 * (/pfe/ws/) in UTF-8.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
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

    private final Map<String, Map<String, String>> iSubscriptions = new ConcurrentHashMap<String, Map<String, String>>();

    private final Map<String, String> iDeviceNumbers = new HashMap<String, String>();

    public LotteryServer(File aRoot) throws IOException {
        iRoot = aRoot;
        iServer = HttpServer.create(new InetSocketAddress("127.0.0.1", cPORT), 0);
        iServer.createContext("/", this::serveFile);
        iServer.createContext("/api/tracking/v5/events", this::track);
        iServer.createContext("/pfe/ws/ProductManagementService/", this::push);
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
        iCookies.put(aExchange.getRequestURI().toString(), aExchange.getRequestHeaders().getFirst("Cookie"));
        iRequests.add(aExchange.getRequestURI().toString());
        File tFile = new File(iRoot, aExchange.getRequestURI().getPath());
        if (tFile.isDirectory()) {
            // a file per key: the values of the query (but "loc") joined by '_'
            List<String> tKey = new ArrayList<String>();
            query(aExchange.getRequestURI().getRawQuery()).forEach((tName, tValue) -> tKey.add(tName.equals("loc") ? null : tValue));
            tKey.removeIf(tValue -> tValue == null);
            tFile = new File(tFile, String.join("_", tKey) + ".xml");
        }
        // an unknown key gets the endpoint's answer for nothing found
        for (File tDir = tFile.getParentFile(); !tFile.isFile() && tDir != null && tDir.getPath().startsWith(iRoot.getPath()); tDir = tDir.getParentFile()) {
            File tNotFound = new File(tDir, "notfound.xml");
            tFile = tNotFound.isFile() ? tNotFound : tFile;
        }
        if (!tFile.isFile()) {
            respond(aExchange, 404, "text/plain", "not found");
            return;
        }
        SimpleDateFormat tFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        tFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        aExchange.getResponseHeaders().set("Last-Modified", tFormat.format(new Date(tFile.lastModified())));
        // the remote data library's endpoints answer in ISO-8859-1, the files the app downloads itself in UTF-8
        String tPath = aExchange.getRequestURI().getPath();
        String tCharset = tPath.startsWith("/pfe/service/") || tPath.startsWith("/app/app_1/") ? "ISO-8859-1" : "UTF-8";
        respond(aExchange, 200, (tFile.getName().endsWith(".xml") ? "text/xml" : "text/plain") + "; charset=" + tCharset,
                new String(Files.readAllBytes(tFile.toPath()), StandardCharsets.UTF_8).replace("encoding=\"UTF-8\"", "encoding=\"" + tCharset + "\""));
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

    /**
     * The push endpoints: the product catalogue with what the device (did) subscribed, the device's new product list (pl),
     * and the move of its subscriptions to a new device id (nid).
     */
    private void push(HttpExchange aExchange) throws IOException {
        iRequests.add(aExchange.getRequestURI().toString());
        Map<String, String> tQuery = query(aExchange.getRequestURI().getRawQuery());
        String tDevice = tQuery.get("did");
        String tAuthorization = aExchange.getRequestHeaders().getFirst("Authorization");
        String tBody;
        if (tAuthorization != null && !pushCredentials().contains(tAuthorization)) {
            tBody = "<result status=\"error\"><errorCode>401</errorCode><errorMessage>Die Anmeldung am Benachrichtigungsdienst ist fehlgeschlagen.</errorMessage></result>";
        } else if (aExchange.getRequestURI().getPath().endsWith("/getProductList.xml")) {
            tBody = productList(tDevice);
        } else if (aExchange.getRequestURI().getPath().endsWith("/setProductList.xml")) {
            Map<String, String> tProducts = new HashMap<String, String>();
            for (String tProduct : tQuery.getOrDefault("pl", "").split(";")) {
                if (!tProduct.isEmpty()) {
                    String[] tParts = tProduct.split(",", 2);
                    tProducts.put(tParts[0], tParts.length > 1 ? tParts[1] : "");
                }
            }
            iSubscriptions.put(tDevice, tProducts);
            tBody = "<result status=\"ok\"><deviceNo>" + deviceNo(tDevice) + "</deviceNo></result>";
        } else {
            Map<String, String> tProducts = iSubscriptions.remove(tDevice);
            if (tProducts != null) {
                iSubscriptions.put(tQuery.get("nid"), tProducts);
            }
            tBody = "<result status=\"ok\"/>";
        }
        respond(aExchange, 200, "text/xml; charset=UTF-8", tBody);
    }

    private String productList(String aDevice) throws IOException {
        Map<String, String> tProducts = iSubscriptions.getOrDefault(aDevice, Collections.<String, String>emptyMap());
        StringBuilder tList = new StringBuilder("<result status=\"ok\"><deviceNo>" + deviceNo(aDevice) + "</deviceNo><notificationProducts>");
        for (String tLine : Files.readAllLines(new File(iRoot, "push/products.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] tFields = tLine.split(";");
            if (tLine.startsWith("#") || tFields.length < 3) {
                continue;
            }
            if (tFields[0].equals("category")) {
                if (tList.indexOf("<productCategory") >= 0) {
                    tList.append("</productCategory>");
                }
                tList.append("<productCategory status=\"").append(tFields[3]).append("\"><categoryId>").append(tFields[1])
                        .append("</categoryId><categoryLabel>").append(tFields[2]).append("</categoryLabel>");
            } else {
                String tData = tProducts.get(tFields[1]);
                tList.append("<product isSubscribed=\"").append(tData != null).append("\"><labelText>").append(tFields[2])
                        .append("</labelText><productId>").append(tFields[1]).append("</productId><additionalData>")
                        .append(tData != null ? tData : "").append("</additionalData></product>");
            }
        }
        return tList.append("</productCategory></notificationProducts></result>").toString();
    }

    private synchronized String deviceNo(String aDevice) {
        return iDeviceNumbers.computeIfAbsent(aDevice, tDevice -> String.valueOf(100001 + iDeviceNumbers.size()));
    }

    /**
     * @return the Authorization headers of the push users in the base configuration
     */
    private List<String> pushCredentials() throws IOException {
        Properties tConfig = new Properties();
        try (InputStream tIn = new FileInputStream(new File(iRoot, "app/config/baseconfig.properties"))) {
            tConfig.load(tIn);
        }
        List<String> tCredentials = new ArrayList<String>();
        for (String tKey : tConfig.stringPropertyNames()) {
            if (tKey.endsWith(".pn.pushusername")) {
                String tUser = tConfig.getProperty(tKey) + ":" + tConfig.getProperty(tKey.replace("pushusername", "pushpassword"));
                tCredentials.add("Basic " + Base64.getEncoder().encodeToString(tUser.getBytes(StandardCharsets.UTF_8)));
            }
        }
        return tCredentials;
    }

    private static Map<String, String> query(String aQuery) {
        Map<String, String> tQuery = new LinkedHashMap<String, String>();
        for (String tPair : aQuery == null ? new String[0] : aQuery.split("&")) {
            String[] tParts = tPair.split("=", 2);
            tQuery.put(URLDecoder.decode(tParts[0], StandardCharsets.UTF_8), tParts.length > 1 ? URLDecoder.decode(tParts[1], StandardCharsets.UTF_8) : "");
        }
        return tQuery;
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

    /**
     * Answers with the body in the charset that the content type names, UTF-8 where it names none.
     */
    private static void respond(HttpExchange aExchange, int aStatus, String aContentType, String aBody) throws IOException {
        byte[] tBytes = aBody.getBytes(aContentType.contains("charset=") ? aContentType.substring(aContentType.indexOf("charset=") + 8) : "UTF-8");
        aExchange.getResponseHeaders().set("Content-Type", aContentType);
        aExchange.sendResponseHeaders(aStatus, tBytes.length == 0 ? -1 : tBytes.length);
        OutputStream tOut = aExchange.getResponseBody();
        tOut.write(tBytes);
        tOut.close();
    }
}
