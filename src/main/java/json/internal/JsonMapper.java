package json.internal;

import java.util.Collection;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Converts between Java objects and JSON, in both directions. Uses {@link JsonDeserializer} and {@link JsonWriter}.
 *
 */
public class JsonMapper
{
	/**
	 * Json Mapper in strict mode. Default behavior.
	 */
	public JsonMapper()
	{

		// No-argument mapper is strict.
		this(true);
		getProbes()[0] = true;
	}

	/**
	 * Returns a JSON string representation of the given object.
	 *
	 * @param obj a Java object in which to produce a JSON string representation.
	 * @param indentFactor the indentation used for arrays and objects; none when not positive.
	 * @return a String representing the JSON of the Java object or an error string if an exception occurred.
	 */
	public static String toJsonString(Object obj, int indentFactor)
	{

		boolean[] probes = getProbes();
		String retVal;
		try {
			if (obj == null) {
				probes[17] = true;return "null";
			}
			// A fresh non-strict mapper is built on every call, so handlers added to any other
			// instance never apply here.
			probes[16] = true;JsonMapper temp = new JsonMapper(false);
			
			// Probes assigned inside the conditions mark the branch that matched.
			probes[18] = true;if (
					 (obj.getClass().isArray() && (probes[19] = true)) || 
					(obj instanceof Collection && (probes[21] = true))) {
				// The cast assumes the writer yields a JSONArray for arrays and collections; any
				// other result throws ClassCastException, caught below.
				boolean[] writerProbes = JsonWriter.getProbes();
				JSONArray arr = (JSONArray)temp.serializer.toJsonValue(obj);
				writerProbes[23] = true;
				probes[15] = true;
				// A positive factor pretty-prints, e.g. 2 indents each nesting level by two
				// spaces; zero or negative gives compact output.
				probes[22] = true;if (indentFactor > 0) {
					probes[36] = true;retVal = arr.toString(indentFactor);
					probes[37] = true;
				} else {
					retVal = arr.toString();
					probes[38] = true;
				}
				probes[23] = true;
			}
			else{probes[20] = true;if (
					 (obj instanceof CharSequence && (probes[24] = true)) || 
					(obj instanceof Number && (probes[25] = true)) || 
					(obj instanceof Boolean && (probes[26] = true)) || 
					(obj instanceof Enum && (probes[28] = true))) {
				// Strings, numbers, booleans and enums take the writer value's toString directly,
				// so indentFactor has no effect on them.
				retVal = temp.toJson(obj);
				probes[29] = true;
			}else{ probes[27] = true;
				// Everything else must map to a JSONObject, or the cast fails and the catch below
				// handles it.
				JSONObject json = temp.toJsonObject(obj);
				probes[30] = true;if (indentFactor > 0) {
					probes[39] = true;retVal = json.toString(indentFactor);
					probes[40] = true;
				} else {
					retVal = json.toString();
					probes[41] = true;
				}
				probes[31] = true;
			}}
			}
		catch (Exception e) {

			// obj is non-null here because null returned early. Failures are logged and turned
			// into a marker string instead of propagating, so callers see a normal return value.
			probes[32] = true;Object[] args = { obj.getClass().getName(), e.getMessage() };
			probes[33] = true;log.logDetails("Failed to represent {} as JSON String: {}", args);
			probes[34] = true;String failed = new StringBuilder("-- toString() Failed --  ")
					.append(obj.getClass().getName())
					.toString();
			probes[35] = true;return failed;
		}

		return retVal;
	}

	/**
	 * Add a new ClassHandler to parse a class for both serialization and deserialization.
	 *
	 * @param handler The handler to define.
	 * @param classes The classes to apply to the handler to. Overwrites any existing handlers for the given class.
	 */
	public void addClassHandler(final ClassHandler handler, final Class<?>... classes)
	{

		boolean[] probes = getProbes();
		// Registered on both sides so reading and writing treat the class the same way.
		deserializer.addClassHandler(handler, classes);
		probes[4] = true;serializer.addClassHandler(handler, classes);
		probes[5] = true;
	}

	/**
	 * Add a new TypeHandler to parse a data type for both serialization and deserialization.
	 *
	 * @param handlerClass The handler to define.
	 * @param cls The classes to apply to the handler to. Overwrites any existing handlers for the given type.
	 */
	public void addTypeHandler(final PropertyNameMapper handlerClass, final Class<?>... cls)
	{

		boolean[] probes = getProbes();
		deserializer.addTypeHandler(handlerClass, cls);
		probes[6] = true;serializer.addTypeHandler(handlerClass, cls);
		probes[7] = true;
	}

	/**
	 * Deserialize a JSON string into a desired Java object.
	 *
	 * @param cls The class of the type to generate from JSON.
	 * @param json The serialized JSON object.
	 * @return A Java object of type cls from the JSON string.
	 */
	public <X> X fromJson(final Class<X> cls, final String json) throws JsonReadException
	{

		// Unchecked cast: a mismatched result only fails when the caller uses it as X.
		Object value = deserializer.deserialize(cls, json);
		getProbes()[8] = true;
		return (X) value;
	}

	/**
	 * Deserialize JSON bytes into a desired Java object.
	 *
	 * @param cls The class of the type to generate from JSON.
	 * @param json The serialized JSON object.
	 * @return A Java object of type cls from the JSON string.
	 */
	public <X> X fromJsonBytes(final Class<X> cls, final byte[] json) throws JsonReadException
	{

		// Bytes are decoded with the platform default charset.
		Object value = deserializer.deserialize(cls, new String(json));
		getProbes()[9] = true;
		return (X) value;
	}

	/**
	 * Serialize a given Java object into a JSON object.
	 *
	 * @param obj a Java object which can be converted to JSON
	 * @return A JSONObject representing the serialized form of obj.
	 */
	public JSONObject toJsonObject(final Object obj) throws JsonWriteException
	{

		boolean[] probes = getProbes();
		boolean[] writerProbes = JsonWriter.getProbes();
		JSONObject json = (JSONObject)serializer.toJsonValue(obj);
		writerProbes[21] = true;
		probes[14] = true;
		return json;
	}

	/**
	 * Converts any Java object to a JSON string.
	 *
	 * @param o the Object to convert.
	 * @return A JSON String of the Object, or null if it is null.
	 */
	public String toJson(final Object o) throws JsonWriteException
	{

		boolean[] probes = getProbes();
		boolean[] writerProbes = JsonWriter.getProbes();
		String json;
		// Unlike toJsonString, a null input yields Java null rather than the text "null".
		if (o == null) {
			json = null;
			writerProbes[18] = true;
		} else {
			json = serializer.toJsonValue(o).toString();
			writerProbes[19] = true;
		}
		probes[13] = true;
		return json;
	}

	/**
	 * Create a new mapper whose deserializer and serializer use the given mode.
	 *
	 * @param strictMode The mode passed to the deserializer and serializer.
	 */
	public JsonMapper(final boolean strictMode)
	{

		boolean[] probes = getProbes();
		probes[1] = true;deserializer = new JsonDeserializer(strictMode);
		probes[2] = true;serializer = new JsonWriter(strictMode);
		probes[3] = true;
	}

	public static final PrivateLogger log;

	public final JsonDeserializer deserializer;
	public final JsonWriter serializer;

	transient public static boolean[] probes;

	// Lazily obtains this class's coverage probe array.
	public static boolean[] getProbes() {
		boolean[] probes = JsonMapper.probes;
		if (probes == null) {
			probes = JsonMapper.probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline
					.getProbes(-5182885219216829206L, "com/ralrelix/internal/json/JsonMapper", 43);
		}
		return probes;
	}

	static {
		boolean[] probes = getProbes();
		// Logger must exist before any static toJsonString call can reach its catch block.
		log = RuntimeUtils.getPrivateLogger(JsonMapper.class);
		probes[42] = true;
	}
}
