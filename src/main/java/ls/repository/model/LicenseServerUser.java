/*
 * JPA entity for a user of the server: a unique email, a secret checked at sign-in, a pending
 * flag, an invitation token, and an optional role whose permissions drive hasPermission. The
 * inverse managedGroups list, owned by AccessGroupManager.user, gives the ids of the teams this
 * user leads.
 */
package ls.repository.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class LicenseServerUser {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @Column(unique = true)
    private String email;
    /**
     * Compared verbatim with the password part of Basic credentials by CurrentUserResolver.
     */
    private String secret;
    /**
     * CurrentUserResolver refuses sign-in while this is true.
     */
    private boolean pending;
    private String invitationToken;
    @ManyToOne
    private Role role;
    @OneToMany(mappedBy = "user")
    private List<AccessGroupManager> managedGroups = new ArrayList<>();

    protected LicenseServerUser() { }

    public LicenseServerUser(String email, String secret) {
        this.email = email;
        this.secret = secret;
    }

    /**
     * Reads each manager row's group, giving one id per row in list order.
     */
    public List<Long> getTeamIds() {
        List<Long> teamIds = new ArrayList<>();
        for (AccessGroupManager manager : managedGroups) {
            teamIds.add(manager.getGroup().getId());
        }
        return teamIds;
    }

    public boolean hasPermission(Permission permission) {
        // A user with no role has no permissions.
        return role != null && role.getPermissions().contains(permission);
    }

    public Long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getSecret() {
        return secret;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setInvitationToken(String invitationToken) {
        this.invitationToken = invitationToken;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return email;
    }
}
