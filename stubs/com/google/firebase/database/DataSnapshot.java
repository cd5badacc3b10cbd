// Stand-in for the Firebase Realtime Database SDK (DataSnapshot), written for this app.
// It is not the library's code. The value is already plain Java: HashMap, ArrayList, String,
// Long, Double, Boolean or null.
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> type) {
        // Type is ignored: cast unchecked, where Firebase converts the value.
        return (T) value;
    }
}
