/*
 * Single call for giving a client its web service URL, key and configuration name.
 */
package com.dortavik.collections.client.service;

public interface RegisterWebClient {
  void registerWebServiceUrl(String url, String password, String configName);
}
