/*
 * Reads a field's value by name through reflection, searching the object's class and then each
 * superclass in turn.
 */
package com.rensaro.baschi.common.util;

import java.lang.reflect.Field;

public class ReflectUtil {

    //沿类层次查找字段的值，没有该字段时返回 null
    public static Object getFieldValue(Object obj, String fieldName) throws IllegalAccessException {
        // The loop ends when it climbs past Object, whose superclass is null. The nearest
        // declaring class wins, so a subclass field hides a parent field with the same name.
        for (Class<?> cl = obj.getClass(); cl != null; cl = cl.getSuperclass()) {
            try {
                Field field = cl.getDeclaredField(fieldName);
                // Makes private fields of any class in the chain readable.
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // 继续查找父类
            }
        }
        // Reached only when no class in the chain declares the name. A field that exists but holds
        // null also returns null, so callers can't tell the two cases apart.
        return null;
    }
}
