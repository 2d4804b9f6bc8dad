/*
 * JPA entity for a team: a unique token, a name, an active flag for soft deletion, and two owned
 * lists, its leads (AccessGroupManager) and its per-product access tokens. Both lists cascade
 * every operation and remove orphans, so leads and tokens are changed by editing these lists and
 * saving the group. getToken picks a token by product, and isEditableBy decides who may change the
 * team.
 */
package ls.repository.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

@Entity
public class AccessGroup {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * Unique column, so two teams cannot share a token.
     */
    @Column(unique = true)
    private String token;
    private String name;
    private String subnetMask;
    /**
     * New teams start active; AccessGroupRepository.deleteGroup clears this instead of deleting
     * the row.
     */
    private boolean active = true;
    /**
     * The group_id foreign key lives on the manager table and is written from this side.
     */
    @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true)
    @JoinColumn(name = "group_id")
    private List<AccessGroupManager> managers = new ArrayList<>();
    @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true)
    @JoinColumn(name = "group_id")
    private List<AccessToken> tokens = new ArrayList<>();

    /**
     * Linear scan returning the first token whose product equals the argument, with nulls compared
     * by Objects.equals; null when none matches.
     */
    public AccessToken getToken(String product) {
        for (AccessToken token : tokens) {
            if (Objects.equals(token.getProduct(), product)) {
                return token;
            }
        }
        return null;
    }

    // Leads may edit their team; VIEW_GROUPS_V2 may edit every team
    public boolean isEditableBy(LicenseServerUser user) {
        // Permission holders pass before the lead list is read.
        if (user.hasPermission(Permission.VIEW_GROUPS_V2)) {
            return true;
        }
        for (AccessGroupManager manager : managers) {
            // user.getId() must not be null, so the user has to be persisted first.
            if (user.getId().equals(manager.getUserId())) {
                return true;
            }
        }
        return false;
    }

    public Long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<AccessGroupManager> getManagers() {
        return managers;
    }

    public List<AccessToken> getTokens() {
        return tokens;
    }

    @Override
    public String toString() {
        return "Team " + name + " (" + token + ")";
    }
}
