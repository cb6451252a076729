/*
 * Content formats a response can be declared as: JSON, text, XML, HTML.
 */
package constants;

public enum ResponseType {
    JSON, TEXT, XML, HTML
}
