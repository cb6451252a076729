/*
 * Enumerates the three visibility scopes: public, private and team.
 */
package constants;

public enum AccessLevel {
    PUBLIC,
    PRIVATE,
    TEAM
}
