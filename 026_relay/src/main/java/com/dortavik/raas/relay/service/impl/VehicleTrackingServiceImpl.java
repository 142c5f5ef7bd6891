/*
 * Keeps one active tracking row per vehicle number, holding its last position, current and
 * upcoming relay sections and remaining distance, and derives an extrapolated ETA from them.
 * Location updates accept only timestamps that are newer than the stored one and earlier than now.
 * Accepted updates then recompute the distance to the upcoming section's origin node, fetched
 * through VehicleClientService, before saving. Section updates create the row if it is missing, so
 * a vehicle can be tracked before its first location arrives. The search and expiry lists come
 * from the DAO and are ordered by ETA, with vehicles that have no remaining distance sorting last.
 */
package com.dortavik.raas.relay.service.impl;

import com.dortavik.raas.relay.dao.mysql.VehicleTrackingDao;
import com.dortavik.raas.relay.entity.mysql.VehicleTracking;
import com.dortavik.raas.relay.entity.mysql.section.RelaySection;
import com.dortavik.raas.relay.exception.RaasRelayException;
import com.dortavik.raas.relay.repository.mysql.VehicleTrackingRepository;
import com.dortavik.raas.relay.service.VehicleClientService;
import com.dortavik.raas.relay.service.VehicleTrackingService;
import com.dortavik.raas.relay.utils.CommonUtils;
import com.dortavik.raas.relay.utils.Constants;

import java.beans.ConstructorProperties;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.hibernate.search.spatial.impl.Point;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class VehicleTrackingServiceImpl implements VehicleTrackingService {

    private final VehicleTrackingRepository vehicleTrackingRepository;
    private final VehicleTrackingDao vehicleTrackingDao;
    private final VehicleClientService vehicleClientService;

    @ConstructorProperties({"vehicleTrackingRepository", "vehicleTrackingDao", "vehicleClientService"})
    @Autowired
    public VehicleTrackingServiceImpl(final VehicleTrackingRepository vehicleTrackingRepository,
                                      final VehicleTrackingDao vehicleTrackingDao,
                                      final VehicleClientService vehicleClientService) {
        this.vehicleTrackingRepository = vehicleTrackingRepository;
        this.vehicleTrackingDao = vehicleTrackingDao;
        this.vehicleClientService = vehicleClientService;
    }

    @Override
    @Transactional
    public VehicleTracking updateVehicleLocation(String vehicleNumber, Double latitude, Double longitude, Long timestamp) {
        VehicleTracking vehicleTracking =
                vehicleTrackingRepository.findByVehicleNumberAndIsActiveIsTrue(vehicleNumber)
                        .orElseGet(() -> constructVehicleTracking(vehicleNumber));

        // An update is accepted only when stored time < timestamp < now, and a missing stored time
        // counts as 0. For example, with a stored time of 1000, an incoming 1000 is rejected as
        // stale, and a timestamp in the future is rejected too. A null timestamp throws on
        // unboxing. A rejected update returns the row without saving it, so a newly constructed
        // row is not persisted.
        if (!(Optional.ofNullable(vehicleTracking.getLastLocationUpdatedAt()).orElse(0L) < timestamp
                && timestamp < DateTime.now().getMillis())) {
            log.info("invalid timestamp {}, did not update tracking data", timestamp);
            return vehicleTracking;
        }

        vehicleTracking.setLatitude(latitude);
        vehicleTracking.setLongitude(longitude);
        vehicleTracking.setLastLocationUpdatedAt(timestamp);

        // This must run after the new coordinates are set, because the distance is measured from
        // the entity's current latitude and longitude.
        updateRemainingDistance(vehicleTracking);

        vehicleTrackingRepository.save(vehicleTracking);
        return vehicleTracking;
    }

    private void updateRemainingDistance(VehicleTracking vehicleTracking) {
        // Without an upcoming section that has a non-blank origin code, remainingDistance keeps
        // its previous value. A failed node lookup throws RaasRelayException out of the
        // transactional update.
        if (vehicleTracking.getUpcomingRelaySection() != null
            && StringUtils.isNotBlank(vehicleTracking.getUpcomingRelaySection().getOriginCode())) {
            String nodeCode = vehicleTracking.getUpcomingRelaySection().getOriginCode();

            vehicleClientService
                    .getNodeDetails(Collections.singletonList(nodeCode))
                    .entrySet()
                    .stream()
                    .filter(entry -> entry.getKey().equals(nodeCode)).findAny()
                    .ifPresent(node ->
                            vehicleTracking.setRemainingDistance(
                                    Point.fromDegrees(vehicleTracking.getLatitude(), vehicleTracking.getLongitude())
                                            .getDistanceTo(node.getValue().getLatitude(), node.getValue().getLongitude())
                            )
                    );
        }
    }

    @Override
    @Transactional
    public VehicleTracking updateVehicleRelaySection(String vehicleNumber, RelaySection currentRelaySection, RelaySection upcomingRelaySection) {
        // A blank vehicle number returns null without touching the repository, so callers must
        // handle a null result.
        if (StringUtils.isNotBlank(vehicleNumber)) {
            VehicleTracking vehicleTracking =
                    vehicleTrackingRepository.findByVehicleNumberAndIsActiveIsTrue(vehicleNumber)
                            .orElseGet(() -> constructVehicleTracking(vehicleNumber));
            vehicleTracking.setUpcomingRelaySection(upcomingRelaySection);
            vehicleTracking.setCurrentRelaySection(currentRelaySection);
            return vehicleTrackingRepository.save(vehicleTracking);
        }
        return null;
    }

    @Override
    public VehicleTracking getVehicleTrackingByVehicleNumber(String vehicleNumber) {
        // Unlike the update methods, this lookup never creates a row; an unknown or inactive
        // vehicle number throws.
        return vehicleTrackingRepository
                .findByVehicleNumberAndIsActiveIsTrue(vehicleNumber)
                .orElseThrow(() -> new RaasRelayException("Invalid vehicle number"));
    }

    private VehicleTracking constructVehicleTracking(String vehicleNumber) {
        return VehicleTracking.builder().vehicleNumber(vehicleNumber).build();
    }

    @Override
    public List<VehicleTracking> getApplicableVehicleForRelayPilotSearch() {
        List<VehicleTracking> vehicleTracking = vehicleTrackingDao.findApplicableVehiclesForRelaySearch();
        // getExtrapolatedETA reads the clock on every call, so the sort key, the logged value and
        // the filtered value for one vehicle can differ by a few milliseconds.
        return vehicleTracking
                .stream()
                .sorted(Comparator.comparing(vehicle ->
                        getExtrapolatedETA(vehicle)))
                .peek(vehicle -> log.info("found vehicle {} for search with eta {}",vehicle.getVehicleNumber(), getExtrapolatedETA(vehicle)))
                .filter(vehicle -> CommonUtils.etaSearchApplicable(getExtrapolatedETA(vehicle)))
                .collect(Collectors.toList());
    }

    @Override
    public List<String> getActiveVehicleNumbers() {
        return vehicleTrackingRepository.findActiveVehicleNumbers();
    }

    @Override
    public List<VehicleTracking> getApplicableVehicleForRelayPilotExpiry() {
        List<VehicleTracking> vehicleTracking = vehicleTrackingDao.findApplicableVehiclesForRelayExpiry();
        // Keeps vehicles whose ETA is less than SEARCH_DISABLED_THRESHOLD_TIME ahead of now. This
        // includes vehicles already past their ETA, because the difference is then negative.
        return vehicleTracking
                .stream()
                .sorted(Comparator.comparing(vehicle ->
                        getExtrapolatedETA(vehicle)))
                .filter(vehicle ->
                    (getExtrapolatedETA(vehicle) - DateTime.now().getMillis()) < Constants.SEARCH_DISABLED_THRESHOLD_TIME
                )
                .collect(Collectors.toList());
    }

    @Override
    public Long getExtrapolatedETA(VehicleTracking tracking) {
        // Driving time for the remaining distance, counted from the last known location
        if(tracking.getRemainingDistance() != null){
            // The ETA works out to lastLocationUpdatedAt plus the driving time, where driving time
            // is remainingDistance × 3,600,000 / SPEED_FACTOR. For example, if that ratio gives
            // 1,800,000 ms and the fix was taken 10 minutes ago, the ETA falls 20 minutes from
            // now.
            double remainingDrivingTimeInMillis = (tracking.getRemainingDistance() * TimeUnit.HOURS.toMillis(1L) / Constants.SPEED_FACTOR);
            long millisSinceLastKnownLocation = DateTime.now().getMillis() - tracking.getLastLocationUpdatedAt();
            return DateTime.now().getMillis() + (long) remainingDrivingTimeInMillis - millisSinceLastKnownLocation;

        }else {
            // Returning Long.MAX_VALUE for vehicles with no remaining distance makes them sort
            // after every vehicle that has a computed ETA.
            return Long.MAX_VALUE;
        }
    }
}
