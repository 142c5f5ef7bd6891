/*
 * Copies the current Spring Security OAuth2 authentication into RaasUserContext and writes a
 * logging tag into the log4j MDC. It stores the given token, the principal name, the authority
 * strings and four request parameters, and it reports success as a boolean rather than throwing.
 */
package com.dortavik.raas.supply.service;

import com.dortavik.raas.raas_auth.context.RaasUserContext;
import com.dortavik.raas.supply.exception.RaasSupplyException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.stereotype.Service;

@Service
public class AuthContextService {

  private static final String EMAIL_KEY = "email";
  private static final String MOBILE_KEY = "mobile";
  private static final String FIRST_NAME_KEY = "first_name";
  private static final String LAST_NAME_KEY = "last_name";
  private static final String MCD_DATA_FORMAT = "[appId:raas-supply | username:%s | email:%s]";
  private static final String MCD_DATA_KEY = "mdcData";

  /**
   * Method to populate Authentication context into session context. Returns true if context
   * populated, false otherwise
   */
  public boolean populateContextFromOAuth(final String token) {
    try {
      OAuth2Authentication authentication =
          (OAuth2Authentication) SecurityContextHolder.getContext().getAuthentication();
      // A missing authentication, one that fails the OAuth2 cast, or any later error is caught
      // below and gives false, possibly after some context fields were already set.
      if (authentication == null) {
        throw new RaasSupplyException("Something went wrong in Authentication Interceptor");
      }
      RaasUserContext userContext = RaasUserContext.current();
      userContext.setToken(token);
      userContext.setUsername(authentication.getName());
      Set<String> authorities = new HashSet<>();
      for (GrantedAuthority each : authentication.getAuthorities()) {
        authorities.add(each.getAuthority());
      }
      userContext.setAccessRoleSet(authorities);
      userContext.setRaasAccessRoleSet(authorities);
      Map<String, String> map = authentication.getOAuth2Request().getRequestParameters();
      // Absent parameters become empty strings rather than null.
      userContext.setEmail(map.getOrDefault(EMAIL_KEY, ""));
      userContext.setContactNumber(map.getOrDefault(MOBILE_KEY, ""));
      userContext.setFirstName(map.getOrDefault(FIRST_NAME_KEY, ""));
      userContext.setLastName(map.getOrDefault(LAST_NAME_KEY, ""));
      // The name is read back from the context: first name "A" and last name "B" give "A B", and
      // with neither present the name is a single space.
      String name =
          String.join(
              " ", RaasUserContext.current().getFirstName(), RaasUserContext.current().getLastName());
      String mdcData =
          String.format(MCD_DATA_FORMAT, name, RaasUserContext.current().getEmail());
      // The MDC entry goes under mdcData and, for the values above with no email sent, reads
      // "[appId:raas-supply | username:A B | email:]".
      MDC.put(MCD_DATA_KEY, mdcData);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  @Autowired
  public AuthContextService() {}
}
