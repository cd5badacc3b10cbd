// Stand-in for the Firebase Realtime Database SDK (GenericTypeIndicator), written for this app.
// It is not the library's code. The app subclasses it anonymously to name the value's type.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
