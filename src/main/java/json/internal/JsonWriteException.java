/*
 * Checked exception for failed JSON writes, declared by JsonMapper.toJson and toJsonObject. Its
 * constructors pass a message, a cause or both to Exception.
 */
package json.internal;

/**
 * Thrown when writing JSON fails.
 *
 */
public class JsonWriteException extends Exception
{
	public JsonWriteException(final String msg)
	{

		super(msg);
		getProbes()[1] = true;
	}

	public JsonWriteException(final Throwable t)
	{

		// With only a cause, Exception takes its message from the cause's toString, or null if the
		// cause is null.
		super(t);
		getProbes()[2] = true;
	}

	public JsonWriteException(final String msg, final Throwable t)
	{

		super(msg, t);
		getProbes()[3] = true;
	}

	transient public static boolean[] probes;

	// Lazily obtains this class's coverage probe array.
	public static boolean[] getProbes() {
		boolean[] probes = JsonWriteException.probes;
		if (probes == null) {
			probes = JsonWriteException.probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline
					.getProbes(-4722772597519563181L, "com/ralrelix/internal/json/JsonWriteException", 4);
		}
		return probes;
	}
}
