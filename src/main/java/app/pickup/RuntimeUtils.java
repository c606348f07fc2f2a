/*
 * Gathers unrelated static helpers: unit and hex conversion, JSON mapper creation and parsing,
 * tagged Android logging, shared location-client and logger factories, a single-thread executor,
 * string interleaving and zero padding, and field-by-field mapping between internal and protocol
 * place types. The JSON mapper and the location client are created once and kept in static fields,
 * so later calls reuse them. Each group of helpers fetches its own probe array from the offline
 * coverage agent on first use and sets flags as branches run. The flags never change a result.
 */
package app.pickup;

import android.util.Log;

import app.android.services.AndroidSystemServices;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.proximity.ProximityErrorCode;
import proximity.error.JsonErrorCode;
import proximity.error.ProximityInternalException;
import proximity.location.android.AndroidLocationClientFacade;
import app.text.TextHelper;
import app.util2.AndroidPermissionChecker;
import app.util2.DefaultThreadFactory;
import app.utility.ProximityException;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.Retries;
import com.google.android.datatransport.runtime.retries.RetryStrategy;

import com.ralrelix.internal.places.InternalAttribute;
import com.ralrelix.internal.places.InternalPlace;
import com.ralrelix.protocol.ProtocolPlace;
import com.ralrelix.protocol.ProtocolPlaceAttribute;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import json.internal.JsonMapper;
import json.internal.LowerCaseWithUnderscoresPropertyNameMapper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RuntimeUtils {

    /**
     * Divides by 60 with integer division, truncating toward zero, and passes null through as
     * null. For example, 150 gives 2 and -90 gives -1.
     */
    public static Integer toMinutes(Integer number) {
        boolean[] zArr = getEstablishedLocationsProbes();
        if (number == null) {
            zArr[24] = true;
            return null;
        }
        zArr[25] = true;
        return Integer.valueOf(number.intValue() / 60);
    }

    /**
     * Writes each byte as two hex digits and upper-cases the whole string. For example, {10, -1}
     * gives "0a" then "ff", so the result is "0AFF". An empty array gives an empty string, and
     * null throws ProximityException.
     */
    public static String toHex(byte[] bytes) {
        boolean[] probeRecords = hexUtilsProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(-5546615081088157606L, "com/ralrelix/proximity/utility/HexUtils", 17);
            hexUtilsProbes = probeRecords;
        }
        if (bytes == null) {
            probeRecords[1] = true;
            ProximityException exception = new ProximityException(ProximityErrorCode.PROXIMITY_UNKNOWN_TYPE);
            probeRecords[2] = true;
            throw exception;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        int length = bytes.length;
        probeRecords[3] = true;
        while (i < length) {
            byte byte_ = bytes[i];
            probeRecords[4] = true;
            // Masking with 255 prints negative bytes as their unsigned value (-1 becomes "ff"),
            // and %02x pads to two digits, so the output is always twice the input length.
            stringBuilder.append(String.format("%02x", (byte_ & 255)));
            i++;
            probeRecords[5] = true;
        }
        String hexString = stringBuilder.toString().toUpperCase();
        probeRecords[6] = true;
        return hexString;
    }

    /**
     * Decodes each pair of hex characters, in either case, into one byte. For example, "0aFF"
     * gives {10, -1} and an empty string gives an empty array. Null input, a non-hex character or
     * an odd length throws ProximityException.
     */
    public static byte[] fromHex(String input) {
        boolean[] probeRecords = hexUtilsProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(-5546615081088157606L, "com/ralrelix/proximity/utility/HexUtils", 17);
            hexUtilsProbes = probeRecords;
        }
        if (input == null) {
            probeRecords[7] = true;
            ProximityException exception = new ProximityException(ProximityErrorCode.PROXIMITY_UNKNOWN_TYPE);
            probeRecords[8] = true;
            throw exception;
        }
        int length = input.length();
        // Integer division drops an odd final character; the loop throws on that character before
        // it would need a slot.
        byte[] bytes = new byte[length / 2];
        probeRecords[9] = true;
        int i = 0;
        while (i < length) {
            probeRecords[10] = true;
            // Character.digit returns -1 for a non-hex character, and the byte cast keeps it at
            // -1, so the sign checks below catch it.
            byte digit = (byte) Character.digit(input.charAt(i), 16);
            probeRecords[11] = true;
            // When no partner character follows, -1 is used, so an odd-length string such as "ABC"
            // throws on "C".
            byte digit2 = i + 1 < length ? (byte) Character.digit(input.charAt(i + 1), 16) : (byte) -1;
            if (digit < (byte) 0) {
                probeRecords[12] = true;
            } else if (digit2 < (byte) 0) {
                probeRecords[13] = true;
            } else {
                // The first digit is the high nibble: 'F','F' gives 15*16+15 = 255, which wraps to
                // -1 as a byte.
                bytes[i / 2] = (byte) ((digit << 4) + digit2);
                i += 2;
                probeRecords[15] = true;
                continue;
            }
            // Reached only when one of the two characters is not a hex digit
            ProximityException exception = new ProximityException(ProximityErrorCode.PROXIMITY_UNKNOWN_TYPE);
            probeRecords[14] = true;
            throw exception;
        }
        probeRecords[16] = true;
        return bytes;
    }

    /**
     * Returns a new JsonMapper with default settings on every call, unlike getTransportRuntime,
     * which shares one mapper with the lowercase-underscore name mapper.
     */
    public static JsonMapper createJsonObjectMapper() {
        boolean[] probeRecords = objectMapperFactoryProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(9167425797228705618L, "com/ralrelix/internal/persistance/ObjectMapperFactory", 2);
            objectMapperFactoryProbes = probeRecords;
        }
        JsonMapper jsonObjectMapper2 = new JsonMapper();
        probeRecords[1] = true;
        return jsonObjectMapper2;
    }

    /**
     * Builds the log tag used by the helpers below from "TransportRuntime." and the given name via
     * TextHelper.concatTwo.
     */
    public static String prefixTag(String str) {
        return TextHelper.concatTwo("TransportRuntime.", str);
    }

    /**
     * The message is a String.format pattern filled with the one argument; a pattern that needs
     * more arguments throws at format time, before anything is logged.
     */
    public static void logDebug(String str, String str2, Object obj) {
        Log.d(prefixTag(str), String.format(str2, obj));
    }

    /**
     * Same as logDebug, but the pattern takes any number of arguments.
     */
    public static void logDebugArgs(String str, String str2, Object... objArr) {
        Log.d(prefixTag(str), String.format(str2, objArr));
    }

    public static void logInfo(String str, String str2) {
        Log.i(prefixTag(str), str2);
    }

    /**
     * Passing the throwable to Log.e logs its stack trace with the message.
     */
    public static void logError(String str, String str2, Throwable exception) {
        Log.e(prefixTag(str), str2, exception);
    }

    /**
     * Returns the process-wide AndroidLocationClientFacade. It is built from the given services
     * and checker only when the static instance is still null; once it exists, later arguments are
     * ignored.
     */
    public static AndroidLocationClientFacade getLocationClient(AndroidSystemServices androidSystemServices, AndroidPermissionChecker androidPermissionChecker) {
        boolean[] probeRecords = locationClientFactoryProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(-5869416973676667320L, "com/ralrelix/proximity/core/location/LocationClientFactory", 2);
            locationClientFactoryProbes = probeRecords;
        }
        // The location client is shared and created on first use
        boolean[] facadeProbes = AndroidLocationClientFacade.$jacocoInit();
        if (AndroidLocationClientFacade.instance != null) {
            facadeProbes[0] = true;
        } else {
            facadeProbes[1] = true;
            AndroidLocationClientFacade.instance = new AndroidLocationClientFacade(androidSystemServices, androidPermissionChecker);
            facadeProbes[2] = true;
        }
        AndroidLocationClientFacade androidLocationClientFacade = AndroidLocationClientFacade.instance;
        facadeProbes[3] = true;
        probeRecords[1] = true;
        return androidLocationClientFacade;
    }

    /**
     * Names the logger after the class's fully qualified name by delegating to
     * createPrivateLogger.
     */
    public static PrivateLogger getPrivateLogger(Class<?> cls) {
        boolean[] probeRecords = privateLoggerFactoryProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(6394493897662091134L, "com/ralrelix/logging/PrivateLoggerFactory", 3);
            privateLoggerFactoryProbes = probeRecords;
        }
        PrivateLogger createPrivateLogger = createPrivateLogger(cls.getName());
        probeRecords[2] = true;
        return createPrivateLogger;
    }

    /**
     * Creates a new PrivateLogger on every call; nothing is cached.
     */
    public static PrivateLogger createPrivateLogger(String str) {
        boolean[] probeRecords = privateLoggerFactoryProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(6394493897662091134L, "com/ralrelix/logging/PrivateLoggerFactory", 3);
            privateLoggerFactoryProbes = probeRecords;
        }
        PrivateLogger privateLogger = new PrivateLogger(str);
        probeRecords[1] = true;
        return privateLogger;
    }

    /**
     * Names the logger after the class's fully qualified name by delegating to createPublicLogger.
     */
    public static PublicLogger getPublicLogger(Class<?> cls) {
        boolean[] probeRecords = publicLoggerFactoryProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(4254932086749765709L, "com/ralrelix/logging/PublicLoggerFactory", 3);
            publicLoggerFactoryProbes = probeRecords;
        }
        PublicLogger createPublicLogger = createPublicLogger(cls.getName());
        probeRecords[2] = true;
        return createPublicLogger;
    }

    public static PublicLogger createPublicLogger(String str) {
        boolean[] probeRecords = publicLoggerFactoryProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(4254932086749765709L, "com/ralrelix/logging/PublicLoggerFactory", 3);
            publicLoggerFactoryProbes = probeRecords;
        }
        PublicLogger publicLogger = new PublicLogger(str);
        probeRecords[1] = true;
        return publicLogger;
    }

    /**
     * Builds a pool with exactly one worker, so submitted tasks run one at a time in submission
     * order. Its threads come from a DefaultThreadFactory given the name and the pattern "{0}".
     */
    public static ExecutorService newNamedExecutor(String str) {
        boolean[] probeRecords = getExecutorFactoryProbes();
        boolean[] threadFactoryProbes = DefaultThreadFactory.$jacocoInit();
        DefaultThreadFactory threadFactory = new DefaultThreadFactory(str, "{0}");
        threadFactoryProbes[1] = true;
        probeRecords[4] = true;
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(1, threadFactory);
        probeRecords[5] = true;
        return newFixedThreadPool;
    }

    /**
     * Parses the text into cls with the shared mapper; note that the mapper takes the class first.
     * Any exception during parsing is wrapped in ProximityInternalException with the JSON parse
     * error code. The unchecked cast to T relies on the mapper returning an instance of cls.
     */
    public static <T> T fromJson(String str, Class<T> cls) {
        boolean[] probeRecords = getJsonMapperProbes();
        Object fromJson;
        try {
            fromJson = getTransportRuntime().fromJson(cls, str);
        } catch (Exception e) {
            probeRecords[10] = true;
            ProximityInternalException exception = new ProximityInternalException(JsonErrorCode.PROXIMITY_INTERNAL_JSON_PARSE_ERROR, e);
            probeRecords[11] = true;
            throw exception;
        }
        probeRecords[9] = true;
        return (T) fromJson;
    }

    public static JsonMapper transportRuntime = null;

    /**
     * The method and the inner block both hold the RuntimeUtils.class lock, so only one thread
     * builds the mapper; every later call returns that instance.
     */
    public static synchronized JsonMapper getTransportRuntime() {
        JsonMapper jsonMapper;
        synchronized (RuntimeUtils.class) {
            boolean[] zArr = getJsonMapperProbes();
            if (transportRuntime == null) {
                zArr[2] = true;
                transportRuntime = new JsonMapper();
                zArr[3] = true;
                // The name mapper is added while the lock is still held, so callers of this method
                // never receive the mapper before it is configured.
                transportRuntime.addTypeHandler(new LowerCaseWithUnderscoresPropertyNameMapper());
                zArr[4] = true;
            } else {
                zArr[1] = true;
            }
            jsonMapper = transportRuntime;
            zArr[5] = true;
        }
        return jsonMapper;
    }

    /**
     * Merges two strings character by character, starting with s1. s1 must be as long as s2 or
     * exactly one longer; otherwise it throws IllegalArgumentException. For example, "ace" and
     * "bd" give "abcde".
     */
    public static String interleave(String s1, String s2) {

        int diff = s1.length() - s2.length();

        if (diff < 0 || diff > 1)
            throw new IllegalArgumentException("Invalid input received");

        StringBuilder sb = new StringBuilder(s1.length() + s2.length());

        int s1index = 0;
        while (s1index < s1.length()) {
            sb.append(s1.charAt(s1index));
            // Skips s2 on the last step when s1 is the longer one.
            if (s2.length() > s1index)
                sb.append(s2.charAt(s1index));
            s1index++;
        }

        return sb.toString();
    }

    /**
     * Upper-cases using the default locale; null input returns null instead of throwing.
     */
    public static String toUpperOrNull(String input) {
        boolean[] probeRecords = payloadUtilProbes;
        String upper = null;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(-8724113707669379404L, "com/ralrelix/proximity/core/repository/PayloadUtil", 5);
            payloadUtilProbes = probeRecords;
        }
        if (input == null) {
            probeRecords[1] = true;
        } else {
            probeRecords[2] = true;
            upper = input.toUpperCase();
            probeRecords[3] = true;
        }
        probeRecords[4] = true;
        return upper;
    }


    /**
     * Appends i left-padded with zeros to width i2, or appends i2 dashes when i has more digits
     * than i2. For example, (7, 3) appends "007" and (12345, 3) appends "---". The padding is cut
     * from fixed strings, so at most four zeros or twelve dashes fit; asking for more throws
     * StringIndexOutOfBoundsException.
     */
    public static void appendPadded(StringBuilder builder, int i, int i2) {
        String num = Integer.toString(i);
        if (num.length() > i2) {
            builder.append("------------".substring(0, i2));
            return;
        }
        builder.append("0000".substring(0, i2 - num.length()));
        builder.append(num);
    }


    /**
     * Builds a new ProtocolPlace by copying id, uuid, name, domain and entry delay. Each attribute
     * is copied key and value into a new ProtocolPlaceAttribute. A null attribute list leaves the
     * result's attributes unset, while an empty list gives an empty list.
     */
    public static ProtocolPlace toProtocolPlace(InternalPlace internalPlace) {
        boolean[] probeRecords = getPlaceMapperProbes();
        ProtocolPlace protocolPlace = new ProtocolPlace();
        probeRecords[19] = true;
        protocolPlace.setId(internalPlace.getId());
        probeRecords[20] = true;
        protocolPlace.setUuid(internalPlace.getUuid());
        probeRecords[21] = true;
        protocolPlace.setName(internalPlace.getName());
        probeRecords[22] = true;
        protocolPlace.setDomain(internalPlace.getDomain());
        probeRecords[23] = true;
        protocolPlace.setEntryDelayInSeconds(internalPlace.getEntryDelayInSeconds());
        probeRecords[24] = true;
        if (internalPlace.getAttributes() == null) {
            probeRecords[25] = true;
        } else {
            probeRecords[26] = true;
            ArrayList<ProtocolPlaceAttribute> arrayList = new ArrayList<>();
            probeRecords[27] = true;
            probeRecords[28] = true;
            for (InternalAttribute internalAttribute : internalPlace.getAttributes()) {
                probeRecords[29] = true;
                ProtocolPlaceAttribute protocolPlaceAttribute = new ProtocolPlaceAttribute();
                probeRecords[30] = true;
                protocolPlaceAttribute.setKey(internalAttribute.getKey());
                probeRecords[31] = true;
                protocolPlaceAttribute.setValue(internalAttribute.getValue());
                probeRecords[32] = true;
                arrayList.add(protocolPlaceAttribute);
                probeRecords[33] = true;
            }
            protocolPlace.setAttributes(arrayList);
            probeRecords[34] = true;
        }
        probeRecords[35] = true;
        return protocolPlace;
    }

    /**
     * Overwrites the passed internalPlace in place and returns that same object. If the protocol
     * attribute list is null, the target's existing attributes are kept; otherwise they are
     * replaced by a freshly built list.
     */
    public static InternalPlace copyToInternalPlace(ProtocolPlace protocolPlace, InternalPlace internalPlace) {
        boolean[] probeRecords = getPlaceMapperProbes();
        internalPlace.setId(protocolPlace.getId());
        probeRecords[3] = true;
        internalPlace.setUuid(protocolPlace.getUuid());
        probeRecords[4] = true;
        internalPlace.setName(protocolPlace.getName());
        probeRecords[5] = true;
        internalPlace.setDomain(protocolPlace.getDomain());
        probeRecords[6] = true;
        internalPlace.setEntryDelayInSeconds(protocolPlace.getEntryDelayInSeconds());
        probeRecords[7] = true;
        if (protocolPlace.getAttributes() == null) {
            probeRecords[8] = true;
        } else {
            probeRecords[9] = true;
            ArrayList<InternalAttribute> arrayList = new ArrayList<>();
            probeRecords[10] = true;
            probeRecords[11] = true;
            for (ProtocolPlaceAttribute protocolPlaceAttribute : protocolPlace.getAttributes()) {
                probeRecords[12] = true;
                InternalAttribute internalAttribute = new InternalAttribute();
                probeRecords[13] = true;
                internalAttribute.setKey(protocolPlaceAttribute.getKey());
                probeRecords[14] = true;
                internalAttribute.setValue(protocolPlaceAttribute.getValue());
                probeRecords[15] = true;
                arrayList.add(internalAttribute);
                probeRecords[16] = true;
            }
            internalPlace.setAttributes(arrayList);
            probeRecords[17] = true;
        }
        probeRecords[18] = true;
        return internalPlace;
    }


    // Repeats the call while the strategy names a next input, at most maxTries times
    public static <TInput, TResult, TException extends Throwable> TResult sendWithRedirects(int maxTries, TInput payload, Function<TInput, TResult, TException> config, RetryStrategy<TInput, TResult> processor) throws TException {
        // Delegates to the transport runtime's Retries.retry; an exception from the function
        // propagates to the caller as TException.
        return Retries.retry(maxTries, payload, config, processor);
    }

    /**
     * One probe array per helper group, each filled on first use by its accessor or inline check
     * and then kept for the life of the process.
     */
    public static transient boolean[] miscProbes;
    public static transient boolean[] objectMapperFactoryProbes;
    public static transient boolean[] placeMapperProbes;
    public static transient boolean[] restEndPointVersionsProbes;
    public static transient boolean[] establishedLocationsProbes;
    public static transient boolean[] eventProbes;
    public static transient boolean[] privateLoggerFactoryProbes;
    public static transient boolean[] publicLoggerFactoryProbes;
    public static transient boolean[] executorFactoryProbes;
    public static transient boolean[] runtimeProbes;
    public static transient boolean[] locationClientFactoryProbes;
    public static transient boolean[] payloadUtilProbes;
    public static transient boolean[] hexUtilsProbes;
    public static transient boolean[] jsonMapperProbes;

    /**
     * Fetches the JSON helpers' 12-flag array once and caches it; fromJson and getTransportRuntime
     * share it.
     */
    public static boolean[] getJsonMapperProbes() {
        boolean[] probeRecords = jsonMapperProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(-7867704966872392189L, "com/ralrelix/proximity/utility/JsonMapper", 12);
            jsonMapperProbes = probeRecords;
        }
        return probeRecords;
    }

    /**
     * Shared by both place-mapping methods, which use separate index ranges of its 36 flags.
     */
    public static boolean[] getPlaceMapperProbes() {
        boolean[] probeRecords = placeMapperProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(-3863023727920682189L, "com/ralrelix/internal/places/PlaceMapper", 36);
            placeMapperProbes = probeRecords;
        }
        return probeRecords;
    }

    public static boolean[] getRestEndPointVersionsProbes() {
        boolean[] probeRecords = restEndPointVersionsProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(5229251422951539966L, "com/ralrelix/internal/rest/context/RestEndPointVersions", 5);
            restEndPointVersionsProbes = probeRecords;
        }
        return probeRecords;
    }

    /**
     * Only toMinutes uses this 59-flag array, at indexes 24 and 25.
     */
    public static boolean[] getEstablishedLocationsProbes() {
        boolean[] probeRecords = establishedLocationsProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(2693837978181236522L, "com/ralrelix/location/established/EstablishedLocationsUtils", 59);
            establishedLocationsProbes = probeRecords;
        }
        return probeRecords;
    }

    /**
     * Fetches the executor helper's 6-flag array on first call and returns the cached array after
     * that.
     */
    public static boolean[] getExecutorFactoryProbes() {
        boolean[] probeRecords = executorFactoryProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(-2750041174744722692L, "com/ralrelix/proximity/core/executor/ExecutorFactory", 6);
            executorFactoryProbes = probeRecords;
        }
        return probeRecords;
    }
}
