/*
 * Stand-in for the state-saving library (not served): saves and restores a target's @State
 * fields (each Serializable) in a Bundle.
 */
package icepick;

import android.os.Bundle;

import java.io.Serializable;
import java.lang.reflect.Field;

public final class Icepick {

    public static void saveInstanceState(Object target, Bundle state) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(State.class)) {
                    field.setAccessible(true);
                    try {
                        state.putSerializable(type.getName() + "." + field.getName(), (Serializable) field.get(target));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                String key = type.getName() + "." + field.getName();
                if (field.isAnnotationPresent(State.class) && state.containsKey(key)) {
                    field.setAccessible(true);
                    try {
                        field.set(target, state.getSerializable(key));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
