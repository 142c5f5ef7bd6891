/*
 * Clears RaasUserContext each time a servlet request is destroyed. It does nothing when a request
 * starts.
 */
package com.dortavik.raas.order.metadata.listener.web;

import com.dortavik.raas.raas_auth.context.RaasUserContext;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.annotation.WebListener;

import org.springframework.stereotype.Service;

@Service
@WebListener
public class RequestContextListener implements ServletRequestListener {

  @Override
  public void requestDestroyed(ServletRequestEvent sre) {
    RaasUserContext.clear();
  }

  @Override
  public void requestInitialized(ServletRequestEvent sre) {
  }
}
