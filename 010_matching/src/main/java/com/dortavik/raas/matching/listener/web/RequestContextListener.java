package com.dortavik.raas.matching.listener.web;

import com.dortavik.raas.raas_auth.context.RaasUserContext;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.annotation.WebListener;

import org.springframework.stereotype.Service;

/**
 * @description: Context listener to clear the user context at the end of the request
 */
@Service
@WebListener
public class RequestContextListener implements ServletRequestListener {
  @Override
  public void requestDestroyed(ServletRequestEvent sre) {
    RaasUserContext.clear();
  }

  @Override
  public void requestInitialized(ServletRequestEvent sre) {}
}
