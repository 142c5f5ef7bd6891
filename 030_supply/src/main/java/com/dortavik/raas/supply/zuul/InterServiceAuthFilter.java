/*
 * Acts as a Zuul "pre" filter that adds service credentials to requests forwarded to known backend
 * hosts. It runs only when a route host is set and no earlier filter has stopped the response. It
 * first fills the auth context, then leaves requests to the SSO route URL unchanged. For any other
 * host, it compares the host with four configured base URLs to pick a parameter path. It reads the
 * service key at that path from CachedParameterService and sends both that key and a context token
 * derived from it as headers. A host that matches none of the URLs raises RaasSupplyException.
 */
package com.dortavik.raas.supply.zuul;

import com.netflix.zuul.ZuulFilter;
import com.netflix.zuul.context.RequestContext;
import com.dortavik.raas.raas_auth.service.TokenValidationService;
import com.dortavik.raas.supply.exception.RaasSupplyException;
import com.dortavik.raas.supply.service.AuthContextService;
import com.dortavik.raas.supply.service.CachedParameterService;

import java.beans.ConstructorProperties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class InterServiceAuthFilter extends ZuulFilter {

  private final CachedParameterService cachedParameterService;
  private final TokenValidationService tokenValidationService;
  private final AuthContextService authContextService;
  /**
   * Each *BaseUrl / *AuthPath pair maps one routed host to the parameter path that holds its
   * service key.
   */
  @Value("${trip-management.auth.path}")
  private String tripAuthPath;

  @Value("${trip-management.base.url}")
  private String tripBaseUrl;

  @Value("${relay.auth.path}")
  private String relayAuthPath;

  @Value("${relay.base.url}")
  private String relayBaseUrl;

  @Value("${demand.auth.path}")
  private String demandAuthPath;

  @Value("${demand.base.url}")
  private String demandBaseUrl;

  @Value("${matching.auth.path}")
  private String matchingAuthPath;

  @Value("${matching-service.base.url}")
  private String matchingBaseUrl;

  @Value("${sso.route.url}")
  private String ssoRouteUrl;

  @Override
  public String filterType() {
    return "pre";
  }

  @Override
  public int filterOrder() {
    // Zuul runs filters of one type in ascending order, so this filter runs after pre filters with
    // a lower number.
    return 99;
  }

  @Override
  public boolean shouldFilter() {
    return RequestContext.getCurrentContext().getRouteHost() != null
        && RequestContext.getCurrentContext().sendZuulResponse();
  }

  @Override
  public Object run() {

    // Called for every filtered request, SSO routes included, before the route is checked.
    authContextService.populateContextFromOAuth(null);
    RequestContext context = RequestContext.getCurrentContext();

    // SSO routes are forwarded without inter-service headers
    if (!context.getRouteHost().toString().equals(ssoRouteUrl)) {
      // The key is looked up on each request, and the same key feeds both the Service-key header
      // and the Context token.
      final String key = cachedParameterService.getParameter(getServiceBasedPathAuth(context));
      context.addZuulRequestHeader("Service-key", key);
      context.addZuulRequestHeader("Context", tokenValidationService.getContextToken(key));
    }
    return null;
  }

  // Resolves the parameter path of the service key for the routed host
  private String getServiceBasedPathAuth(RequestContext requestContext) {
    if (requestContext.getRouteHost().toString().equals(tripBaseUrl)) {
      return tripAuthPath;
    } else if (requestContext.getRouteHost().toString().equals(relayBaseUrl)) {
      return relayAuthPath;
    } else if (requestContext.getRouteHost().toString().equals(demandBaseUrl)) {
      return demandAuthPath;
    } else if (requestContext.getRouteHost().toString().equals(matchingBaseUrl)) {
      return matchingAuthPath;
    }
    throw new RaasSupplyException("Invalid route");
  }

  /**
   * The constructor receives the three collaborators by injection and names its parameters for
   * frameworks that bind by property name.
   */
  @ConstructorProperties({"cachedParameterService", "tokenValidationService", "authContextService"})
  @Autowired
  public InterServiceAuthFilter(final CachedParameterService cachedParameterService,
      final TokenValidationService tokenValidationService,
      final AuthContextService authContextService) {
    this.cachedParameterService = cachedParameterService;
    this.tokenValidationService = tokenValidationService;
    this.authContextService = authContextService;
  }
}
