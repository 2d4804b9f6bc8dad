/*
 * Mails a seat invitation with the team token to each given address, after checking that the
 * caller may edit the team.
 */
package ls.service;

import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import ls.repository.AccessGroupRepository;
import ls.repository.model.AccessGroup;
import ls.repository.model.LicenseServerUser;
import ls.util.mail.MailClient;
import ls.web.exception.AccessGroupException;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class SeatInvitationService {

    @Resource
    private AccessGroupRepository accessGroupRepository;
    @Resource
    private MailClient mailClient;
    @Resource
    private RequestIdGenerator requestIdGenerator;

    public void invite(List<String> emails, UUID teamToken, LicenseServerUser currentUser) {
        AccessGroup group = accessGroupRepository.findByToken(teamToken.toString());
        // Missing, inactive and forbidden teams all give the same error, so the caller cannot tell
        // them apart.
        if (group == null || !group.isActive() || !group.isEditableBy(currentUser)) {
            throw new AccessGroupException("Team not found.");
        }
        for (String email : emails) {
            // Each mail gets its own request id for the log lines.
            String result = mailClient.sender().sendSeatInvitation(email, group.getToken(), group.getName(), requestIdGenerator.generate());
            if (!"SUCCESS".equals(result)) {
                // Stops at the first failure; addresses before it were already mailed, and later
                // ones are not tried.
                throw new EmailException("Seat invitation to " + email + " was not sent.");
            }
        }
    }
}
