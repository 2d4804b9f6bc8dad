/*
 * Carries a team's editable fields between a submitted form and the AccessGroup model. from fills
 * the form from a stored group and looks up the team lead's email through the user repository. get
 * builds a new, unsaved group from the bound fields. The name must not be blank and the lead
 * email, when given, must be a well-formed address.
 */
package ls.web.form;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.validation.constraints.Email;
import javax.validation.constraints.NotBlank;

import ls.repository.UserRepository;
import ls.repository.model.AccessGroup;
import ls.repository.model.AccessToken;

public class AccessGroupForm {

    private Long id;
    @NotBlank
    private String name;
    private String subnetMask;
    @Email
    private String teamLeadEmail;
    private List<AccessToken> tokens = new ArrayList<>();

    /**
     * The id is copied so that a later save can find the stored group again.
     */
    public static AccessGroupForm from(AccessGroup group, UserRepository userRepository) {
        AccessGroupForm form = new AccessGroupForm();
        form.id = group.getId();
        form.name = group.getName();
        form.subnetMask = group.getSubnetMask();
        form.tokens = group.getTokens();
        // Only the first manager counts as team lead; a group with no managers leaves
        // teamLeadEmail null.
        if (!group.getManagers().isEmpty()) {
            form.teamLeadEmail = userRepository.findUser(group.getManagers().get(0).getUserId()).getEmail();
        }
        return form;
    }

    public AccessGroup get() {
        AccessGroup group = new AccessGroup();
        // Each call makes a new random UUID token, so two calls give groups with different tokens;
        // id and teamLeadEmail are not carried into the group.
        group.setToken(UUID.randomUUID().toString());
        group.setName(name);
        group.setSubnetMask(subnetMask);
        group.getTokens().addAll(tokens);
        return group;
    }

    public String getTokenFieldName(AccessToken token) {
        // Builds the indexed property path used to bind a token's fields, e.g. the second token
        // gives "tokens[1]"; a token not in the list gives "tokens[-1]".
        return "tokens[" + tokens.indexOf(token) + "]";
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public String getTeamLeadEmail() {
        return teamLeadEmail;
    }

    public void setTeamLeadEmail(String teamLeadEmail) {
        this.teamLeadEmail = teamLeadEmail;
    }

    public List<AccessToken> getTokens() {
        return tokens;
    }
}
