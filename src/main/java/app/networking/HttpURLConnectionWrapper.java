/*
 * Sends HTTP GET, POST, PUT and DELETE requests over HttpURLConnection and turns each outcome into
 * an HttpResponse or an Http4xxException. Each request method opens a connection with fixed
 * timeouts through openConnection, applies the shared defaultHeaders (merged into any caller
 * headers) through addHeaders, writes an optional body, then hands the status code and message to
 * readResponse, and disconnects on every path. readResponse decides by status code: 200 returns
 * the body bytes, 401 a fixed message, other 4xx codes throw, and anything else returns the error
 * body; I/O failures become a status-600 response through errorResponse. setBasicAuth only updates
 * defaultHeaders, so it has to run before the requests that need credentials.
 */
package app.networking;

import android.util.Base64;

import app.io.util.IoUtil;
import app.pickup.RuntimeUtils;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpURLConnectionWrapper {

    /**
     * Coverage probe array shared by all instances, filled lazily by $jacocoInit and flagged by
     * index as code runs.
     */
    public static transient boolean[] $jacocoData;

    /**
     * Header names, media types, method names and the charset used for bodies; all are assigned in
     * the static initializer below.
     */
    public static String CHARSET_NAME;
    public static String AUTHORIZATION;
    public static String USER_AGENT;
    public static String CONTENT_TYPE;
    public static String PLAIN_TEXT;
    public static String JSON_TYPE;
    public static String PUT;
    public static String DELETE;

    /**
     * Created on the first setBasicAuth call and reused by later calls; no other method reads it.
     */
    public BasicAuthBuilder basicAuth;
    /**
     * Headers applied to every request. setBasicAuth stores the Authorization entry here. get,
     * post, put and postFile copy this map into the caller's map, while delete sends it directly.
     */
    public Map<String, String> defaultHeaders;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        RuntimeUtils.getPrivateLogger(HttpURLConnectionWrapper.class);
        CHARSET_NAME = "UTF-8";
        AUTHORIZATION = "Authorization";
        USER_AGENT = "User-Agent";
        CONTENT_TYPE = "Content-Type";
        PLAIN_TEXT = "text/plain";
        JSON_TYPE = "application/json";
        PUT = "PUT";
        DELETE = "DELETE";
        $jacocoInit[155] = true;
    }

    public HttpURLConnectionWrapper() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        // Starts empty, so requests carry no default headers until setBasicAuth adds
        // Authorization.
        this.defaultHeaders = new HashMap();
        $jacocoInit[1] = true;
    }

    /**
     * Adds each map entry as a request property. addRequestProperty appends rather than replaces,
     * so a key already set on the connection gains a second value. A null map adds nothing. This
     * must run before the connection connects, that is, before getOutputStream or getResponseCode.
     */
    public final void addHeaders(HttpURLConnection connection, Map<String, String> defaultHeaders) {
        boolean[] $jacocoInit = $jacocoInit();
        if (defaultHeaders != null) {
            $jacocoInit[149] = true;
            Iterator<String> it = defaultHeaders.keySet().iterator();
            $jacocoInit[150] = true;
            while (it.hasNext()) {
                String next = it.next();
                $jacocoInit[152] = true;
                connection.addRequestProperty(next, defaultHeaders.get(next));
                $jacocoInit[153] = true;
            }
            $jacocoInit[151] = true;
        } else {
            $jacocoInit[148] = true;
        }
        $jacocoInit[154] = true;
    }

    /**
     * Builds the result returned when a request or a response read fails with an IOException, so
     * callers get a response object instead of an exception; the message is the exception's
     * localized message.
     */
    public final HttpResponse errorResponse(IOException e) {
        boolean[] $jacocoInit = $jacocoInit();
        // 600 marks a local I/O failure rather than a server status
        HttpResponse errorResponse = new HttpResponse();
        $jacocoInit[104] = true;
        errorResponse.setStatusCode(600);
        $jacocoInit[105] = true;
        errorResponse.setErrorMessage(e.getLocalizedMessage());
        $jacocoInit[106] = true;
        return errorResponse;
    }

    /**
     * Maps a status code, the connection's status-line message and the connection to a result,
     * closing whichever stream it opened on every path. The branches, checked in order: 200 reads
     * the whole input stream into data, sets success and status 200; 401 returns a fixed
     * credentials message without reading anything; 400 to 499 throw Http4xxException; every other
     * code, such as 204, 302 or 503, copies the error stream into errorMessage and keeps the code.
     */
    public final HttpResponse readResponse(int code, String response, HttpURLConnection connection) {
        boolean[] $jacocoInit = $jacocoInit();
        // Collects the error body for the non-200 branches; the success path leaves it empty.
        StringWriter stringWriter = new StringWriter();
        $jacocoInit[107] = true;
        HttpResponse httpResponse = new HttpResponse();
        InputStream errorStream = null;
        try {
            $jacocoInit[108] = true;
            // Only exactly 200 reaches the success path below; 201 or 204 fall through to the
            // error-stream branch.
            if (200 != code) {
                $jacocoInit[109] = true;
                // 401 is tested before the general 4xx range, so it returns a response instead of
                // throwing.
                if (401 != code) {
                    $jacocoInit[116] = true;
                    if (code >= 400) {
                        // Client errors other than 401 are raised to the caller
                        if (code < 500) {
                            $jacocoInit[123] = true;
                            // The error body is copied, but the thrown exception carries the
                            // status-line message passed in as response. Because the exception is
                            // unchecked, the Throwable handler below closes errorStream.
                            errorStream = connection.getErrorStream();
                            $jacocoInit[124] = true;
                            IoUtil.copyToWriter(errorStream, stringWriter, CHARSET_NAME);
                            $jacocoInit[125] = true;
                            Http4xxException http4xxException = new Http4xxException(response, code);
                            $jacocoInit[126] = true;
                            throw http4xxException;
                        }
                        $jacocoInit[122] = true;
                    } else {
                        $jacocoInit[121] = true;
                    }
                    // Reached for codes below 400 other than 200 and 401 (for example 204 or 302)
                    // and for 500 and above (for example 503): the error body becomes errorMessage
                    // and the code is kept unchanged.
                    errorStream = connection.getErrorStream();
                    $jacocoInit[127] = true;
                    IoUtil.copyToWriter(errorStream, stringWriter, CHARSET_NAME);
                    $jacocoInit[128] = true;
                    httpResponse.setStatusCode(code);
                    $jacocoInit[129] = true;
                    httpResponse.setErrorMessage(stringWriter.toString());
                    $jacocoInit[130] = true;
                    IoUtil.closeQuietlyInput(errorStream);
                    $jacocoInit[131] = true;
                    return httpResponse;
                }
                $jacocoInit[117] = true;
                httpResponse.setStatusCode(code);
                $jacocoInit[118] = true;
                // The error stream is never opened on this path, so errorStream is still null when
                // it is closed.
                httpResponse.setErrorMessage("Unauthorized Error. Invalid username and password.");
                $jacocoInit[119] = true;
                IoUtil.closeQuietlyInput(errorStream);
                $jacocoInit[120] = true;
                return httpResponse;
            }
            $jacocoInit[110] = true;
            // The success input stream is stored in errorStream so that the shared close calls
            // below and in the handlers release it as well.
            errorStream = connection.getInputStream();
            $jacocoInit[111] = true;
            // The success flag and data are written straight to HttpResponse's fields, with its
            // probes marked by hand, instead of going through setters.
            boolean[] responseProbes = HttpResponse.$jacocoInit();
            httpResponse.success = true;
            responseProbes[5] = true;
            $jacocoInit[112] = true;
            byte[] data = IoUtil.readAllBytes(errorStream);
            httpResponse.data = data;
            responseProbes[3] = true;
            $jacocoInit[113] = true;
            // On success the stored code is always 200, and data holds the raw bytes with no
            // charset decoding.
            httpResponse.setStatusCode(200);
            $jacocoInit[114] = true;
        } catch (IOException e) {
            // An IOException while reading either stream becomes the 600 response instead of
            // propagating.
            $jacocoInit[132] = true;
            HttpResponse errorResponse = errorResponse(e);
            $jacocoInit[133] = true;
            IoUtil.closeQuietlyInput(errorStream);
            $jacocoInit[134] = true;
            return errorResponse;
        } catch (Throwable th) {
            // Any other throwable, including Http4xxException from the 4xx branch, closes the
            // stream and is rethrown unchanged.
            IoUtil.closeQuietlyInput(errorStream);
            $jacocoInit[135] = true;
            throw th;
        }
        IoUtil.closeQuietlyInput(errorStream);
        $jacocoInit[115] = true;
        return httpResponse;
    }

    /**
     * Accepts null because the request methods call it from handlers reached when openConnection
     * threw before the connection was assigned.
     */
    public final void disconnect(HttpURLConnection connection) {
        boolean[] $jacocoInit = $jacocoInit();
        if (connection == null) {
            $jacocoInit[136] = true;
        } else {
            $jacocoInit[137] = true;
            connection.disconnect();
            $jacocoInit[138] = true;
        }
        $jacocoInit[139] = true;
    }

    /**
     * Throws IOException on a malformed URL or when the connection cannot be opened, and the cast
     * assumes an http or https URL. Timeouts are in milliseconds: 30 seconds to connect and 60
     * seconds for each read.
     */
    public HttpURLConnection openConnection(String url) throws IOException {
        boolean[] $jacocoInit = $jacocoInit();
        URL connectionUrl = new URL(url);
        $jacocoInit[100] = true;
        HttpURLConnection connection = (HttpURLConnection) connectionUrl.openConnection();
        $jacocoInit[101] = true;
        connection.setConnectTimeout(30000);
        $jacocoInit[102] = true;
        connection.setReadTimeout(60000);
        $jacocoInit[103] = true;
        return connection;
    }

    /**
     * Sends only the default headers and no body. The connection is disconnected before returning
     * on success, before returning the 600 response, and before rethrowing anything else.
     */
    public HttpResponse delete(String url) {
        boolean[] $jacocoInit = $jacocoInit();
        HttpURLConnection httpURLConnection = null;
        HttpResponse readResponse;
        try {
            $jacocoInit[88] = true;
            httpURLConnection = openConnection(url);
            $jacocoInit[89] = true;
            httpURLConnection.setRequestMethod(DELETE);
            $jacocoInit[90] = true;
            addHeaders(httpURLConnection, this.defaultHeaders);
            $jacocoInit[91] = true;
            // getResponseCode sends the request, so the method and headers have to be set above
            // it.
            int responseCode = httpURLConnection.getResponseCode();
            $jacocoInit[92] = true;
            String responseMessage = httpURLConnection.getResponseMessage();
            $jacocoInit[93] = true;
            readResponse = readResponse(responseCode, responseMessage, httpURLConnection);
            $jacocoInit[94] = true;
        } catch (IOException e) {
            // Any IOException, from opening, sending or reading, comes back as a status-600
            // response.
            $jacocoInit[96] = true;
            HttpResponse errorResponse = errorResponse(e);
            $jacocoInit[97] = true;
            disconnect(httpURLConnection);
            $jacocoInit[98] = true;
            return errorResponse;
        } catch (Throwable th) {
            disconnect(httpURLConnection);
            $jacocoInit[99] = true;
            throw th;
        }
        disconnect(httpURLConnection);
        $jacocoInit[95] = true;
        return readResponse;
    }

    /**
     * No request method is set, so HttpURLConnection's default GET is used. A null customHeaders
     * is replaced with a new empty map before the merge.
     */
    public HttpResponse get(String url, Map<String, String> customHeaders) {
        boolean[] $jacocoInit = $jacocoInit();
        if (customHeaders != null) {
            $jacocoInit[3] = true;
        } else {
            $jacocoInit[4] = true;
            customHeaders = new HashMap();
            $jacocoInit[5] = true;
        }
        // putAll writes into the caller's map and overwrites any caller entry with the same key,
        // so a custom Authorization is replaced once setBasicAuth has stored one.
        customHeaders.putAll(this.defaultHeaders);
        HttpURLConnection httpURLConnection = null;
        HttpResponse readResponse;
        try {
            $jacocoInit[6] = true;
            httpURLConnection = openConnection(url);
            $jacocoInit[7] = true;
            addHeaders(httpURLConnection, customHeaders);
            $jacocoInit[8] = true;
            int responseCode = httpURLConnection.getResponseCode();
            $jacocoInit[9] = true;
            readResponse = readResponse(responseCode, httpURLConnection.getResponseMessage(), httpURLConnection);
            $jacocoInit[10] = true;
        } catch (IOException e) {
            $jacocoInit[12] = true;
            HttpResponse errorResponse = errorResponse(e);
            $jacocoInit[13] = true;
            disconnect(httpURLConnection);
            $jacocoInit[14] = true;
            return errorResponse;
        } catch (Throwable th) {
            disconnect(httpURLConnection);
            $jacocoInit[15] = true;
            throw th;
        }
        disconnect(httpURLConnection);
        $jacocoInit[11] = true;
        return readResponse;
    }

    /**
     * Unlike get, post and put, a null customHeaders is not replaced with an empty map, so callers
     * must pass one. setDoOutput(true) switches HttpURLConnection's default method from GET to
     * POST.
     */
    public HttpResponse postFile(String url, File touchLogFile, Map<String, String> customHeaders) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[17] = true;
        customHeaders.putAll(this.defaultHeaders);
        FileReader fileReader = null;
        BufferedOutputStream bufferedOutputStream = null;
        HttpURLConnection httpURLConnection = null;
        HttpResponse readResponse;
        try {
            $jacocoInit[20] = true;
            httpURLConnection = openConnection(url);
            $jacocoInit[21] = true;
            httpURLConnection.setDoOutput(true);
            $jacocoInit[22] = true;
            addHeaders(httpURLConnection, customHeaders);
            $jacocoInit[23] = true;
            // The file is streamed only when it is non-null, exists and is readable; otherwise the
            // request still goes out with an empty body.
            if (touchLogFile == null) {
                $jacocoInit[24] = true;
            } else if (!touchLogFile.exists()) {
                $jacocoInit[25] = true;
            } else if (touchLogFile.canRead()) {
                $jacocoInit[27] = true;
                bufferedOutputStream = new BufferedOutputStream(httpURLConnection.getOutputStream());
                $jacocoInit[28] = true;
                fileReader = new FileReader(touchLogFile);
                $jacocoInit[29] = true;
                // FileReader decodes the file with the platform default charset, and CHARSET_NAME
                // is handed on to IoUtil.copyToStream.
                IoUtil.copyToStream(fileReader, bufferedOutputStream, CHARSET_NAME);
                $jacocoInit[30] = true;
            } else {
                $jacocoInit[26] = true;
            }
            int responseCode = httpURLConnection.getResponseCode();
            $jacocoInit[31] = true;
            String responseMessage = httpURLConnection.getResponseMessage();
            $jacocoInit[32] = true;
            readResponse = readResponse(responseCode, responseMessage, httpURLConnection);
            $jacocoInit[33] = true;
        } catch (IOException e) {
            // On failure the output stream, the reader and the connection are each closed quietly,
            // in the same order as on success.
            $jacocoInit[37] = true;
            HttpResponse errorResponse = errorResponse(e);
            $jacocoInit[38] = true;
            IoUtil.closeQuietlyOutput(bufferedOutputStream);
            $jacocoInit[39] = true;
            IoUtil.closeQuietlyReader(fileReader);
            $jacocoInit[40] = true;
            disconnect(httpURLConnection);
            $jacocoInit[41] = true;
            return errorResponse;
        } catch (Throwable th) {
            IoUtil.closeQuietlyOutput(bufferedOutputStream);
            $jacocoInit[42] = true;
            IoUtil.closeQuietlyReader(fileReader);
            $jacocoInit[43] = true;
            disconnect(httpURLConnection);
            $jacocoInit[44] = true;
            throw th;
        }
        IoUtil.closeQuietlyOutput(bufferedOutputStream);
        $jacocoInit[34] = true;
        IoUtil.closeQuietlyReader(fileReader);
        $jacocoInit[35] = true;
        disconnect(httpURLConnection);
        $jacocoInit[36] = true;
        return readResponse;
    }

    /**
     * setDoOutput(true) alone makes this a POST. A null payload sends no body; otherwise the
     * payload is copied to the request stream with CHARSET_NAME. A null customHeaders is replaced
     * with an empty map before the defaults are merged in.
     */
    public HttpResponse post(String url, String payload, Map<String, String> customHeaders) {
        boolean[] $jacocoInit = $jacocoInit();
        if (customHeaders != null) {
            $jacocoInit[45] = true;
        } else {
            $jacocoInit[46] = true;
            customHeaders = new HashMap();
            $jacocoInit[47] = true;
        }
        customHeaders.putAll(this.defaultHeaders);
        HttpURLConnection httpURLConnection = null;
        BufferedOutputStream bufferedOutputStream = null;
        HttpResponse readResponse;
        try {
            $jacocoInit[48] = true;
            httpURLConnection = openConnection(url);
            $jacocoInit[49] = true;
            httpURLConnection.setDoOutput(true);
            $jacocoInit[50] = true;
            addHeaders(httpURLConnection, customHeaders);
            if (payload == null) {
                $jacocoInit[51] = true;
            } else {
                $jacocoInit[52] = true;
                bufferedOutputStream = new BufferedOutputStream(httpURLConnection.getOutputStream());
                $jacocoInit[53] = true;
                // The output stream is opened only here, so closeQuietlyOutput receives null when
                // there is no payload.
                IoUtil.copyToStream(new StringReader(payload), bufferedOutputStream, CHARSET_NAME);
                $jacocoInit[54] = true;
            }
            int responseCode = httpURLConnection.getResponseCode();
            $jacocoInit[55] = true;
            String responseMessage = httpURLConnection.getResponseMessage();
            $jacocoInit[56] = true;
            readResponse = readResponse(responseCode, responseMessage, httpURLConnection);
            $jacocoInit[57] = true;
        } catch (IOException e) {
            $jacocoInit[60] = true;
            HttpResponse errorResponse = errorResponse(e);
            $jacocoInit[61] = true;
            IoUtil.closeQuietlyOutput(bufferedOutputStream);
            $jacocoInit[62] = true;
            disconnect(httpURLConnection);
            $jacocoInit[63] = true;
            return errorResponse;
        } catch (Throwable th) {
            IoUtil.closeQuietlyOutput(bufferedOutputStream);
            $jacocoInit[64] = true;
            disconnect(httpURLConnection);
            $jacocoInit[65] = true;
            throw th;
        }
        IoUtil.closeQuietlyOutput(bufferedOutputStream);
        $jacocoInit[58] = true;
        disconnect(httpURLConnection);
        $jacocoInit[59] = true;
        return readResponse;
    }

    /**
     * Output is enabled only when there is a payload, so a null payload sends a PUT with no body.
     * Default headers overwrite caller entries with the same key, as in get.
     */
    public HttpResponse put(String url, String payload, Map<String, String> customHeaders) {
        boolean[] $jacocoInit = $jacocoInit();
        if (customHeaders != null) {
            $jacocoInit[67] = true;
        } else {
            $jacocoInit[68] = true;
            customHeaders = new HashMap();
            $jacocoInit[69] = true;
        }
        customHeaders.putAll(this.defaultHeaders);
        HttpURLConnection httpURLConnection = null;
        BufferedOutputStream bufferedOutputStream = null;
        HttpResponse readResponse;
        try {
            $jacocoInit[70] = true;
            httpURLConnection = openConnection(url);
            $jacocoInit[71] = true;
            httpURLConnection.setRequestMethod(PUT);
            $jacocoInit[72] = true;
            addHeaders(httpURLConnection, customHeaders);
            if (payload == null) {
                $jacocoInit[73] = true;
            } else {
                $jacocoInit[74] = true;
                // setDoOutput must come before getOutputStream, which fails on a connection
                // without output enabled.
                httpURLConnection.setDoOutput(true);
                bufferedOutputStream = new BufferedOutputStream(httpURLConnection.getOutputStream());
                $jacocoInit[75] = true;
                IoUtil.copyToStream(new StringReader(payload), bufferedOutputStream, CHARSET_NAME);
                $jacocoInit[76] = true;
            }
            int responseCode = httpURLConnection.getResponseCode();
            $jacocoInit[77] = true;
            String responseMessage = httpURLConnection.getResponseMessage();
            $jacocoInit[78] = true;
            readResponse = readResponse(responseCode, responseMessage, httpURLConnection);
            $jacocoInit[79] = true;
        } catch (IOException e) {
            $jacocoInit[82] = true;
            HttpResponse errorResponse = errorResponse(e);
            $jacocoInit[83] = true;
            IoUtil.closeQuietlyOutput(bufferedOutputStream);
            $jacocoInit[84] = true;
            disconnect(httpURLConnection);
            $jacocoInit[85] = true;
            return errorResponse;
        } catch (Throwable th) {
            IoUtil.closeQuietlyOutput(bufferedOutputStream);
            $jacocoInit[86] = true;
            disconnect(httpURLConnection);
            $jacocoInit[87] = true;
            throw th;
        }
        IoUtil.closeQuietlyOutput(bufferedOutputStream);
        $jacocoInit[80] = true;
        disconnect(httpURLConnection);
        $jacocoInit[81] = true;
        return readResponse;
    }

    /**
     * Stores the credentials and recomputes the Authorization default header, which later requests
     * pick up. For example, username a and password b give credentials a:b, Base64 YTpi, and the
     * header value Basic YTpi. NO_WRAP keeps the encoded text on one line, as a header value
     * needs.
     */
    public void setBasicAuth(String username, String password) {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.basicAuth != null) {
            $jacocoInit[144] = true;
        } else {
            $jacocoInit[145] = true;
            this.basicAuth = new BasicAuthBuilder();
            $jacocoInit[146] = true;
        }
        BasicAuthBuilder builder = this.basicAuth;
        $jacocoInit[147] = true;
        // The builder's fields are assigned directly, with its probes marked by hand.
        boolean[] builderProbes = BasicAuthBuilder.$jacocoInit();
        builder.username = username;
        builderProbes[1] = true;
        builder.password = password;
        builderProbes[2] = true;
        // The header value stays null unless both credentials are present
        String authorization;
        if (builder.username == null) {
            builderProbes[3] = true;
            authorization = null;
            builderProbes[9] = true;
        } else if (builder.password != null) {
            builderProbes[5] = true;
            String credentials = builder.username + ":" + builder.password;
            builderProbes[6] = true;
            // getBytes() encodes the credentials with the platform default charset.
            byte[] encoded = Base64.encode(credentials.getBytes(), Base64.NO_WRAP);
            builderProbes[7] = true;
            authorization = "Basic " + new String(encoded);
            builderProbes[8] = true;
        } else {
            builderProbes[4] = true;
            authorization = null;
            builderProbes[9] = true;
        }
        $jacocoInit[142] = true;
        // A null value overwrites any earlier Authorization entry instead of removing the key, and
        // addHeaders then passes that null to addRequestProperty.
        this.defaultHeaders.put(AUTHORIZATION, authorization);
        $jacocoInit[143] = true;
    }

    /**
     * Fetches the 156-slot probe array once and returns the cached array after that; every method
     * and the static initializer call it first, then flag their own indexes.
     */
    public static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] a2 = Offline.getProbes(-7537852354544113785L, "com/ralrelix/internal/networking/HttpURLConnectionWrapper", 156);
        $jacocoData = a2;
        return a2;
    }
}
