/*
 * Unchecked exception that Spring MVC answers with 404 Not Found when it escapes a handler.
 */
package ls.web.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.NOT_FOUND)
public class AccessGroupException extends RuntimeException {

    public AccessGroupException(String message) {
        super(message);
    }
}
