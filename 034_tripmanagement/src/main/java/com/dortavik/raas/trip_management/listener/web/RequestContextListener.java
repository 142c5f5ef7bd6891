/*
 * Clears RaasUserContext when each servlet request ends, so what one request stored there is not
 * left for later work; a starting request needs no action.
 */
package com.dortavik.raas.trip_management.listener.web;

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
    // NoOp
  }
}
