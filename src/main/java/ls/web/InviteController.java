/*
 * Exposes a JSON endpoint that turns a validated list of Email request objects into plain strings
 * and passes them, with the team token and acting user, to SeatInvitationService. An
 * EmailException thrown by a handler in this controller is turned into a 500 response carrying the
 * code EMAIL_SENDING_FAILED instead of propagating.
 */
package ls.web;

import java.util.List;
import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.validation.Valid;

import ls.repository.model.LicenseServerUser;
import ls.service.EmailException;
import ls.service.SeatInvitationService;
import ls.util.CollectionUtils;
import ls.web.request.InviteSeatUsersRequest;
import ls.web.response.ErrorResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api")
@ParametersAreNonnullByDefault
public class InviteController {

    private static final Logger logger = LoggerFactory.getLogger(InviteController.class);
    @Autowired
    private SeatInvitationService inviteService;

    /**
     * The token path variable is passed straight to the invitation service.
     */
    @PostMapping(value = "teams/{token}/seat-users/invited")
    public void inviteSeatUsers(
            LicenseServerUser currentUser,
            @PathVariable("token") UUID teamToken,
            @Valid @RequestBody InviteSeatUsersRequest body
    ) {
        // Each Email in the body is mapped to its string form through the shared extractor before
        // the service sees it.
        List<String> emails = CollectionUtils.transform(body.getEmails(), EmailStringExtractor.getInstance());

        inviteService.invite(emails, teamToken, currentUser);

        // Reached only when invite returns normally; if it throws EmailException, the handler
        // below logs a warning instead.
        logger.info("Attempted to invite: {}, {}", teamToken, emails);
    }

    @ExceptionHandler
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    public Object handleEmailException(EmailException e) {
        // Only the exception message is logged, and the client receives just the fixed error code.
        logger.warn("Email sending failed: {}", e.getMessage());
        return new ErrorResponse("EMAIL_SENDING_FAILED");
    }
}
