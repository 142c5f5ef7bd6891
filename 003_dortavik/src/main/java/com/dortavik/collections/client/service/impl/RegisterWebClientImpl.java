/*
 * Holds the base URL and key that subclasses use to build and authenticate their requests, and
 * registers the URL with the shared transport service. Both fields stay null until
 * registerWebServiceUrl is called.
 */
package com.dortavik.collections.client.service.impl;

import com.dortavik.collections.client.service.RegisterWebClient;
import com.telrenor.athena.base.service.TransportService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RegisterWebClientImpl implements RegisterWebClient {

  @Autowired protected TransportService transportService;

  protected String baseUrl;

  protected String secretKey;

  public void registerWebServiceUrl(String url, String secretKey, String initials) {
    this.baseUrl = url;
    this.secretKey = secretKey;
    // Depends on the injected transportService, so this call fails if it runs before Spring has
    // wired the bean.
    transportService.registerService(url, initials);
  }
}
