/*
 * Holds the product-to-seat-count map that Spring Boot binds from properties under the ls prefix,
 * and exposes it both as the raw map and as a list of ProductSeatsDto.
 */
package ls.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties("ls")
public class TeamsPopupProductInformation {

    /**
     * LinkedHashMap keeps entries in binding order, so getProductSeatsDtos lists products in that
     * same order.
     */
    private final Map<String, Integer> productSeats = new LinkedHashMap<>();

    /**
     * Binding fills this map through the getter, since the field is final and has no setter.
     */
    public Map<String, Integer> getProductSeats() {
        return productSeats;
    }

    public List<ProductSeatsDto> getProductSeatsDtos() {
        List<ProductSeatsDto> dtos = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : productSeats.entrySet()) {
            dtos.add(new ProductSeatsDto(entry.getKey(), entry.getValue()));
        }
        return dtos;
    }
}
