/*
 * Registers the service URL and auth value, read from application properties, with the metadata
 * VehicleClient and the TripManagementClient once when the bean is initialised.
 */
package com.dortavik.raas.relay.service;

import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.trip_management.TripManagementClient;

import javax.annotation.PostConstruct;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@RequiredArgsConstructor(onConstructor = @__(@Autowired))
@Component
public class ClientInitializationService {

  private final VehicleClient vehicleClient;
  private final TripManagementClient tripClient;

  @Value("${metadata.service.auth}")
  private String metadataAuth;

  @Value("${metadata.url}")
  private String metadataUrl;

  @Value("${trip.service.auth}")
  private String tripAuth;

  @Value("${trip.url}")
  private String tripUrl;

  @PostConstruct
  public void initializeClients() {
    vehicleClient.registerWebServiceUrl(metadataUrl, metadataAuth);
    tripClient.registerWebServiceUrl(tripUrl, tripAuth);
  }

}
