/*
 * Registers base URLs with four metadata clients once, after the bean is built and injected. The
 * order client gets the order-metadata URL, and the company, user and vehicle clients share the
 * metadata-backend URL. Each client also receives the parameter-store value named by
 * service.auth.path, fetched through CachedParameterService.
 */
package com.dortavik.raas.trip_management.init;

import com.dortavik.raas.metadata.client.service.CompanyClient;
import com.dortavik.raas.metadata.client.service.UserClient;
import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.order.metadata.OrderClient;
import com.dortavik.raas.trip_management.service.CachedParameterService;

import javax.annotation.PostConstruct;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class StartupService {

  private final CachedParameterService cachedParameterService;
  private final OrderClient orderClient;
  private final CompanyClient companyClient;
  private final UserClient userClient;
  private final VehicleClient vehicleClient;

  /**
   * Holds a parameter name, not its value; the value is looked up when the clients are registered.
   */
  @Value("${service.auth.path}")
  private String tripAuthPath;

  @Value("${metadata-backend.base.url}")
  private String metadataBackendBaseUrl;

  @Value("${order-metadata.base.url}")
  private String orderMetadataBaseUrl;

  @PostConstruct
  public void init() {
    orderClient.registerWebServiceUrl(orderMetadataBaseUrl,
        cachedParameterService.getParameter(tripAuthPath));
    companyClient.registerWebServiceUrl(metadataBackendBaseUrl,
        cachedParameterService.getParameter(tripAuthPath));
    userClient.registerWebServiceUrl(metadataBackendBaseUrl,
        cachedParameterService.getParameter(tripAuthPath));
    vehicleClient.registerWebServiceUrl(metadataBackendBaseUrl,
        cachedParameterService.getParameter(tripAuthPath));
  }
}
