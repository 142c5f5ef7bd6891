/*
 * Spring MVC interceptor that, before each handler it covers, passes the request's token to
 * AuthContextService and then lets the request through.
 */
package com.dortavik.raas.supply.interceptor;

import com.dortavik.raas.supply.service.AuthContextService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Fills RaasUserContext from the OAuth2 sign-in of the request (Spring Security has already
 * checked the bearer token), with the token itself.
 */
@Component
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class AuthenticationInterceptor implements HandlerInterceptor {

  private static final String BEARER = "Bearer ";

  private final AuthContextService authContextService;

  @Override
  public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
      Object handler) {
    String authorization = request.getHeader(HttpHeaders.AUTHORIZATION);
    // Only the exact "Bearer " prefix is cut: "Bearer abc" passes "abc", a missing header passes
    // null and any other value passes unchanged.
    authContextService.populateContextFromOAuth(
        authorization != null && authorization.startsWith(BEARER)
            ? authorization.substring(BEARER.length()) : authorization);
    // It never ends the request itself; only an exception from the context step stops it.
    return true;
  }
}
