/*
 * Copies field values from one object to another by reflection, matching fields by name across
 * both class hierarchies.
 */
package com.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ObjectUtils {

    /**
     * 把 from 的属性值复制到 to 的同名属性上，static 和 final 的属性除外
     */
    public static void copyPropertiesExclude(Object from, Object to) throws Exception {
        // Walks from the concrete class of from up to, but not including, Object, so inherited
        // fields are copied too.
        for (Class<?> clazz = from.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                Field target = findField(to.getClass(), field.getName());
                // The target's declared type must accept the source's declared type: int to int
                // copies, but int to Integer is skipped.
                if (target == null || !target.getType().isAssignableFrom(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                target.setAccessible(true);
                // Null values are copied as well and overwrite what to held.
                target.set(to, field.get(from));
            }
        }
    }

    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                // Returns the nearest declaration, searching the class itself before its
                // superclasses.
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // 继续在父类中查找
            }
        }
        return null;
    }
}
