/*
 * Request kinds: the four HTTP verbs plus EMPTY and WAIT.
 */
package constants;

public enum ReqType {
    GET, POST, PUT, DELETE, EMPTY, WAIT
}
