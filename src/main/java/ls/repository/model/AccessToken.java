/*
 * Holds a product name, an active flag and a seat cap; AccessGroup owns these rows and CsvService
 * reads all three when exporting.
 */
package ls.repository.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A team's token for one product; a null maxUsers means no limit.
 */
@Entity
public class AccessToken {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String product;
    /**
     * Defaults to false, so a new token is inactive until setActive(true) is called.
     */
    private boolean active;
    /**
     * Boxed so it can hold null; CsvService prints an empty limit for null.
     */
    private Integer maxUsers;

    public Long getId() {
        return id;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Integer getMaxUsers() {
        return maxUsers;
    }

    public void setMaxUsers(Integer maxUsers) {
        this.maxUsers = maxUsers;
    }
}
