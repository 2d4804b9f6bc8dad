/*
 * Immutable pair of a product name and its seat count, as listed by TeamsPopupProductInformation.
 */
package ls.entity;

public final class ProductSeatsDto {

    public final String product;
    public final Integer seats;

    public ProductSeatsDto(String product, Integer seats) {
        this.product = product;
        this.seats = seats;
    }
}
