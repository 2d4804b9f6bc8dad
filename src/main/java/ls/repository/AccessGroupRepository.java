/*
 * Spring Data repository for teams; findAllGroups and existsByName see only active teams, and
 * deletion is a soft delete that clears active and saves.
 */
package ls.repository;

import java.util.List;

import ls.repository.model.AccessGroup;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface AccessGroupRepository extends JpaRepository<AccessGroup, Long> {

    @Query("select g from AccessGroup g where g.active = true order by g.id")
    List<AccessGroup> findAllGroups();

    /**
     * Returns null instead of throwing when id is null, and null when no row matches.
     */
    default AccessGroup findGroup(Long id) {
        return id == null ? null : findById(id).orElse(null);
    }

    /**
     * Not filtered by active, so callers check isActive themselves.
     */
    AccessGroup findByToken(String token);

    @Query("select count(g) > 0 from AccessGroup g where g.active = true and g.name = ?1")
    boolean existsByName(String name);

    default void saveGroup(AccessGroup group) {
        save(group);
    }

    // Soft delete: the team's history stays and its name is free again
    default void deleteGroup(AccessGroup group) {
        group.setActive(false);
        save(group);
    }
}
