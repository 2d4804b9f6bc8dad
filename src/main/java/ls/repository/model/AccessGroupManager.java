/*
 * Join entity linking one user as a lead of one team; its group side is read-only because
 * AccessGroup writes group_id.
 */
package ls.repository.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class AccessGroupManager {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * Mapped to the same group_id column as AccessGroup.managers, but neither inserted nor updated
     * from here.
     */
    @ManyToOne
    @JoinColumn(name = "group_id", insertable = false, updatable = false)
    private AccessGroup group;
    // Nullable: Hibernate nulls it before it deletes a pending lead and then this row
    @ManyToOne
    private LicenseServerUser user;

    /**
     * No-argument constructor for JPA.
     */
    protected AccessGroupManager() { }

    public AccessGroupManager(LicenseServerUser user) {
        this.user = user;
    }

    public AccessGroup getGroup() {
        return group;
    }

    public Long getUserId() {
        return user.getId();
    }
}
