package ls.web.request;

import com.fasterxml.jackson.annotation.JsonCreator;

import javax.validation.constraints.NotBlank;

/**
 * An email address given in JSON as a plain string.
 */
public class Email {

    @javax.validation.constraints.Email
    @NotBlank
    private final String string;

    /**
     * Delegating mode lets Jackson build this from a bare JSON string, not an object.
     */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public Email(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
