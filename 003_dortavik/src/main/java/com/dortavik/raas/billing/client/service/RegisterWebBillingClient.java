package com.dortavik.raas.billing.client.service;

/**
 * Stores the base url and secret key and registers the service under the given config name
 */
public interface RegisterWebBillingClient {
  void registerWebServiceUrl(String url, String secretKey, String configName);
}
