// Stand-in for Firebase Realtime Database's DatabaseError. The in-memory database never fails,
// so nothing makes one but a host playing a failed read.
package com.google.firebase.database;

/**
 * Holds no code or message, unlike Firebase's.
 */
public class DatabaseError {
}
