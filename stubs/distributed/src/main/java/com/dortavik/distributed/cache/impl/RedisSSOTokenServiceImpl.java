// Stand-in for the distributed library's SSO service token: a client-credentials token from SSO, cached in Redis.
package com.dortavik.distributed.cache.impl;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RBucket;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Asks {@code POST <sso.service.feign.url>/sso/token} (form: grant_type=client_credentials,
 * client_id, client_secret) for a token, whose reply is {"status":"SUCCESS","data":{"access_token":
 * ..., "expires_in": seconds}}, and keeps it in Redis until shortly before it expires.
 */
public class RedisSSOTokenServiceImpl {

  private static final String KEY_PREFIX = "sso:token:";
  private static final long EXPIRY_MARGIN_SECONDS = 30;

  private final RedissonClient redissonClient;
  private final RestTemplate restTemplate = new RestTemplate();

  @Value("${sso.service.feign.url}")
  private String ssoUrl;

  @Value("${sso.client.id}")
  private String clientId;

  @Value("${sso.client.secret}")
  private String clientSecret;

  public RedisSSOTokenServiceImpl(RedissonClient redissonClient) {
    this.redissonClient = redissonClient;
  }

  /** The value for an Authorization header: "Bearer " and the token. */
  public String getAuthToken() {
    RBucket<String> cached = redissonClient.getBucket(KEY_PREFIX + clientId);
    String token = cached.get();
    if (token == null) {
      JsonNode data = requestToken();
      token = data.path("access_token").asText();
      long expiresIn = data.path("expires_in").asLong(0) - EXPIRY_MARGIN_SECONDS;
      if (expiresIn > 0) {
        cached.set(token, expiresIn, TimeUnit.SECONDS);
      }
    }
    return "Bearer " + token;
  }

  private JsonNode requestToken() {
    MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
    form.add("grant_type", "client_credentials");
    form.add("client_id", clientId);
    form.add("client_secret", clientSecret);
    HttpHeaders headers = new HttpHeaders();
    headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
    JsonNode reply = restTemplate.postForObject(ssoUrl + "/sso/token",
        new HttpEntity<>(form, headers), JsonNode.class);
    if (reply == null || !"SUCCESS".equals(reply.path("status").asText())
        || reply.path("data").path("access_token").asText().isEmpty()) {
      throw new IllegalStateException("SSO gave no service token: " + reply);
    }
    return reply.path("data");
  }
}
