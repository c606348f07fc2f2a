/*
 * Carries an HTTP status code and message for client-error responses;
 * HttpURLConnectionWrapper.readResponse throws it for any code from 400 to 499 except 401. Being
 * unchecked, it passes through the wrapper's IOException handlers and reaches the callers of the
 * request methods after their streams and connections are closed.
 */
package app.networking;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class Http4xxException extends RuntimeException {

    public static transient boolean[] $jacocoData;

    public String errorMessage;
    public int statusCode;

    /**
     * The no-argument form leaves errorMessage null and statusCode 0.
     */
    public Http4xxException() {
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
    }

    public static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] a2 = Offline.getProbes(3998862921929191223L, "com/gimbal/internal/networking/Http4xxException", 7);
        $jacocoData = a2;
        return a2;
    }

    /**
     * readResponse passes the connection's status-line message and the numeric code, so a 404
     * yields statusCode 404 and that reason text.
     */
    public Http4xxException(String errorMessage, int statusCode) {
        boolean[] $jacocoInit = $jacocoInit();
        this.errorMessage = errorMessage;
        this.statusCode = statusCode;
        $jacocoInit[1] = true;
    }

    public String getErrorMessage() {
        boolean[] $jacocoInit = $jacocoInit();
        String str = this.errorMessage;
        $jacocoInit[4] = true;
        return str;
    }

    public int getStatusCode() {
        boolean[] $jacocoInit = $jacocoInit();
        int i = this.statusCode;
        $jacocoInit[5] = true;
        return i;
    }

    @Override
    public String toString() {
        boolean[] $jacocoInit = $jacocoInit();
        StringBuilder sb = new StringBuilder();
        sb.append("Http4xxException [errorMessage=");
        sb.append(this.errorMessage);
        sb.append(", statusCode=");
        sb.append(this.statusCode);
        sb.append("]");
        String sb2 = sb.toString();
        $jacocoInit[6] = true;
        return sb2;
    }
}
