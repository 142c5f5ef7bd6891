/*
 * Acts as both a Spring service and a servlet listener. It calls UserContext.clear() when each
 * request is destroyed, so UserContext is reset after every request whatever its outcome.
 */
package com.dortavik.raas.metadata.listener.web;

import com.dortavik.finance.context.UserContext;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.annotation.WebListener;

import org.springframework.stereotype.Service;

@Service
@WebListener
public class RequestContextListener implements ServletRequestListener {
  @Override
  public void requestDestroyed(ServletRequestEvent sre) {
    UserContext.clear();
  }

  @Override
  public void requestInitialized(ServletRequestEvent sre) {
    //No operations at present
  }
}
