/*
 * String constants shared across modules: HTTP method names, keys for entries in a response map,
 * and a field delimiter.
 */
package constants;

public class Constants {

    public static final String HTTP_METHOD_POST = "POST";
    public static final String HTTP_METHOD_GET = "GET";
    public static final String RESPONSEBODY = "RESPONSEBODY";
    public static final String RESPONSEHEADERS = "RESPONSEHEADERS";
    public static final String REQUESTHEADERS = "REQUESTHEADERS";
    public static final String STATUSCODE = "STATUSCODE";
    public static final String DELIMITER = ",@,";

}
