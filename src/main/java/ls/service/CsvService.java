/*
 * Builds CSV text for a list of teams, starting with a header row.
 */
package ls.service;

import java.util.ArrayList;
import java.util.List;

import ls.repository.model.AccessGroup;
import ls.repository.model.AccessToken;

import org.apache.commons.lang3.StringEscapeUtils;
import org.springframework.stereotype.Service;

@Service
public class CsvService {

    // One row a team; its active tokens as product:maxUsers joined by ';' (no limit: "product:")
    @SuppressWarnings("deprecation")
    public String toCsv(List<AccessGroup> groups) {
        // The header is written even when groups is empty.
        StringBuilder csv = new StringBuilder("Name,Token,Products\n");
        for (AccessGroup group : groups) {
            List<String> products = new ArrayList<>();
            for (AccessToken token : group.getTokens()) {
                if (token.isActive()) {
                    // E.g. an active token with limit 5 and another with no limit give "P:5;Q:";
                    // inactive tokens are left out.
                    products.add(token.getProduct() + ":" + (token.getMaxUsers() == null ? "" : token.getMaxUsers()));
                }
            }
            // escapeCsv quotes a field that contains a comma, quote or line break and doubles the
            // quotes inside it, so a name with a comma stays in one column.
            csv.append(StringEscapeUtils.escapeCsv(group.getName())).append(',')
                    .append(StringEscapeUtils.escapeCsv(group.getToken())).append(',')
                    .append(StringEscapeUtils.escapeCsv(String.join(";", products))).append('\n');
        }
        return csv.toString();
    }
}
