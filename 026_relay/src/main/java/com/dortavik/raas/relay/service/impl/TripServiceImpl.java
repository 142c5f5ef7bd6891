/*
 * Asks the trip management client for a trip's primary pilot and returns it as an Optional, using
 * CommonUtils.handleResponse to unwrap the client response. A transport failure is logged and
 * turned into an empty result, so callers see the same empty Optional whether the call failed or
 * no pilot came back.
 */
package com.dortavik.raas.relay.service.impl;

import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.relay.service.TripService;
import com.dortavik.raas.relay.utils.CommonUtils;
import com.dortavik.raas.trip_management.TripManagementClient;
import com.telrenor.athena.base.exception.TransportException;

import java.beans.ConstructorProperties;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class TripServiceImpl implements TripService {

    private final TripManagementClient tripManagementClient;

    @ConstructorProperties("tripManagementClient")
    @Autowired
    public TripServiceImpl(final TripManagementClient tripManagementClient) {
        this.tripManagementClient = tripManagementClient;
    }

    @Override
    public Optional<UserDetailDto> getPrimaryPilot(String tripId) {
        UserDetailDto primaryPilot;
        try {
            // Only TransportException is caught here; any other exception from the client or from
            // handleResponse reaches the caller.
            primaryPilot = CommonUtils.handleResponse(tripManagementClient.getPrimaryPilot(tripId));
        } catch (TransportException e) {
            log.error("Error while fetching trip primary pilot ", e);
            return Optional.empty();
        }
        // A null pilot from handleResponse becomes an empty result rather than a
        // NullPointerException.
        return Optional.ofNullable(primaryPilot);
    }
}
