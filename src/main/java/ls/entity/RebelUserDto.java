/*
 * Immutable holder for one seat user's email, built by a JPQL constructor expression.
 */
package ls.entity;

public final class RebelUserDto {

    public final String email;

    public RebelUserDto(String email) {
        this.email = email;
    }
}
