/*
 * Sets bean properties by name through reflection. The setter candidates are collected once per
 * instance and reused. setProperty asks findSetter for a match, retries with the primitive type
 * for boxed values, and logs instead of throwing on a miss or a failed call.
 */
package app.util2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import com.sdk.reflection.ReflectionRegistry;

public class MethodAccess<T> {

	public final Class<T> beanClass;
	public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(MethodAccess.class);
	
	public List<Method> setterCache;

	public MethodAccess(Class<T> clazz) {
		this.beanClass = clazz;
		ReflectionRegistry.register(this.beanClass);
	}

	public void setProperty(T bean, String property, Object value) {
		// A null value has no class to match a setter against, so the call does nothing.
		if (value == null) {
			// can't set null values
			return;
		}
		Method m = findSetter(property, value.getClass());
		if (m == null) {
			// For example, Integer 5 passed to setAge(int) fails the first lookup because
			// int.class is not assignable from Integer. The retry with Integer.TYPE matches, and
			// invoke unboxes the value. Other types map to null and end in a logged miss.
			Class<?> c = value.getClass();
			// try again with primitive
				if (c == Integer.class) {
				c = Integer.TYPE;
			} else if (c == Integer.TYPE) {
				c = Integer.class;
			} else if (c == Long.class) {
				c = Long.TYPE;
			} else if (c == Long.TYPE) {
				c = Long.class;
			} else if (c == Boolean.class) {
				c = Boolean.TYPE;
			} else if (c == Boolean.TYPE) {
				c = Boolean.class;
			} else if (c == Double.class) {
				c = Double.TYPE;
			} else if (c == Double.TYPE) {
				c = Double.class;
			} else if (c == Float.class) {
				c = Float.TYPE;
			} else if (c == Float.TYPE) {
				c = Float.class;
			} else {
				c = null;
			}
			if (c == null) {
				m = null;
			} else {
				m = findSetter(property, c);
			}
		}

		if (m != null) {
			try {
				m.invoke(bean, value);
			} catch (Exception e) {
				log.logDetails("Failed to set {} on {}", property, bean);
			}
		} else {
			log.logError("No setter for {} for arg type {} on class {}", property,
					value.getClass().getSimpleName(), beanClass.getName());
		}
	}

	public Method findSetter(String property, Class<?> clazz) {
		// "name" becomes "setName", a null property becomes "setnull", and an empty one becomes
		// plain "set".
		String methName = "set" + ((property == null) ? null :
								(property.length() == 0 ? "" : "" + Character.toUpperCase(property.charAt(0)) + property.substring(1)));
		Class<?> beanToReflect = beanClass;
		synchronized (this) {
			// The cache is built lazily under the lock from the class and each superclass up to,
			// but not including, Object. Subclass methods are added first, so they win on equal
			// matches.
			if (setterCache == null) {
				setterCache = new ArrayList<Method>();
				while (beanToReflect != Object.class) {
					for (Method m : beanToReflect.getDeclaredMethods()) {
						if (m.getName().startsWith("set")) {
							setterCache.add(m);
						}
					}
					beanToReflect = beanToReflect.getSuperclass();
				}
			}
		}
		for (Method m : setterCache) {
			String methodName = m.getName();
			if (m.getParameterTypes().length != 1) {
				continue;
			}
			if (!methName.equals(methodName)) {
				continue;
			}
			Class<?> parameterTypes = m.getParameterTypes()[0];
			if (!parameterTypes.isAssignableFrom(clazz)) {
				continue;
			}
			// Allows private or package-private setters to be invoked.
			m.setAccessible(true);
			return m;
		}
		return null;
	}

}
