/*
 * JSON error body holding a single message in its error field.
 */
package ls.web.response;

public class ErrorResponse {

    public final String error;

    public ErrorResponse(String error) {
        this.error = error;
    }
}
