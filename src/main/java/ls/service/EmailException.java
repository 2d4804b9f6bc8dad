/*
 * Unchecked error thrown when a mail could not be sent.
 */
package ls.service;

public class EmailException extends RuntimeException {

    public EmailException(String message) {
        super(message);
    }
}
