/*
 * Boots a small web app that registers InterServiceValidationInterceptor on every path except
 * /ping, then drives it through MockMvc. Each caller is built with HeaderUtils: a RaasUserContext
 * is filled, turned into headers for a target key and then cleared, so the handler can only learn
 * the user from the request headers. The handlers either echo the context or throw. A
 * RaasAuthenticationException becomes a 401 whose body is the exception message, so the tests can
 * read the interceptor's reason for refusing.
 */
package com.dortavik.raas.raas_auth;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.raas.raas_auth.context.RaasUserContext;
import com.dortavik.raas.raas_auth.exception.RaasAuthenticationException;
import com.dortavik.raas.raas_auth.interceptor.InterServiceValidationInterceptor;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import java.util.Collections;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpStatus;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * The interceptor registered as a service registers it: a caller's HeaderUtils headers fill
 * RaasUserContext for the request; a missing or wrong Service-key is refused.
 */
@SpringBootTest(properties = {"service.auth.path=trip-secret",
    "awsParameterStorePropertySource.enabled=false", "service.name=trip"})
@AutoConfigureMockMvc
class InterServiceValidationInterceptorTest {

  // Scans the auth and AWS packages so the interceptor and its collaborators become beans, and
  // leaves out the JDBC and JPA auto-configuration so the context starts without a database.
  @SpringBootApplication(scanBasePackages = {"com.dortavik.raas.raas_auth",
      "com.dortavik.raas.raas_aws"},
      exclude = {DataSourceAutoConfiguration.class, HibernateJpaAutoConfiguration.class})
  @RestController
  static class App implements WebMvcConfigurer {

    @Autowired InterServiceValidationInterceptor interceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
      // /ping is excluded and has no handler, so a request to it passes no check and answers 404
      // instead of 401.
      registry.addInterceptor(interceptor).excludePathPatterns("/ping");
    }

    @GetMapping("/user")
    String user() {
      RaasUserContext context = RaasUserContext.current();
      // The role set is printed with its toString, so one role reads as [PILOT] and an empty
      // context gives null/null/[].
      return context.getUsername() + "/" + context.getContactNumber() + "/"
          + context.getRaasAccessRoleSet();
    }

    @GetMapping("/fail")
    String fail() {
      // Gives the test a handler that throws rather than returns, to see whether the context is
      // still cleared afterwards.
      throw new IllegalStateException("handler failed");
    }

    // Handles only RaasAuthenticationException; the IllegalStateException from /fail is left
    // unhandled and surfaces from mvc.perform.
    @ExceptionHandler
    @ResponseStatus(HttpStatus.UNAUTHORIZED)
    String refused(RaasAuthenticationException e) {
      return e.getMessage();
    }
  }

  @Autowired MockMvc mvc;
  @Autowired HeaderUtils headerUtils;

  private MockHttpServletRequestBuilder withHeaders(String path, String targetKey) {
    return withHeaders(path, targetKey, null);
  }

  // A non-null key replaces the Service-key header HeaderUtils produced, so headers built for one
  // target can be sent with another target's key.
  private MockHttpServletRequestBuilder withHeaders(String path, String targetKey, String key) {
    RaasUserContext caller = RaasUserContext.current();
    caller.setUsername("alice");
    caller.setContactNumber("9000000001");
    caller.setRaasAccessRoleSet(Collections.singleton("PILOT"));
    Map<String, String> headers = headerUtils.getAuthenticationHeaders(targetKey);
    // The context is cleared before the request is sent, so whatever the handler sees has come
    // from the headers and not from this thread's state.
    RaasUserContext.clear();
    if (key != null) {
      headers.put("Service-key", key);
    }
    MockHttpServletRequestBuilder request = get(path);
    headers.forEach(request::header);
    return request;
  }

  @Test
  void callerHeadersFillTheContextForTheRequestOnly() throws Exception {
    mvc.perform(withHeaders("/user", "trip-secret"))
        .andExpect(status().isOk()).andExpect(content().string("alice/9000000001/[PILOT]"));
    // MockMvc runs the request on the calling thread, so an empty username here shows the
    // interceptor cleared the context when the request finished.
    assertNull(RaasUserContext.current().getUsername());

    // a failing handler must not leave its user to the thread's next request
    assertThrows(Exception.class, () -> mvc.perform(withHeaders("/fail", "trip-secret")));
    // The same thread now sends a valid key with no Context header; null/null/[] shows the user
    // from the failed request did not carry over.
    mvc.perform(get("/user").header("Service-key", "trip-secret"))
        .andExpect(content().string("null/null/[]"));
  }

  @Test
  void missingOrWrongKeyIsRefusedAndForeignContextIgnored() throws Exception {
    // No Service-key header at all.
    mvc.perform(get("/user"))
        .andExpect(status().isUnauthorized())
        .andExpect(content().string("Missing service access credentials"));
    // The headers are built for relay-secret, a key this service, configured with trip-secret,
    // does not accept.
    mvc.perform(withHeaders("/user", "relay-secret"))
        .andExpect(status().isUnauthorized())
        .andExpect(content().string("Invalid service access credentials"));
    // The right key with a Context header made for another target: the request is accepted, but
    // the context stays empty.
    mvc.perform(withHeaders("/user", "relay-secret", "trip-secret"))
        .andExpect(status().isOk()).andExpect(content().string("null/null/[]"));
    mvc.perform(get("/ping")).andExpect(status().isNotFound());
  }
}
