/*
 * Clears RaasUserContext when each servlet request ends, and does nothing when a request starts.
 * It is registered both as a Spring service and as a servlet listener through @WebListener.
 */
package com.dortavik.raas.relay.listener.web;

import com.dortavik.raas.raas_auth.context.RaasUserContext;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.annotation.WebListener;

import org.springframework.stereotype.Service;

@Service
@WebListener
public class RequestContextListener implements ServletRequestListener {

  @Override
  public void requestDestroyed(ServletRequestEvent servletRequestEvent) {
    RaasUserContext.clear();
  }

  @Override
  public void requestInitialized(ServletRequestEvent servletRequestEvent) {
  }

}
