/*
 * Gson object constructor that makes each new instance by calling a stored zero-argument
 * constructor.
 */
package unnamed;

import com.google.gson.internal.ObjectConstructor;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class NoArgConstructorProvider implements ObjectConstructor<Object> {

	public final Constructor constructor;

	public NoArgConstructorProvider(Constructor constructor) {
		this.constructor = constructor;
	}

	@Override public Object construct() {
		try {
			return constructor.newInstance();

		} catch (InstantiationException e) {
			throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
		} catch (InvocationTargetException e) {
			// Unwraps the invocation wrapper so the exception thrown inside the constructor
			// becomes the cause.
			throw new RuntimeException("Failed to invoke " + constructor + " with no args",
					e.getTargetException());
		} catch (IllegalAccessException e) {
			// An access failure raises AssertionError, not the RuntimeException used above.
			throw new AssertionError(e);
		}
	}
}
