/*
 * Guards each incoming handler call by requiring a Service-key header that matches this service's
 * configured token. When a Context header is also present, it loads the caller's user data from it
 * into the thread's RaasUserContext. afterCompletion then wipes that thread state, so a pooled
 * thread starts the next request empty.
 */
package com.dortavik.raas.raas_auth.interceptor;

import com.dortavik.raas.raas_auth.context.RaasUserContext;
import com.dortavik.raas.raas_auth.exception.RaasAuthenticationException;
import com.dortavik.raas.raas_auth.service.TokenValidationService;
import com.dortavik.raas.raas_auth.service.impl.TokenValidationServiceImpl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;

import org.apache.log4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class InterServiceValidationInterceptor extends HandlerInterceptorAdapter {

    private final TokenValidationService tokenValidationService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // OPTIONS requests pass without any headers being checked.
        if (request.getMethod().equals(HttpMethod.OPTIONS.toString())) {
            return true;
        }
        String requestAuthToken = request.getHeader("Service-key");
        if (requestAuthToken != null) {
            // Throws RaasAuthenticationException on a mismatch, so the Context header is read only
            // after the key is accepted.
            tokenValidationService.verifyToken(requestAuthToken);
            String contextToken = request.getHeader(TokenValidationServiceImpl.CONTEXT_HEADER_KEY);
            // Without a Context header the thread's context stays empty; an unparseable one is
            // only logged by populateContext.
            if (contextToken != null) {
                tokenValidationService.populateContext(contextToken);
            }
            return true;
        } else {
            /*throw invalid service error*/
            throw new RaasAuthenticationException("Missing service access credentials");
        }

    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler,
                                @Nullable Exception ex) {
        RaasUserContext.clear();
        MDC.clear();
    }
}
