/*
 * Wraps a single name string, mutable through its public field.
 */
package app.chat.ui;

public class NamedTag {
    public String name;
    public NamedTag(String name) {
        this.name = name;
    }
}
