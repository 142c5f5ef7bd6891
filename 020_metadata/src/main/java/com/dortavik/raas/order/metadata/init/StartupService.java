/*
 * Points the trip management client and the e-way bill client at their configured endpoints once
 * this bean's dependencies are injected. Both clients have to be registered before any service
 * sends calls through them.
 */
package com.dortavik.raas.order.metadata.init;

import com.dortavik.raas.order.metadata.MatchingClient;
import com.dortavik.raas.order.metadata.OrderClient;
import com.dortavik.raas.order.metadata.config.EwaybillServiceConfig;
import com.dortavik.raas.order.metadata.config.TripManagementConfig;
import com.dortavik.raas.trip_management.TripManagementClient;
import com.telrenor.athena.base.enums.RequestSourceEnum;

import javax.annotation.PostConstruct;

import org.eldanex.client.service.EwaybillClientService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@Qualifier("startupService")
public class StartupService {

  @Autowired
  private TripManagementClient tripManagementClient;

  @Autowired
  private TripManagementConfig tripManagementConfig;

  @Autowired
  private EwaybillClientService ewaybillClientService;

  @Autowired
  private EwaybillServiceConfig ewaybillServiceConfig;

  @Autowired
  private MatchingClient matchingClient;

  @Autowired
  private OrderClient orderClient;

  /**
   * This service's own address and key, for the client test endpoints that call it back.
   */
  @Value("${raas.order.metadata.baseUrl}")
  private String orderMetadataBaseUrl;

  @Value("${raas.order.metadata.token}")
  private String orderMetadataToken;

  /*
   * Registers the web service URLs of the external clients on startup.
   */
  @PostConstruct
  public void startupService() {
    tripManagementClient.registerWebServiceUrl(tripManagementConfig.getBaseUrl(), tripManagementConfig.getToken());
    // Registers the e-way bill client under the DEMAND request source, using the configured
    // username and password. EwaybillExternalServiceImpl sets DEMAND as the system in every
    // AdminAuthDto it builds.
    ewaybillClientService.registerWebServiceUrl(ewaybillServiceConfig.getUrl(),
        RequestSourceEnum.DEMAND,
        ewaybillServiceConfig.getUsername(),
        ewaybillServiceConfig.getPassword());
    matchingClient.registerWebServiceUrl(orderMetadataBaseUrl, orderMetadataToken);
    orderClient.registerWebServiceUrl(orderMetadataBaseUrl, orderMetadataToken);
  }

}
