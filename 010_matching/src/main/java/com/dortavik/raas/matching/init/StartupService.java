/*
 * Points four remote service clients at their endpoints once, at startup. Spring builds the bean
 * with the injected clients, fills the URL and token fields from configuration properties, then
 * calls the init method. That method registers a URL and a token with each client. The vehicle and
 * company clients share the metadata URL, the trip and matching clients have their own, and every
 * client gets the same metadata token.
 */
package com.dortavik.raas.matching.init;

import com.dortavik.raas.metadata.client.service.CompanyClient;
import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.order.metadata.MatchingClient;
import com.dortavik.raas.trip_management.TripManagementClient;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class StartupService {
    private final VehicleClient vehicleClient;
    private final CompanyClient companyClient;
    private final TripManagementClient tripManagementClient;
    private final MatchingClient matchingClient;

    @Value("${raas.metadataClient.url}")
    private String raasMetadataClientUrl;

    @Value("${raas.metadataClient.token}")
    private String raasMetadataClientToken;

    @Value("${raas.tripClient.url}")
    private String raasTripClientUrl;

    @Value("${raas.orderMetadataClient.url}")
    private String raasOrderMetadataClientUrl;

    /**
     * Runs after construction and property injection, so every URL and token is already set before
     * it is registered.
     */
    @PostConstruct
    public void startupService() {
        vehicleClient.registerWebServiceUrl(raasMetadataClientUrl, raasMetadataClientToken);
        companyClient.registerWebServiceUrl(raasMetadataClientUrl, raasMetadataClientToken);
        // The trip client uses its own URL but the metadata token.
        tripManagementClient.registerWebServiceUrl(raasTripClientUrl, raasMetadataClientToken);
        matchingClient.registerWebServiceUrl(raasOrderMetadataClientUrl, raasMetadataClientToken);
    }

    @Autowired
    public StartupService(final VehicleClient vehicleClient,
                          final CompanyClient companyClient,
                          final TripManagementClient tripManagementClient,
                          final MatchingClient matchingClient) {
        this.vehicleClient = vehicleClient;
        this.companyClient = companyClient;
        this.tripManagementClient = tripManagementClient;
        this.matchingClient = matchingClient;
    }
}
