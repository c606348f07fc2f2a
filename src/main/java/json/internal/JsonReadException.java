/*
 * Checked exception for failed JSON reads, declared by JsonMapper.fromJson and fromJsonBytes. Its
 * constructors pass a message, a cause or both to Exception.
 */
package json.internal;

/**
 * Thrown when reading JSON fails.
 *
 */
public class JsonReadException extends Exception
{
	public JsonReadException(final String msg)
	{

		super(msg);
		getProbes()[1] = true;
	}

	public JsonReadException(final Throwable t)
	{

		// With only a cause, Exception takes its message from the cause's toString, or null if the
		// cause is null.
		super(t);
		getProbes()[2] = true;
	}

	public JsonReadException(final String msg, final Throwable t)
	{

		super(msg, t);
		getProbes()[3] = true;
	}

	transient public static boolean[] probes;

	// Lazily obtains this class's coverage probe array.
	public static boolean[] getProbes() {
		boolean[] probes = JsonReadException.probes;
		if (probes == null) {
			probes = JsonReadException.probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline
					.getProbes(-4928061870076222311L, "com/ralrelix/internal/json/JsonReadException", 4);
		}
		return probes;
	}
}
