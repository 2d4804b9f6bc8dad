/*
 * Deactivates every token of a team in memory only; saving the group persists the change through
 * the cascade.
 */
package ls.service;

import ls.repository.model.AccessGroup;
import ls.repository.model.AccessToken;

import org.springframework.stereotype.Service;

@Service
public class AccessGroupService {

    public void prepareForRemoval(AccessGroup group) {
        for (AccessToken token : group.getTokens()) {
            token.setActive(false);
        }
    }
}
