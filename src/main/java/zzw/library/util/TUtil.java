/*
 * Builds a presenter, or any object, from a generic type argument, so subclasses only need to name
 * the type.
 */
package zzw.library.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TUtil {
    /**
     * A new instance of the i-th type argument of o's generic superclass.
     */
    public static <T> T getT(Object o, int i) {
        Class<?> c = o.getClass();
        // Walks up past classes that are not generic, such as a plain subclass of a fragment
        // declared as BaseMvpFragment<SomePresenter>. If Object is reached without a match, c
        // becomes null and the loop throws NullPointerException.
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        Type type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[i];
        try {
            // A type argument that is not a plain class, or one without an accessible no-argument
            // constructor, fails inside the try and is rethrown as IllegalStateException.
            return ((Class<T>) type).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
