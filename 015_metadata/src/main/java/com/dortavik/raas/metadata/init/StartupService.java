/*
 * Reads the RAAS metadata base URL and client token from configuration and hands the same pair to
 * the document, company, user and vehicle clients. Because it is a PostConstruct method, it runs
 * once, after field injection has filled these fields.
 */
package com.dortavik.raas.metadata.init;

import com.dortavik.raas.metadata.client.service.CompanyClient;
import com.dortavik.raas.metadata.client.service.DocumentClient;
import com.dortavik.raas.metadata.client.service.UserClient;
import com.dortavik.raas.metadata.client.service.VehicleClient;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class StartupService {

  private static final Logger log = LoggerFactory.getLogger(StartupService.class);

  @Autowired private DocumentClient documentClient;

  @Autowired private CompanyClient companyClient;

  @Autowired private UserClient userClient;

  @Autowired private VehicleClient vehicleClient;

  @Value("${raas.metadata.url}")
  private String raasBaseUrl;

  @Value("${raas.client.token}")
  private String raasClientToken;

  /**
   * The four calls are independent of each other. If any one throws, the calls after it do not run
   * and creation of this bean fails.
   */
  @PostConstruct
  public void startupService() {
    documentClient.registerWebServiceUrl(raasBaseUrl, raasClientToken);
    companyClient.registerWebServiceUrl(raasBaseUrl, raasClientToken);
    userClient.registerWebServiceUrl(raasBaseUrl, raasClientToken);
    vehicleClient.registerWebServiceUrl(raasBaseUrl, raasClientToken);
  }
}
