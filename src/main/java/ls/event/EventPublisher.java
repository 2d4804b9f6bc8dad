/*
 * Forwards any object to Spring's ApplicationEventPublisher, so listeners for that object's type
 * receive it, synchronously unless configured otherwise.
 */
package ls.event;

import javax.annotation.Resource;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component
public class EventPublisher {

    @Resource
    private ApplicationEventPublisher applicationEventPublisher;

    public void publish(Object event) {
        applicationEventPublisher.publishEvent(event);
    }
}
