/*
 * Stand-in for the state-saving library (not served): saves and restores a target's @State
 * fields (each Serializable) in a Bundle.
 */
package icepick;

import android.os.Bundle;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Icepick {

    public static void saveInstanceState(Object target, Bundle state) {
        try {
            for (Map.Entry<String, Field> field : stateFields(target).entrySet()) {
                // Every @State value is cast to Serializable here, so a field holding only a
                // Parcelable throws ClassCastException in this stub, unlike Icepick, which also
                // saves Parcelable fields.
                state.putSerializable(field.getKey(), (Serializable) field.getValue().get(target));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        try {
            for (Map.Entry<String, Field> field : stateFields(target).entrySet()) {
                if (state.containsKey(field.getKey())) {
                    field.getValue().set(target, state.getSerializable(field.getKey()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The target's @State fields, made accessible, by their key in the bundle. */
    private static Map<String, Field> stateFields(Object target) {
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(State.class)) {
                    field.setAccessible(true);
                    fields.put(type.getName() + "." + field.getName(), field);
                }
            }
        }
        return fields;
    }
}
