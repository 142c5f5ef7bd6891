/*
 * Registers six downstream clients at startup. Each client gets a base URL from application
 * properties, together with a value fetched from the parameter store under the name held in an
 * auth-path property. Lombok builds the autowired constructor for the final client fields, and the
 * @Value fields are injected after that, before init runs.
 */
package com.dortavik.raas.supply.service;

import com.dortavik.raas.matching.client.service.SupplyMatchingService;
import com.dortavik.raas.metadata.client.service.CompanyClient;
import com.dortavik.raas.metadata.client.service.UserClient;
import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.order.metadata.DocumentUploadServiceClient;
import com.dortavik.raas.order.metadata.OrderClient;
import com.dortavik.raas.trip_management.TripManagementClient;

import javax.annotation.PostConstruct;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@RequiredArgsConstructor(onConstructor = @__({@Autowired}))
@Service
public class StartupService {

  private static final Logger log = LoggerFactory.getLogger(StartupService.class);
  private final CachedParameterService cachedParameterService;
  private final DocumentUploadServiceClient documentUploadServiceClient;
  private final VehicleClient vehicleClient;
  private final SupplyMatchingService supplyMatchingService;
  private final UserClient userClient;
  private final OrderClient orderClient;
  private final CompanyClient companyClient;
  private final TripManagementClient tripManagementClient;

  @Value("${trip-management.base.url}")
  private String tripManagementBaseUrl;

  @Value("${trip-management.auth.path}")
  private String tripManagementAuthPath;

  @Value("${vehicle.base.url}")
  private String vehicleBaseUrl;

  @Value("${vehicle.auth.path}")
  private String vehicleAuthPath;

  @Value("${matching-service.base.url}")
  private String supplyMatchingBaseUrl;

  @Value("${matching-service.auth.path}")
  private String supplyMatchingAuthPath;

  @Value("${order-metadata.base.url}")
  private String orderMetadataBaseUrl;

  @Value("${order-metadata.auth.path}")
  private String orderMetadataAuthPath;

  @Value("${service.auth.path}")
  private String authPath;

  @Value("${metadata.backend.base.url}")
  private String metadataBaseUrl;

  // Runs once after injection. An unresolvable property placeholder fails the context before this
  // point, and an exception from any lookup or registration here stops this bean from being
  // created, so the clients after it stay unregistered.
  @PostConstruct
  public void init() {
    documentUploadServiceClient.registerWebServiceUrl(
        orderMetadataBaseUrl, cachedParameterService.getParameter(orderMetadataAuthPath));
    vehicleClient.registerWebServiceUrl(
        vehicleBaseUrl, cachedParameterService.getParameter(vehicleAuthPath));
    supplyMatchingService.registerWebServiceUrl(
        supplyMatchingBaseUrl, cachedParameterService.getParameter(supplyMatchingAuthPath));
    // The last three registrations share the authPath value, so because of the cache only the
    // first of them reaches the parameter store.
    userClient.registerWebServiceUrl(metadataBaseUrl, cachedParameterService.getParameter(authPath));
    orderClient.registerWebServiceUrl(
        orderMetadataBaseUrl, cachedParameterService.getParameter(authPath));
    companyClient.registerWebServiceUrl(
        metadataBaseUrl, cachedParameterService.getParameter(authPath));
    tripManagementClient.registerWebServiceUrl(
        tripManagementBaseUrl, cachedParameterService.getParameter(tripManagementAuthPath));
  }
}
