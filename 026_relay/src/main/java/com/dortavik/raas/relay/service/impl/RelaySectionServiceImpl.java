/*
 * Builds the ordered relay sections of a trip from its section string and reads or rates them
 * afterwards. createRelaySection splits a comma-separated list of origin-destination pairs and
 * numbers the sections from 1 in list order. It then saves them all in one batch unless the trip
 * already has an active section. Ratings from the primary pilot are found by trip and sequence,
 * and ratings from the relay pilot through the pilot trip's section.
 */
package com.dortavik.raas.relay.service.impl;

import com.dortavik.raas.communication.dto.order.relay.TripLoadingDTO;
import com.dortavik.raas.relay.entity.mysql.section.PilotTrip;
import com.dortavik.raas.relay.entity.mysql.section.RelaySection;
import com.dortavik.raas.relay.repository.mysql.PilotTripRepository;
import com.dortavik.raas.relay.repository.mysql.RelaySectionRepository;
import com.dortavik.raas.relay.service.RelaySectionService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class RelaySectionServiceImpl implements RelaySectionService {

  private final RelaySectionRepository relaySectionRepository;
  private final PilotTripRepository pilotTripRepository;

  @Override
  public List<RelaySection> createRelaySection(TripLoadingDTO tripDTO) {
    // A trip code that already has an active section is logged and gets an empty list, so repeated
    // loading of the same trip saves nothing new.
    if (relaySectionRepository.findTopByTripIdAndIsActiveIsTrue(tripDTO.getCode()).isPresent()) {
      log.error("Trip code already present {}", tripDTO);
      return Collections.emptyList();
    }
    String relaySections = tripDTO.getRelaySections();
    // For "A-B,B-C" this gives two entries, which become sections with sequence 1 and 2.
    List<String> relaySectionList = Arrays.asList(relaySections.split(","));
    // The lambda needs a mutable counter; on this sequential stream the numbers follow the order
    // of the list.
    AtomicInteger sequence = new AtomicInteger(1);
    return relaySectionRepository.saveAll(
        relaySectionList.stream()
            .map(
                relaySection ->
                    createRelaySectionFromOriginDestination(
                        tripDTO.getCode(),
                        relaySection,
                        sequence.getAndIncrement(),
                        tripDTO.getVehicleNumber()))
            .collect(Collectors.toList()));
  }

  @Override
  public RelaySection save(RelaySection relaySection) {
    return relaySectionRepository.save(relaySection);
  }

  private RelaySection createRelaySectionFromOriginDestination(
      String tripCode, String originDestination, Integer sequence, String vehicleNumber) {
    // "A-B" gives origin A and destination B. Text after a second hyphen is ignored, and an entry
    // with no hyphen makes index 1 throw ArrayIndexOutOfBoundsException.
    String origin = originDestination.split("-")[0];
    String destination = originDestination.split("-")[1];
    return RelaySection.builder()
        .destinationCode(destination)
        .originCode(origin)
        .tripId(tripCode)
        .sequence(sequence)
        .vehicleNumber(vehicleNumber)
        .build();
  }

  @Override
  public RelaySection getByTripAndSequence(String tripId, Integer sequence) {
    return relaySectionRepository.findByTripIdAndSequence(tripId, sequence);
  }

  @Override
  public RelaySection getByTripAndOriginNode(String tripId, String originNode) {
    return relaySectionRepository.findByTripIdAndOriginCode(tripId, originNode);
  }

  @Override
  public void setRatingByPrimaryPilot(String tripId, Integer sequence, Integer rating) {
    // The rating is stored on the section found by trip and sequence; there is no range check on
    // the rating value.
    RelaySection relaySection = getByTripAndSequence(tripId, sequence);
    relaySection.setRatingByPrimary(rating);
    relaySectionRepository.save(relaySection);
  }

  @Override
  @Transactional
  public void setRatingByRelayPilot(Long pilotTripId, Integer rating) {
    // An unknown pilot trip id, or a trip with no section, does nothing and raises no error.
    pilotTripRepository.findById(pilotTripId)
        .map(PilotTrip::getRelaySection)
        .ifPresent(relaySection -> {
          relaySection.setRatingByRelay(rating);
          relaySectionRepository.save(relaySection);
        });
  }
}
