/*
 * Looks up the role flagged as default; it is a single-result query, so more than one default role
 * makes it throw.
 */
package ls.repository;

import ls.repository.model.Role;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface RoleRepository extends JpaRepository<Role, Long> {

    @Query("select r from Role r where r.defaultRole = true")
    Role findDefaultRole();
}
