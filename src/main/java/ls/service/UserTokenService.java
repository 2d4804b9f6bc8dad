/*
 * Gives a user a new random invitation token, saves the user, and returns the token to the caller.
 */
package ls.service;

import java.util.UUID;

import javax.annotation.Resource;

import ls.repository.UserRepository;
import ls.repository.model.LicenseServerUser;

import org.springframework.stereotype.Service;

@Service
public class UserTokenService {

    @Resource
    private UserRepository userRepository;

    public String createToken(LicenseServerUser user) {
        String token = UUID.randomUUID().toString();
        // Replaces any earlier invitation token.
        user.setInvitationToken(token);
        userRepository.saveUser(user);
        return token;
    }
}
