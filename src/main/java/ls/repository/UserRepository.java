/*
 * Repository for license server users, with null-returning lookups, case-insensitive email lookup
 * and a random secret generator.
 */
package ls.repository;

import java.util.List;
import java.util.UUID;

import ls.repository.model.LicenseServerUser;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface UserRepository extends JpaRepository<LicenseServerUser, Long> {

    default List<LicenseServerUser> findAllByIds(List<Long> ids) {
        return findAllById(ids);
    }

    /**
     * id must not be null, since findById rejects a null id.
     */
    default LicenseServerUser findUser(Long id) {
        return findById(id).orElse(null);
    }

    /**
     * Both sides are lowercased, so emails match regardless of case.
     */
    @Query("select u from LicenseServerUser u where lower(u.email) = lower(?1)")
    LicenseServerUser findByEmail(String email);

    /**
     * Random UUID text, independent of any stored data.
     */
    default String generateUserSecret() {
        return UUID.randomUUID().toString();
    }

    default void saveUser(LicenseServerUser user) {
        save(user);
    }

    default void deleteUser(LicenseServerUser user) {
        delete(user);
    }
}
