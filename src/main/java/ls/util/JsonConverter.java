/*
 * Turns any object into a Jackson tree using the application's ObjectMapper, so its configured
 * naming and serializers apply.
 */
package ls.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class JsonConverter {

    @Resource
    private ObjectMapper objectMapper;

    public JsonNode toJson(Object value) {
        return objectMapper.valueToTree(value);
    }
}
