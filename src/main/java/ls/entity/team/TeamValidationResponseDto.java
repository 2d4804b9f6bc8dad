/*
 * Immutable answer to a team validation: the team name, the proposed lead's email, and whether
 * that lead would be a new user.
 */
package ls.entity.team;

public final class TeamValidationResponseDto {

    public final boolean newUser;
    public final String teamLeadEmail;
    public final String teamName;

    public TeamValidationResponseDto(boolean newUser, String teamLeadEmail, String teamName) {
        this.newUser = newUser;
        this.teamLeadEmail = teamLeadEmail;
        this.teamName = teamName;
    }
}
