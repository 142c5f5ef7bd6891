package com.dortavik.raas.matching.init;

import com.dortavik.raas.metadata.client.service.CompanyClient;
import com.dortavik.raas.metadata.client.service.VehicleClient;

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

    @Value("${raas.metadataClient.url}")
    private String raasMetadataClientUrl;

    @Value("${raas.metadataClient.token}")
    private String raasMetadataClientToken;

    @PostConstruct
    public void startupService() {
        vehicleClient.registerWebServiceUrl(raasMetadataClientUrl, raasMetadataClientToken);
        companyClient.registerWebServiceUrl(raasMetadataClientUrl, raasMetadataClientToken);
    }

    @Autowired
    public StartupService(final VehicleClient vehicleClient,
                          final CompanyClient companyClient) {
        this.vehicleClient = vehicleClient;
        this.companyClient = companyClient;
    }
}
