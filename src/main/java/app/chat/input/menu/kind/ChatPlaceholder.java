/*
 * Declares an empty class with no fields or methods of its own.
 */
package app.chat.input.menu.kind;

public class ChatPlaceholder {
}
