// Stand-in for the oauth2 library's resource-server setup: bearer tokens are checked with the SSO service.
package com.dortavik.oauth2.resource.config;

import com.dortavik.distributed.cache.impl.RedisSSOTokenServiceImpl;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableResourceServer;
import org.springframework.security.oauth2.config.annotation.web.configuration.ResourceServerConfigurerAdapter;
import org.springframework.security.oauth2.config.annotation.web.configurers.ResourceServerSecurityConfigurer;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.OAuth2Request;
import org.springframework.security.oauth2.provider.token.DefaultAccessTokenConverter;
import org.springframework.security.oauth2.provider.token.RemoteTokenServices;

/**
 * Every request needs a bearer token that the SSO service accepts ({@code POST
 * <sso.check.token.url>} with form field {@code token}, client credentials as HTTP Basic; the
 * reply is the token's claims), except the paths in {@code oauth2.resource.permit.paths}. The
 * claims email, mobile, first_name and last_name become request parameters of the
 * OAuth2Request, where the services read them.
 */
@Configuration
@EnableResourceServer
@Import(RedisSSOTokenServiceImpl.class)
public class OAuth2ResourceConfig extends ResourceServerConfigurerAdapter {

  private static final String[] USER_CLAIMS = {"email", "mobile", "first_name", "last_name"};

  @Value("${oauth2.resource.permit.paths:/ping,/internal/**,/whatsapp/**,/error}")
  private String[] permitPaths;

  @Value("${sso.check.token.url:${sso.service.feign.url}/oauth/check_token}")
  private String checkTokenUrl;

  @Value("${sso.client.id}")
  private String clientId;

  @Value("${sso.client.secret}")
  private String clientSecret;

  @Bean
  public RemoteTokenServices remoteTokenServices() {
    RemoteTokenServices tokenServices = new RemoteTokenServices();
    tokenServices.setCheckTokenEndpointUrl(checkTokenUrl);
    tokenServices.setClientId(clientId);
    tokenServices.setClientSecret(clientSecret);
    tokenServices.setAccessTokenConverter(new ClaimsAccessTokenConverter());
    return tokenServices;
  }

  @Override
  public void configure(ResourceServerSecurityConfigurer resources) {
    resources.resourceId(null).tokenServices(remoteTokenServices()).stateless(true);
  }

  @Override
  public void configure(HttpSecurity http) throws Exception {
    http.authorizeRequests()
        .antMatchers(permitPaths).permitAll()
        .anyRequest().authenticated();
  }

  static class ClaimsAccessTokenConverter extends DefaultAccessTokenConverter {

    @Override
    public OAuth2Authentication extractAuthentication(Map<String, ?> claims) {
      OAuth2Authentication authentication = super.extractAuthentication(claims);
      OAuth2Request request = authentication.getOAuth2Request();
      Map<String, String> parameters = new HashMap<>(request.getRequestParameters());
      for (String claim : USER_CLAIMS) {
        if (claims.get(claim) != null) {
          parameters.put(claim, String.valueOf(claims.get(claim)));
        }
      }
      return new OAuth2Authentication(request.createOAuth2Request(parameters),
          authentication.getUserAuthentication());
    }
  }
}
