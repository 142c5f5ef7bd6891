/*
 * Keeps the base URL and secret key that subclasses use to build request URLs and authentication
 * headers, and registers the URL with the shared TransportService under a config name.
 */
package com.dortavik.raas.billing.client.service.impl;

import com.dortavik.raas.billing.client.service.RegisterWebClient;
import com.telrenor.athena.base.service.TransportService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RegisterWebClientImpl implements RegisterWebClient {

  protected String baseUrl;

  protected String secretKey;


  @Autowired
  protected TransportService transportService;

  @Override
  public void registerWebServiceUrl(String url, String secretKey, String configName) {
    // Each call overwrites both fields, so in this singleton bean the last registration applies to
    // every caller.
    baseUrl = url;
    this.secretKey = secretKey;
    transportService.registerService(url, configName);
  }
}
