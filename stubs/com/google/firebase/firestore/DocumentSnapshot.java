package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for Firestore's document snapshot (see FirebaseFirestore); fields is null when the document does not exist. */
public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public String getId() {
        return id;
    }

    public Object get(String field) {
        return fields == null ? null : fields.get(field);
    }

    public Double getDouble(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.doubleValue();
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Timestamp getTimestamp(String field) {
        return (Timestamp) get(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    /** A new T filled through its setters: Notif_Timestamp goes to setNotif_Timestamp, affiliate_amount to setAffiliate_amount; fields without a setter are skipped. */
    public <T> T toObject(Class<T> type) {
        if (fields == null) {
            return null;
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Method method : type.getMethods()) {
                for (Map.Entry<String, Object> field : fields.entrySet()) {
                    String key = field.getKey();
                    if (method.getParameterCount() == 1 && !key.isEmpty()
                            && method.getName().equals("set" + Character.toUpperCase(key.charAt(0)) + key.substring(1))) {
                        // Only setters are filled here; Firestore's mapper also fills public
                        // fields.
                        method.invoke(object, convert(field.getValue(), method.getParameterTypes()[0]));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of " + type, e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number && (type == Double.class || type == double.class)) {
            return ((Number) value).doubleValue();
        }
        // Only Double, Long and ArrayList targets are converted here. A Long reaching an int
        // setter makes invoke throw an uncaught IllegalArgumentException, whereas Firestore
        // converts it.
        if (value instanceof Number && (type == Long.class || type == long.class)) {
            return ((Number) value).longValue();
        }
        if (value instanceof List && type == ArrayList.class) {
            return new ArrayList<>((List<?>) value);
        }
        return value;
    }
}
