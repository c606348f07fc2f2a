package json.internal;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sdk.reflection.ReflectionRegistry;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Converts JSON to Java values, the reverse of {@link JsonWriter}. A JSON key is turned into a Java
 * property name by the property name mappers and set through the property's setter, or its field
 * when there is no setter; keys with neither are skipped, as are null values. Enums are read by
 * name(), a Date from its millisecond count, arrays, collections and maps element by element, and
 * any other class as a bean built with its no-argument constructor.
 */
public class JsonDeserializer extends JsonMapperBase
{
	public JsonDeserializer(final boolean strictMode)
	{
		super(strictMode);
	}

	/**
	 * Reads the JSON text as an instance of cls.
	 *
	 * @param cls The class of the type to generate from JSON.
	 * @param json The serialized JSON value.
	 * @return The value read, or null for the JSON null.
	 * @throws JsonReadException if the text is not JSON or does not fit cls.
	 */
	public Object deserialize(final Class<?> cls, final String json) throws JsonReadException
	{
		try {
			return toJavaValue(cls, new JSONTokener(json).nextValue());
		}
		catch (Exception e) {
			throw new JsonReadException("Failed to read " + cls.getName() + " from JSON", e);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object toJavaValue(final Type type, final Object value) throws Exception
	{
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		final Class<?> cls = rawClass(type);
		if (cls == String.class) {
			return value.toString();
		}
		if (cls == Boolean.class || cls == boolean.class) {
			return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
		}
		if (cls == Date.class) {
			return new Date(toNumber(value).longValue());
		}
		if (cls.isPrimitive() || Number.class.isAssignableFrom(cls)) {
			return toNumber(cls, toNumber(value));
		}
		if (cls.isEnum()) {
			return Enum.valueOf((Class) cls, value.toString());
		}
		if (cls.isArray()) {
			final JSONArray json = (JSONArray) value;
			final Object array = Array.newInstance(cls.getComponentType(), json.length());
			for (int i = 0; i < json.length(); i++) {
				Array.set(array, i, toJavaValue(cls.getComponentType(), json.get(i)));
			}
			return array;
		}
		if (Collection.class.isAssignableFrom(cls)) {
			final JSONArray json = (JSONArray) value;
			final Collection<Object> collection = isConcrete(cls) ? (Collection<Object>) newInstance(cls)
					: Set.class.isAssignableFrom(cls) ? new LinkedHashSet<>() : new ArrayList<>();
			for (int i = 0; i < json.length(); i++) {
				collection.add(toJavaValue(typeArgument(type, 0), json.get(i)));
			}
			return collection;
		}
		if (Map.class.isAssignableFrom(cls)) {
			final JSONObject json = (JSONObject) value;
			final Map<Object, Object> map = isConcrete(cls) ? (Map<Object, Object>) newInstance(cls) : new HashMap<>();
			for (final Iterator<String> keys = json.keys(); keys.hasNext();) {
				final String key = keys.next();
				map.put(toJavaValue(typeArgument(type, 0), key), toJavaValue(typeArgument(type, 1), json.get(key)));
			}
			return map;
		}
		if (cls == Object.class) {
			// No declared type: JSON objects and arrays become maps and lists, scalars stay as parsed.
			if (value instanceof JSONObject) {
				return toJavaValue(Map.class, value);
			}
			if (value instanceof JSONArray) {
				return toJavaValue(List.class, value);
			}
			return value;
		}
		return toBean(cls, (JSONObject) value);
	}

	/**
	 * Builds a bean of class cls from a JSON object. In strict mode the class is first registered
	 * with ReflectionRegistry, as JsonWriter does for the beans it writes.
	 */
	public Object toBean(final Class<?> cls, final JSONObject json) throws Exception
	{
		if (strictMode) {
			ReflectionRegistry.register(cls);
		}
		final Constructor<?> constructor = cls.getDeclaredConstructor();
		constructor.setAccessible(true);
		final Object bean = constructor.newInstance();
		final ClassHandler handler = classHandlers.get(cls);
		for (final Iterator<String> keys = json.keys(); keys.hasNext();) {
			final String key = keys.next();
			// Like JsonWriter, handlers are asked with the JSON name.
			if (isFieldIgnored(cls, key)) {
				continue;
			}
			final String name = javaName(cls, key);
			final Method setter = findSetter(cls, name);
			final Field field = setter == null ? findField(cls, name) : null;
			if (setter == null && field == null) {
				// A read-only property (such as an "is" accessor) or one the class does not have.
				continue;
			}
			final Object value = json.get(key);
			Type type = setter != null ? setter.getGenericParameterTypes()[0] : field.getGenericType();
			if (handler != null) {
				// A handler may substitute the class, e.g. for a field whose generic type erasure hides.
				final Class<?> resolved = handler.resolveClass(rawClass(type), name, value);
				if (resolved != rawClass(type)) {
					type = resolved;
				}
			}
			final Object javaValue = toJavaValue(type, value);
			if (javaValue == null) {
				continue;
			}
			if (setter != null) {
				setter.setAccessible(true);
				setter.invoke(bean, javaValue);
			} else {
				field.setAccessible(true);
				field.set(bean, javaValue);
			}
		}
		return bean;
	}

	/**
	 * Turns a JSON key into a Java property name: the class's mapper wins, then the default mapper
	 * (keyed by Void); with neither, or when both return null, the key is the name.
	 */
	public String javaName(final Class<?> cls, final String jsonName)
	{
		final PropertyNameMapper classMapper = typeHandlers.get(cls);
		final String mapped = classMapper == null ? null : classMapper.toJavaName(cls, jsonName);
		if (mapped != null) {
			return mapped;
		}
		final PropertyNameMapper defaultMapper = typeHandlers.get(Void.class);
		final String defaultMapped = defaultMapper == null ? null : defaultMapper.toJavaName(cls, jsonName);
		return defaultMapped != null ? defaultMapped : jsonName;
	}

	public Method findSetter(final Class<?> cls, final String name)
	{
		final String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (final Method method : getAllMethods(cls)) {
			if (method.getName().equals(setterName) && method.getParameterTypes().length == 1
					&& !method.isBridge() && !Modifier.isStatic(method.getModifiers())) {
				return method;
			}
		}
		return null;
	}

	public Field findField(final Class<?> cls, final String name)
	{
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (final Field field : c.getDeclaredFields()) {
				if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
					return field;
				}
			}
		}
		return null;
	}

	/**
	 * Numbers may come as JSON numbers or, like the Date millis JsonWriter writes, as strings.
	 */
	public static Number toNumber(final Object value)
	{
		return value instanceof Number ? (Number) value : new BigDecimal(value.toString());
	}

	public static Object toNumber(final Class<?> cls, final Number n)
	{
		if (cls == int.class || cls == Integer.class) {
			return n.intValue();
		}
		if (cls == long.class || cls == Long.class) {
			return n.longValue();
		}
		if (cls == double.class || cls == Double.class) {
			return n.doubleValue();
		}
		if (cls == float.class || cls == Float.class) {
			return n.floatValue();
		}
		if (cls == short.class || cls == Short.class) {
			return n.shortValue();
		}
		if (cls == byte.class || cls == Byte.class) {
			return n.byteValue();
		}
		if (cls == BigDecimal.class) {
			return n instanceof BigDecimal ? n : new BigDecimal(n.toString());
		}
		if (cls == BigInteger.class) {
			return n instanceof BigInteger ? n : new BigDecimal(n.toString()).toBigInteger();
		}
		return n;
	}

	public static boolean isConcrete(final Class<?> cls)
	{
		return !cls.isInterface() && !Modifier.isAbstract(cls.getModifiers());
	}

	public static Object newInstance(final Class<?> cls) throws Exception
	{
		return cls.getDeclaredConstructor().newInstance();
	}

	public static Class<?> rawClass(final Type type)
	{
		if (type instanceof Class) {
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType) {
			return rawClass(((ParameterizedType) type).getRawType());
		}
		if (type instanceof GenericArrayType) {
			return Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
		}
		if (type instanceof WildcardType) {
			return rawClass(((WildcardType) type).getUpperBounds()[0]);
		}
		if (type instanceof TypeVariable) {
			return rawClass(((TypeVariable<?>) type).getBounds()[0]);
		}
		return Object.class;
	}

	public static Type typeArgument(final Type type, final int index)
	{
		return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
	}
}
