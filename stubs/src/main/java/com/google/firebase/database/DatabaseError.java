// Stand-in for the Firebase Realtime Database in this project: why a query could not be answered
// (the database file could not be read or is not valid JSON).
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
