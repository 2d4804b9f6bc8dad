/*
 * Boots the Spring application and wires one CurrentUserResolver bean into Spring MVC twice: as an
 * interceptor that checks the caller before each handler runs, and as an argument resolver that
 * hands the checked user to controller parameters.
 */
package ls;

import java.util.List;

import javax.annotation.Resource;

import ls.web.CurrentUserResolver;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@SpringBootApplication
public class Application implements WebMvcConfigurer {

    @Resource
    private CurrentUserResolver currentUserResolver;

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        resolvers.add(currentUserResolver);
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // /error is excluded, so requests dispatched there are not checked for credentials again.
        registry.addInterceptor(currentUserResolver).excludePathPatterns("/error");
    }
}
