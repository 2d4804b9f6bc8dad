/*
 * Composes plain-text mails for team-lead and seat invitations and sends them through Spring's
 * JavaMailSender from a configured sender address. Each public send method funnels into send,
 * which logs with the caller's request id and turns a MailException into a failed result instead
 * of throwing.
 */
package ls.util.mail;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.MailException;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Component;

/**
 * Sends the invitation mails; each send answers "SUCCESS" or "FAILED".
 */
@Component
public class MailClient {

    private static final Logger logger = LoggerFactory.getLogger(MailClient.class);

    @Resource
    private JavaMailSender mailSender;
    /**
     * Required property: startup fails if ls.mail.from is not set.
     */
    @Value("${ls.mail.from}")
    private String from;

    /**
     * Returns this instance, so mailClient.sender().sendX(...) does the same as calling sendX
     * directly.
     */
    public MailClient sender() {
        return this;
    }

    public String sendNewUserInvitation(String email, String token, String teamName, String requestId) {
        return send(email, "Lead the team " + teamName, "Your invitation token: " + token, requestId);
    }

    /**
     * Argument order differs here: requestId comes before teamName, unlike the other two methods.
     */
    public String sendExistingUserInvitation(String email, String requestId, String teamName) {
        return send(email, "Lead the team " + teamName, "You now lead the team " + teamName + ".", requestId);
    }

    public String sendSeatInvitation(String email, String teamToken, String teamName, String requestId) {
        return send(email, "A seat in the team " + teamName, "Team token: " + teamToken, requestId);
    }

    private String send(String to, String subject, String text, String requestId) {
        SimpleMailMessage message = new SimpleMailMessage();
        message.setFrom(from);
        message.setTo(to);
        message.setSubject(subject);
        message.setText(text);
        try {
            mailSender.send(message);
            logger.info("Mail sent to {}, request {}", to, requestId);
            return "SUCCESS";
        } catch (MailException e) {
            logger.warn("Mail to {} failed, request {}: {}", to, requestId, e.getMessage());
            return "FAILED";
        }
    }
}
