/*
 * Creates an SSO user from an onboarding event: the event is mapped to an LdapUser, a token is
 * fetched from the Redis-backed token service, and the user is posted through SSOServiceClient. A
 * success or an already-exists failure ends normally, and any other reply throws
 * RaasSupplyException to the caller.
 */
package com.dortavik.raas.supply.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.distributed.cache.impl.RedisSSOTokenServiceImpl;
import com.dortavik.oauth2.resource.controller.Response;
import com.dortavik.oauth2.resource.model.LdapUser;
import com.dortavik.raas.communication.dto.order.supply.UserOnBoardingEvent;
import com.dortavik.raas.supply.client.SSOServiceClient;
import com.dortavik.raas.supply.exception.RaasSupplyException;
import com.dortavik.raas.supply.service.UserOnBoardingService;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
@Slf4j
public class UserOnBoardingServiceImpl implements UserOnBoardingService {

  private final RedisSSOTokenServiceImpl redisSSOTokenService;
  private final SSOServiceClient ssoServiceClient;
  private final ObjectMapper objectMapper;

  @Override
  public void createSSOUser(UserOnBoardingEvent userOnBoardingEvent) {
    createSsoUser(convert(userOnBoardingEvent));
  }

  /**
   * Only name and phone come from the event. The name fills both name and first name, while the
   * last name and ou are fixed values.
   */
  private LdapUser convert(UserOnBoardingEvent user) {
    LdapUser ldapUser = new LdapUser();
    ldapUser.setName(user.getName());
    ldapUser.setFirstName(user.getName());
    ldapUser.setLastName(".");
    ldapUser.setOu("external-clients");
    ldapUser.setContactNumber(user.getPhone());
    return ldapUser;
  }

  private void createSsoUser(LdapUser ldapUser) {
    // A token is fetched for every call and passed on as the Authorization header.
    final String bearerToken = redisSSOTokenService.getAuthToken();
    try {
      // Serialization is only for this log line; a JSON failure is ignored and creation continues.
      log.info("Creating sso user {}", objectMapper.writeValueAsString(ldapUser));
    } catch (JsonProcessingException e) {

    }
    final Response<LdapUser> createUserResponse = ssoServiceClient.createUser(bearerToken, ldapUser);
    // A duplicate counts as success only when a FAILURE reply carries exactly this message. Any
    // other text or status falls to the exception branch.
    if(createUserResponse.getStatus().equals(Response.RequestStatus.SUCCESS)) {
      log.info("User successfully created {}", ldapUser.getContactNumber());
    } else if (createUserResponse.getStatus().equals(Response.RequestStatus.FAILURE) && "Email, mobile number or employee code already exists"
        .equals(createUserResponse.getErrorMessage())){
      log.info("User already exists {}", ldapUser.getContactNumber());
    } else {
      log.error("Failed to create user {}, {}", ldapUser, createUserResponse.getErrorMessage());
      throw new RaasSupplyException("Failed to create user %s message %s", ldapUser.getContactNumber(), createUserResponse.getErrorMessage());
    }
  }
}
