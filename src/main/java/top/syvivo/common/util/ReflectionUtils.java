package top.syvivo.common.util;

import java.lang.reflect.Field;

/**
 * Reflection helpers.
 */
public class ReflectionUtils {

    /**
     * The enclosing instance of an inner or anonymous class instance, such as the screen an
     * anonymous callback was created in. javac keeps it in a field named this$N.
     *
     * @throws NoSuchFieldException when the object has no enclosing instance
     */
    public static Object getExternalClass(Object object) throws NoSuchFieldException {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.getName().startsWith("this$")) {
                field.setAccessible(true);
                try {
                    return field.get(object);
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
        }
        throw new NoSuchFieldException("this$0");
    }
}
