package ls.repository.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A person holding a seat on a token; rows come from the seat-leasing side of the server.
 */
@Entity
public class RebelUser {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String email;
    /**
     * The repositories count and list seat users through this token link.
     */
    @ManyToOne
    private AccessToken token;
}
