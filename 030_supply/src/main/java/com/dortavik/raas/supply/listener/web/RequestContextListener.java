/*
 * Clears RaasUserContext whenever the servlet container finishes a request, so user data that
 * AuthContextService set while handling one request is not left in place for later requests.
 */
package com.dortavik.raas.supply.listener.web;

import com.dortavik.raas.raas_auth.context.RaasUserContext;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.annotation.WebListener;

import org.springframework.stereotype.Service;

@Service
@WebListener
public class RequestContextListener implements ServletRequestListener {

  @Override
  public void requestDestroyed(final ServletRequestEvent sre) {
    RaasUserContext.clear();
  }

  @Override
  public void requestInitialized(final ServletRequestEvent sre) {
    // nothing to do
  }
}
