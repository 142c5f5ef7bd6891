/*
 * Checks the shared service key and carries user details between services as a signed JWT. init
 * loads the expected key, and verifyToken compares incoming keys with it. getContextToken packs
 * the thread's RaasUserContext into a one-hour token, and populateContext unpacks such a token
 * into the receiving thread's context and the log MDC.
 */
package com.dortavik.raas.raas_auth.service.impl;

import com.dortavik.raas.raas_auth.context.RaasUserContext;
import com.dortavik.raas.raas_auth.enums.UserContextClaims;
import com.dortavik.raas.raas_auth.exception.RaasAuthenticationException;
import com.dortavik.raas.raas_auth.service.TokenValidationService;
import com.dortavik.raas.raas_aws.ParameterStoreService;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.log4j.MDC;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class TokenValidationServiceImpl implements TokenValidationService {

    private final static String MCD_DATA_KEY = "mdcData";

    public static final String CONTEXT_HEADER_KEY = "Context";

    private final static String MCD_DATA_FORMAT = "[appId:%s | username:%s | email:%s]";

    private final ParameterStoreService parameterStoreService;

    @Value("${service.auth.path}")
    private String serviceAuthPath;

    @Value("${awsParameterStorePropertySource.enabled:true}")
    private Boolean awsParameterStorePropertySourceEnabled;

    @Value("${service.name:service}")
    private String service;

    /**
     * Expected incoming key, and also the base of populateContext's verification key; while it is
     * null, verifyToken rejects everything.
     */
    private String serviceAuthToken;

    @PostConstruct
    public void init() {
        setToken();
    }

    /**
     * Signing and parsing both pass their key through this, so they match only when given the same
     * raw key.
     */
    private String formatSecretKey(String key) {
        return "00000000000000000000" + key;
    }

    @Override
    public void verifyToken(String token) {
        // MessageDigest.isEqual compares the byte arrays without stopping at the first differing
        // byte.
        if (serviceAuthToken == null || !MessageDigest.isEqual(token.getBytes(StandardCharsets.UTF_8),
            serviceAuthToken.getBytes(StandardCharsets.UTF_8))) {
            throw new RaasAuthenticationException("Invalid service access credentials");
        }
    }

    @Override
    public void setToken() {
        // When enabled, serviceAuthPath names a parameter fetched from the store; otherwise the
        // property value itself is the key.
        if (awsParameterStorePropertySourceEnabled) {
            Map<String, String> authValidations = parameterStoreService
                .getParametersByName(Collections.singletonList(serviceAuthPath));
            serviceAuthToken = authValidations.get(serviceAuthPath);
        } else {
            serviceAuthToken = serviceAuthPath;
        }
    }

    /**
     * Returns the argument unchanged; the field is not read.
     */
    @Override
    public String getToken(String serviceAuthToken) {
        return serviceAuthToken;
    }

    @Override
    public String getContextToken(String serviceAuthToken) {
        // Roles travel comma-joined, e.g. {admin, viewer} becomes "admin,viewer" in set order;
        // accessRoleSet is not sent.
        final RaasUserContext context = RaasUserContext.current();
        // Signs with the caller's key, while the receiver verifies with its own serviceAuthToken,
        // so both must hold the same key.
        return Jwts.builder()
            .setIssuedAt(DateTime.now().toDate()).setExpiration(DateTime.now().plusHours(1)
                .toDate())
            .claim(UserContextClaims.USER_NAME.getKey(), context.getUsername())
            .claim(UserContextClaims.FIRST_NAME.getKey(), context.getFirstName())
            .claim(UserContextClaims.LAST_NAME.getKey(), context.getLastName())
            .claim(UserContextClaims.MOBILE.getKey(), context.getContactNumber())
            .claim(UserContextClaims.EMAIL.getKey(), context.getEmail())
            .claim(UserContextClaims.TOKEN.getKey(), context.getToken())
            .claim(UserContextClaims.ROLE.getKey(), String.join(",", context.getRaasAccessRoleSet()))
            .signWith(SignatureAlgorithm.HS512, formatSecretKey(serviceAuthToken))
            .compact();
    }

    @Override
    public void populateContext(String contextToken) {
        final Claims claims;
        try {
            // Parsing also rejects a bad signature or an expired token by throwing into the catch
            // below.
            claims = (Claims) Jwts.parser().setSigningKey(formatSecretKey(serviceAuthToken))
                .parseClaimsJws(contextToken).getBody();
            RaasUserContext raasUserContext = RaasUserContext.current();
            raasUserContext.setContactNumber(claims.get(UserContextClaims.MOBILE.getKey(), String.class));
            raasUserContext.setFirstName(claims.get(UserContextClaims.FIRST_NAME.getKey(), String.class));
            raasUserContext.setLastName(claims.get(UserContextClaims.LAST_NAME.getKey(), String.class));
            raasUserContext.setUsername(claims.get(UserContextClaims.USER_NAME.getKey(), String.class));
            raasUserContext.setToken(claims.get(UserContextClaims.TOKEN.getKey(), String.class));
            raasUserContext.setEmail(claims.get(UserContextClaims.EMAIL.getKey(), String.class));
            // An empty role string splits into one empty string, so the set then holds ""; a
            // missing role claim throws here, after the fields above are already set.
            raasUserContext.setRaasAccessRoleSet(
                Stream.of(claims.get(UserContextClaims.ROLE.getKey(), String.class).split(","))
                    .collect(Collectors.toSet()));
            final String name = String.join(" ", raasUserContext.getFirstName(), raasUserContext.getLastName());
            MDC.put(MCD_DATA_KEY, String.format(MCD_DATA_FORMAT, service, name, raasUserContext.getEmail()));

        } catch (Exception e) {
            // Failures are logged, not thrown, so the request continues with whatever context was
            // set.
            log.error("Invalid JWT signature", e);
        }
    }
}
