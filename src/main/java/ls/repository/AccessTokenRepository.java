/*
 * Counts seat users (RebelUser rows) per access token, either for one token or in one grouped
 * query for many tokens.
 */
package ls.repository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ls.repository.model.AccessToken;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface AccessTokenRepository extends JpaRepository<AccessToken, Long> {

    @Query("select count(u) from RebelUser u where u.token.id = ?1")
    long countUsers(Long tokenId);

    /**
     * Each row is [tokenId, count] as Long values; a token with no users produces no row.
     */
    @Query("select u.token.id, count(u) from RebelUser u where u.token.id in ?1 group by u.token.id")
    List<Object[]> countUsersRows(List<Long> tokenIds);

    // Seat users by token id; tokens with none have no entry
    default Map<Long, Integer> countUsersByTokenIds(List<Long> tokenIds) {
        Map<Long, Integer> counts = new HashMap<>();
        // An empty IN list is never sent to the database, so an empty input gives an empty map.
        if (!tokenIds.isEmpty()) {
            for (Object[] row : countUsersRows(tokenIds)) {
                counts.put((Long) row[0], ((Long) row[1]).intValue());
            }
        }
        return counts;
    }
}
