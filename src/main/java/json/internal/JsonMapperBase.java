package json.internal;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base json utility to convert between Java objects and JSON. See {@link JsonMapper} for most use cases.
 *
 */
public abstract class JsonMapperBase
{
	public JsonMapperBase(final boolean strictMode)
	{

		boolean[] probes = getProbes();
		probes[0] = true;classHandlers = new HashMap<>();
		probes[1] = true;typeHandlers = new HashMap<>();
		this.strictMode = strictMode;
		probes[2] = true;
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
		if (classes.length == 0) {
			probes[11] = true;
			// At least one class is required, unlike addTypeHandler, which treats an empty list as
			// a default registration.
			probes[12] = true;throw new IllegalArgumentException("Must define class(es) to apply the handler to");
		}
		probes[13] = true;
		for (final Class<?> cls : classes) {
			probes[14] = true;
			// A later registration for the same class replaces the earlier handler.
			classHandlers.put(cls, handler);
			probes[15] = true;
		}
		probes[16] = true;
	}

	/**
	 * Add a new TypeHandler to parse a data type for both serialization and deserialization.
	 *
	 * @param handler The handler instance to define.
	 * @param classes The classes to apply to the handler to. Overwrites any existing handlers for the given type.
	 */
	public void addTypeHandler(final PropertyNameMapper handler, final Class<?>... classes)
	{

		boolean[] probes = getProbes();
		if (classes.length != 0) {
			probes[19] = true;
			for (final Class<?> cls : classes) {
				probes[21] = true;
				typeHandlers.put(cls, handler);
				probes[22] = true;
			}
			probes[20] = true;
		}
		// Register default handler only for type
		else {
			// With no classes the handler is stored under Void.class as the default; registering
			// another default replaces it.
			probes[17] = true;typeHandlers.put(Void.class, handler);
			probes[18] = true;
		}
		probes[23] = true;
	}

	/**
	 * Get all methods defined for the given class, including any inherited methods.
	 *
	 * @param cls The class being checked.
	 * @return A list of all methods defined in the class and super classes to Object.
	 */
	public List<Method> getAllMethods(final Class<?> cls)
	{

		boolean[] probes = getProbes();
		// Primitive types fail this check and get an empty list.
		if (Object.class.isAssignableFrom(cls)) {
			probes[28] = true;List<Method> methods = new ArrayList<>();
			// Walk stops before Object, so Object's own methods are excluded. Private methods are
			// included, and an overridden method appears once per declaring class.
			probes[29] = true;for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
				probes[30] = true;
				final Method[] declared = c.getDeclaredMethods();
				probes[31] = true;
				for (final Method method : declared) {
					probes[32] = true;
					methods.add(method);
					probes[33] = true;
				}
				probes[34] = true;
			}
			probes[35] = true;return methods;
		}
		List<Method> methods = new ArrayList<>();
		probes[36] = true;
		return methods;
	}

	/**
	 * Method to determine if a field should be ignored based on its class and name.
	 * 
	 * @param cls The class for the field
	 * @param fieldname The name of the field
	 * @return True if the field should be ignored.
	 */
	public boolean isFieldIgnored(final Class<?> cls, String fieldname)
	{

		boolean[] probes = getProbes();
		// Lookup is by exact class; a handler registered for a superclass does not apply, and
		// unregistered classes ignore nothing.
		final ClassHandler handler = classHandlers.get(cls);
		if (handler != null) {
			probes[24] = true;
			boolean ignored = handler.isIgnored(cls, fieldname);
			probes[25] = true;
			return ignored;
		}
		probes[26] = true;
		return false;
	}

	public final Map<Class<?>, ClassHandler> classHandlers;
	public final Map<Class<?>, PropertyNameMapper> typeHandlers;
	public final boolean strictMode;

	transient public static boolean[] probes;

	// Lazily obtains this class's coverage probe array.
	public static boolean[] getProbes() {
		boolean[] probes = JsonMapperBase.probes;
		if (probes == null) {
			probes = JsonMapperBase.probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline
					.getProbes(-4380720845070587771L, "com/ralrelix/internal/json/JsonMapperBase", 37);
		}
		return probes;
	}
}
