/*
 * Lists seat users' emails for one team, sorted by email, with optional paging.
 */
package ls.repository;

import java.util.List;

import javax.annotation.Nullable;

import ls.entity.RebelUserDto;
import ls.repository.model.RebelUser;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface RebelUserRepository extends JpaRepository<RebelUser, Long> {

    /**
     * Users are matched through the team's tokens, so a user on any of the team's products is
     * included.
     */
    @Query("select new ls.entity.RebelUserDto(u.email) from RebelUser u"
            + " where u.token in (select t from AccessGroup g join g.tokens t where g.id = ?1) order by u.email")
    List<RebelUserDto> findRebelUsers(Long groupId, Pageable pageable);

    // The seat users on the team's tokens; without page and size, all of them
    default List<RebelUserDto> findRebelUsers(Long groupId, @Nullable Integer page, @Nullable Integer size) {
        // Paging applies only when both page and size are given; e.g. page 2 with size 20 returns
        // rows 40 to 59, while a missing size returns every row.
        return findRebelUsers(groupId, page == null || size == null ? Pageable.unpaged() : PageRequest.of(page, size));
    }
}
