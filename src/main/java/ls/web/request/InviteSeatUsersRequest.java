/*
 * JSON body of addresses to invite; the list must be non-empty, and each Email is validated.
 */
package ls.web.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;

public class InviteSeatUsersRequest {

    @JsonProperty
    @NotEmpty
    @Valid
    private List<Email> emails;

    public List<Email> getEmails() {
        return emails;
    }
}
