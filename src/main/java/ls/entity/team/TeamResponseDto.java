/*
 * Immutable response for a team: id, token and name come from the AccessGroup, and the three flags
 * say whether the lead's email was skipped or sent and whether a user was added.
 */
package ls.entity.team;

import ls.repository.model.AccessGroup;

public final class TeamResponseDto {

    public final Long id;
    public final String token;
    public final String name;
    public final String teamLeadEmail;
    public final boolean emailSkipped;
    public final boolean emailSent;
    public final boolean userAdded;

    /**
     * group must not be null; its getters are read once here, so later changes to the group do not
     * show.
     */
    public TeamResponseDto(AccessGroup group, String teamLeadEmail, boolean emailSkipped, boolean emailSent,
                           boolean userAdded) {
        this.id = group.getId();
        this.token = group.getToken();
        this.name = group.getName();
        this.teamLeadEmail = teamLeadEmail;
        this.emailSkipped = emailSkipped;
        this.emailSent = emailSent;
        this.userAdded = userAdded;
    }
}
