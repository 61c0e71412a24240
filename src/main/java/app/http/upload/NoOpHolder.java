/*
 * Declares an empty public class with no members of its own.
 */
package app.http.upload;

public class NoOpHolder {
}
