/*
 * Converts Java values into org.json structures for serialization. toJsonValue is the dispatcher:
 * scalars pass through, enums and dates become strings, arrays, collections and maps are walked
 * element by element, and any other object is treated as a bean whose no-argument get/is methods
 * are invoked reflectively. The container and bean converters call back into toJsonValue for
 * nested values, so conversion recurses through the whole object graph. Bean property names come
 * from propertyName, which can rewrite them with PropertyNameMapper instances from the inherited
 * typeHandlers map, looked up first by the bean's class and then under Void.class as a fallback.
 */
package json.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.sdk.internal.registry.ClassRegistry;
import com.sdk.reflection.ReflectionRegistry;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWriter extends JsonMapperBase {
    // Coverage probes, filled lazily by getProbes()
    public static transient boolean[] probes;

    /**
     * Delegates with strict set to false.
     */
    public JsonWriter() {
        this(false);
        boolean[] $jacocoData = JsonWriter.getProbes();
        $jacocoData[0] = true;
    }

    public JsonWriter(boolean strict) {
        super(strict);
        boolean[] $jacocoData = JsonWriter.getProbes();
        $jacocoData[1] = true;
        ClassRegistry.register(JsonWriter.class);
        $jacocoData[2] = true;
        ClassRegistry.register(JsonWriter.class);
        $jacocoData[3] = true;
    }

    /**
     * Looks up classHandlers by the object's exact runtime class. Whichever branch is taken, only
     * probe flags are set and json is left as it was. A null object fails with
     * NullPointerException at getClass().
     */
    public void addExtras(Object objectToBeWritten, JSONObject json) {
        boolean[] $jacocoData = JsonWriter.getProbes();
        if (classHandlers.get(objectToBeWritten.getClass()) == null) {
            $jacocoData[4] = true;
        } else {
            $jacocoData[5] = true;
            boolean[] handlerProbes = ClassHandler.getProbes();
            handlerProbes[3] = true;
            handlerProbes[6] = true;
            $jacocoData[6] = true;
        }
        $jacocoData[7] = true;
    }

    /**
     * Derives the JSON key for an accessor, or null when the method is not one. A "get" prefix
     * followed by an upper-case letter is tried first, then "is" the same way; the return type is
     * never examined. The remainder has its first letter lower-cased, so getFirstName gives
     * firstName and getURL gives uRL, while get, getter and is give null.
     */
    public final String propertyName(Class<?> beanClass, Method declaredMethod) {
        boolean[] $jacocoData = JsonWriter.getProbes();
        $jacocoData[132] = true;
        String methodName = declaredMethod.getName();
        $jacocoData[133] = true;
        String propertyName = null;
        // Requiring more than three characters guarantees that charAt(3) exists, so "get" alone
        // yields no property.
        if (methodName.length() <= 3) {
            $jacocoData[134] = true;
        } else if (!methodName.startsWith("get")) {
            $jacocoData[135] = true;
        } else if (!Character.isUpperCase(methodName.charAt(3))) {
            $jacocoData[136] = true;
        } else {
            $jacocoData[137] = true;
            propertyName = declaredMethod.getName().substring(3);
            $jacocoData[138] = true;
        }
        // Only looked at when the method is not a "get" accessor
        if (propertyName == null) {
            // Same guard for the two-letter prefix: isActive gives Active, while isbn and is give
            // null.
            if (methodName.length() <= 2) {
                $jacocoData[139] = true;
            } else if (!methodName.startsWith("is")) {
                $jacocoData[140] = true;
            } else if (Character.isUpperCase(methodName.charAt(2))) {
                $jacocoData[142] = true;
                propertyName = declaredMethod.getName().substring(2);
                $jacocoData[143] = true;
            } else {
                $jacocoData[141] = true;
            }
        }
        // Neither prefix matched, so beanToJsonObject skips this method.
        if (propertyName == null) {
            $jacocoData[146] = true;
            return null;
        }
        $jacocoData[144] = true;
        // Only the first character is decapitalized. The length checks above ensure at least one
        // character follows the prefix, so charAt(0) cannot fail.
        propertyName = Character.toLowerCase(propertyName.charAt(0)) + propertyName.substring(1);
        $jacocoData[8] = true;

        // A mapper for the bean's class wins; otherwise the default mapper (keyed by Void) is tried
        PropertyNameMapper classMapper = typeHandlers.get(beanClass);
        if (classMapper == null) {
            $jacocoData[9] = true;
        } else {
            $jacocoData[10] = true;
            // A null result from the class mapper means "no mapping" and falls through to the
            // default mapper. A non-null result is returned as is, without the default mapper also
            // being applied.
            String mapped = classMapper.toJsonName(beanClass, propertyName);
            if (mapped != null) {
                $jacocoData[12] = true;
                $jacocoData[145] = true;
                return mapped;
            }
            $jacocoData[11] = true;
        }
        PropertyNameMapper defaultMapper = typeHandlers.get(Void.class);
        if (defaultMapper == null) {
            $jacocoData[13] = true;
            $jacocoData[17] = true;
        } else {
            $jacocoData[14] = true;
            // With the underscore mapper registered under Void.class, getFirstName becomes
            // firstName here and is returned as first_name. When the default mapper returns null,
            // the decapitalized name is kept.
            String mapped = defaultMapper.toJsonName(beanClass, propertyName);
            if (mapped != null) {
                $jacocoData[16] = true;
                propertyName = mapped;
            } else {
                $jacocoData[15] = true;
                $jacocoData[17] = true;
            }
        }
        $jacocoData[145] = true;
        return propertyName;
    }

    /**
     * The order of checks matters: arrays, containers and Date are tested before the bean
     * fallback, so they are never reflected on. A null value returns Java null rather than a JSON
     * null marker.
     */
    public Object toJsonValue(Object value) throws JsonWriteException {
        boolean[] $jacocoData = JsonWriter.getProbes();
        if (value == null) {
            $jacocoData[25] = true;
            return null;
        }
        try {
            $jacocoData[24] = true;
            if (value instanceof String) {
                $jacocoData[27] = true;
                String text = value.toString();
                $jacocoData[28] = true;
                return text;
            }
            $jacocoData[26] = true;
            if (value instanceof Number) {
                $jacocoData[30] = true;
                return value;
            }
            $jacocoData[29] = true;
            if (value instanceof Boolean) {
                $jacocoData[32] = true;
                return value;
            }
            $jacocoData[31] = true;
            if (value instanceof Enum<?>) {
                $jacocoData[34] = true;
                // Enums serialize by their declared constant name, ignoring any toString override.
                String name = ((Enum<?>) value).name();
                $jacocoData[35] = true;
                return name;
            }
            $jacocoData[33] = true;
            if (value.getClass().isArray()) {
                $jacocoData[37] = true;
                // Only arrays with a reference component type can be cast to Object[] below, so
                // int[] and similar arrays are rejected. Because this throw is inside the try, the
                // catch below wraps it in a second JsonWriteException.
                if (value.getClass().getComponentType().isPrimitive()) {
                    $jacocoData[38] = true;
                    JsonWriteException failure = new JsonWriteException("Can't handle arrays of primitives yet");
                    $jacocoData[39] = true;
                    throw failure;
                }
                JSONArray array = arrayToJsonArray((Object[]) value);
                $jacocoData[40] = true;
                return array;
            }
            $jacocoData[36] = true;
            if (value instanceof Collection<?>) {
                $jacocoData[42] = true;
                JSONArray array = collectionToJsonArray((Collection<?>) value);
                $jacocoData[43] = true;
                return array;
            }
            $jacocoData[41] = true;
            if (value instanceof Map<?, ?>) {
                $jacocoData[45] = true;
                JSONObject object = mapToJsonObject((Map<?, ?>) value);
                $jacocoData[46] = true;
                return object;
            }
            $jacocoData[44] = true;
            if (value instanceof Date) {
                $jacocoData[48] = true;
                // Dates become epoch milliseconds as a decimal string, not a JSON number; for
                // example, new Date(1500) gives "1500".
                long time = ((Date) value).getTime();
                $jacocoData[49] = true;
                String text = Long.toString(time);
                $jacocoData[50] = true;
                return text;
            }
            $jacocoData[47] = true;
            Object bean = beanToJsonObject(value);
            $jacocoData[51] = true;
            return bean;

        } catch (Exception e) {
            // Every failure, including a JsonWriteException from a nested conversion, is wrapped
            // again here. A deep object graph therefore yields one wrapping layer per toJsonValue
            // level the failure passes through.
            $jacocoData[52] = true;
            JsonWriteException failure = new JsonWriteException(e);
            $jacocoData[53] = true;
            throw failure;
        }
    }

    /**
     * Common boxed scalars go through the typed JSONArray.put overloads. Everything else,
     * including null elements, Float and nested containers, goes through toJsonValue. Elements are
     * added in the collection's iteration order.
     */
    public JSONArray collectionToJsonArray(Collection<?> collection) throws JsonWriteException {
        boolean[] $jacocoData = JsonWriter.getProbes();
        try {
            JSONArray json = new JSONArray();
            $jacocoData[54] = true;
            $jacocoData[55] = true;
            for (Object value : collection) {
                if (value instanceof String) {
                    $jacocoData[56] = true;
                    json.put(value.toString());
                    $jacocoData[57] = true;
                }
                else if (value instanceof Double) {
                    $jacocoData[58] = true;
                    // org.json rejects non-finite doubles, so a NaN or infinite element raises
                    // JSONException, which becomes a JsonWriteException below.
                    json.put(((Double) value).doubleValue());
                    $jacocoData[59] = true;
                }
                else if (value instanceof Long) {
                    $jacocoData[60] = true;
                    json.put(((Long) value).longValue());
                    $jacocoData[61] = true;
                }
                else if (value instanceof Integer) {
                    $jacocoData[62] = true;
                    json.put(((Integer) value).intValue());
                    $jacocoData[63] = true;
                }
                else if (value instanceof Boolean) {
                    $jacocoData[64] = true;
                    json.put(((Boolean) value).booleanValue());
                    $jacocoData[65] = true;
                }
                else {
                    Object converted = toJsonValue(value);
                    $jacocoData[66] = true;
                    json.put(converted);
                    $jacocoData[67] = true;
                }
                $jacocoData[68] = true;
            }
            $jacocoData[69] = true;
            return json;
        } catch (JSONException e) {
            // Only JSONException is caught here; a JsonWriteException from toJsonValue propagates
            // unchanged.
            $jacocoData[70] = true;
            JsonWriteException failure = new JsonWriteException(e);
            $jacocoData[71] = true;
            throw failure;
        }
    }

    /**
     * Handles elements exactly as collectionToJsonArray does, in index order. It is reached from
     * toJsonValue only for arrays such as String[] or Integer[], whose component type is not
     * primitive.
     */
    public JSONArray arrayToJsonArray(Object[] collection) throws JsonWriteException {
        boolean[] $jacocoData = JsonWriter.getProbes();
        try {
            JSONArray json = new JSONArray();
            $jacocoData[72] = true;
            for (Object value : collection) {
                if (value instanceof String) {
                    $jacocoData[73] = true;
                    json.put(value.toString());
                    $jacocoData[74] = true;
                }
                else if (value instanceof Double) {
                    $jacocoData[75] = true;
                    json.put(((Double) value).doubleValue());
                    $jacocoData[76] = true;
                }
                else if (value instanceof Long) {
                    $jacocoData[77] = true;
                    json.put(((Long) value).longValue());
                    $jacocoData[78] = true;
                }
                else if (value instanceof Integer) {
                    $jacocoData[79] = true;
                    json.put(((Integer) value).intValue());
                    $jacocoData[80] = true;
                }
                else if (value instanceof Boolean) {
                    $jacocoData[81] = true;
                    json.put(((Boolean) value).booleanValue());
                    $jacocoData[82] = true;
                }
                else {
                    Object converted = toJsonValue(value);
                    $jacocoData[83] = true;
                    json.put(converted);
                    $jacocoData[84] = true;
                }
                $jacocoData[85] = true;
            }
            $jacocoData[86] = true;
            return json;
        } catch (JSONException e) {
            $jacocoData[87] = true;
            JsonWriteException failure = new JsonWriteException(e);
            $jacocoData[88] = true;
            throw failure;
        }
    }

    /**
     * Keys are stringified with toString, so Integer 1 and String "1" collide and the entry
     * iterated later overwrites the earlier one. A null key throws NullPointerException, which is
     * not a JSONException and so leaves this method unwrapped.
     */
    public JSONObject mapToJsonObject(Map<?, ?> map) throws JsonWriteException {
        boolean[] $jacocoData = JsonWriter.getProbes();
        try {
            JSONObject json = new JSONObject();
            $jacocoData[89] = true;
            $jacocoData[90] = true;
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                $jacocoData[91] = true;
                String key = entry.getKey().toString();
                $jacocoData[92] = true;
                if (entry.getValue() instanceof String) {
                    $jacocoData[93] = true;
                    json.put(key, entry.getValue().toString());
                    $jacocoData[94] = true;
                }
                else if (entry.getValue() instanceof Double) {
                    $jacocoData[95] = true;
                    json.put(key, ((Double) entry.getValue()).doubleValue());
                    $jacocoData[96] = true;
                }
                else if (entry.getValue() instanceof Long) {
                    $jacocoData[97] = true;
                    json.put(key, ((Long) entry.getValue()).longValue());
                    $jacocoData[98] = true;
                }
                else if (entry.getValue() instanceof Integer) {
                    $jacocoData[99] = true;
                    json.put(key, ((Integer) entry.getValue()).intValue());
                    $jacocoData[100] = true;
                }
                else if (entry.getValue() instanceof Boolean) {
                    $jacocoData[101] = true;
                    json.put(key, ((Boolean) entry.getValue()).booleanValue());
                    $jacocoData[102] = true;
                }
                else {
                    // org.json's put with a null value removes the key, so entries whose value
                    // converts to null are omitted rather than written as JSON null.
                    Object converted = toJsonValue(entry.getValue());
                    $jacocoData[103] = true;
                    json.put(key, converted);
                    $jacocoData[104] = true;
                }
                $jacocoData[105] = true;
            }
            $jacocoData[106] = true;
            return json;
        } catch (JSONException e) {
            $jacocoData[107] = true;
            JsonWriteException failure = new JsonWriteException(e);
            $jacocoData[108] = true;
            throw failure;
        }
    }

    /**
     * Walks getAllMethods of the bean's runtime class and writes one entry per accessor that
     * propertyName names and isFieldIgnored does not exclude. Each getter result goes back through
     * toJsonValue, so nested beans recurse.
     */
    public Object beanToJsonObject(Object bean) throws JsonWriteException {
        boolean[] $jacocoData = JsonWriter.getProbes();
        boolean[] baseProbes = JsonMapperBase.getProbes();
        // In strict mode, the bean's class is registered with ReflectionRegistry before any of its
        // methods are reflected on.
        if (!strictMode) {
            baseProbes[7] = true;
        } else {
            baseProbes[8] = true;
            boolean[] registryProbes = ReflectionRegistry.getProbes();
            ReflectionRegistry.register(bean.getClass());
            registryProbes[1] = true;
            baseProbes[9] = true;
        }
        baseProbes[10] = true;
        try {
            $jacocoData[109] = true;
            JSONObject jobj = new JSONObject();
            $jacocoData[110] = true;
            addExtras(bean, jobj);
            $jacocoData[111] = true;
            Class<?> beanClass = bean.getClass();
            $jacocoData[112] = true;
            List<Method> allMethods = getAllMethods(beanClass);
            $jacocoData[113] = true;
            for (Method method : allMethods) {
                $jacocoData[114] = true;
                // Only no-argument methods can be invoked with just the bean. getClass is excluded
                // because it would otherwise produce a "class" property.
                if (method.getParameterTypes().length != 0) {
                    $jacocoData[115] = true;
                } else if (method.getName().equals("getClass")) {
                    $jacocoData[116] = true;
                } else {
                    $jacocoData[117] = true;
                    String jsonPropertyName = propertyName(beanClass, method);
                    $jacocoData[118] = true;
                    if (jsonPropertyName == null) {
                        $jacocoData[119] = true;
                    } else if (isFieldIgnored(beanClass, jsonPropertyName)) {
                        $jacocoData[120] = true;
                    } else {
                        $jacocoData[121] = true;
                        boolean[] accessProbes = JsonMapperBase.getProbes();
                        // setAccessible lets getters declared in non-public classes be invoked
                        // reflectively.
                        method.setAccessible(true);
                        accessProbes[27] = true;
                        $jacocoData[122] = true;
                        // A getter that returns null is dropped, because put with null removes the
                        // key. If two methods map to the same name, such as getFoo and isFoo, the
                        // one later in allMethods wins. Exceptions thrown by the getter arrive as
                        // InvocationTargetException.
                        jobj.put(jsonPropertyName, toJsonValue(method.invoke(bean)));
                        $jacocoData[123] = true;
                    }
                }
                $jacocoData[124] = true;
            }
            $jacocoData[125] = true;
            return jobj;

        } catch (InvocationTargetException e) {
            $jacocoData[126] = true;
            JsonWriteException failure = new JsonWriteException(e);
            $jacocoData[127] = true;
            throw failure;
        } catch (IllegalAccessException e) {
            $jacocoData[128] = true;
            JsonWriteException failure = new JsonWriteException(e);
            $jacocoData[129] = true;
            throw failure;
        } catch (JSONException e) {
            $jacocoData[130] = true;
            JsonWriteException failure = new JsonWriteException(e);
            $jacocoData[131] = true;
            throw failure;
        }
    }

    /**
     * Fetches the 147-slot probe array from the JaCoCo offline runtime on the first call and
     * caches it in the static field. The methods above set entries in it by index to record which
     * branches ran.
     */
    public static boolean[] getProbes() {
        boolean[] probes = JsonWriter.probes;
        if (probes == null) {
            probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-3612500472659569743L, "com/ralrelix/internal/json/JsonWriter", 147);
            JsonWriter.probes = probes;
        }
        return probes;
    }
}
