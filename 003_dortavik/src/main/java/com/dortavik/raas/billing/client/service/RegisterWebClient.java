/*
 * Contract for pointing a client at a remote service before it is used.
 */
package com.dortavik.raas.billing.client.service;

public interface RegisterWebClient {

  public void registerWebServiceUrl(String url, String header, String configName);
}
