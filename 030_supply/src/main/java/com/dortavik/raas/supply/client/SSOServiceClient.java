/*
 * Declares a Feign HTTP client whose base URL comes from the sso.service.feign.url property.
 * Spring generates the implementation, turning each method call into an HTTP request and decoding
 * the reply into a Response wrapper.
 */
package com.dortavik.raas.supply.client;

import com.dortavik.oauth2.resource.controller.Response;
import com.dortavik.oauth2.resource.model.LdapUser;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "sso-service-client", url = "#{'${sso.service.feign.url}'}")
public interface SSOServiceClient {

  /**
   * Posts the map as a form-encoded body, matching the declared consumes type, and returns the
   * token wrapped in Response.
   */
  @RequestMapping(value = "/sso/token",
          method = RequestMethod.POST,
          consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
  Response<OAuth2AccessToken> resetToken(@RequestBody MultiValueMap<String, String> multiValueMap);

  /**
   * Each element of groupCn is sent as a repeated query parameter, alongside the single groupOu
   * value.
   */
  @RequestMapping(value = "/group/users",
          method = RequestMethod.GET)
  Response<List<LdapUser>> fetchUsersFromGroup(@RequestParam(name = "groupCn") List<String> groupCn,
                                               @RequestParam(name = "groupOu") String groupOu);

  @RequestMapping(value = "/multiple-users",
          method = RequestMethod.GET)
  Response<List<LdapUser>> fetchMultipleUsers(@RequestParam(name = "usernames") List<String> usernames);

  /**
   * The bearerToken string is sent as the Authorization header exactly as given, and the user is
   * serialized into the request body.
   */
  @PostMapping(value = "/user")
  Response<LdapUser> createUser(@RequestHeader(name = "Authorization") String bearerToken,
                                @RequestBody LdapUser ldapUser);

}
