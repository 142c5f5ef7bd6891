/*
 * Stores and reads pilot trip feedback, translating between the relay feedback DTO and the
 * TripFeedback entity through two private convert overloads. Creating a feedback saves a new
 * entity built from the DTO and returns the saved row converted back. Listing returns one page of
 * a pilot's active feedback together with a separately counted total. Resolving sets the resolved
 * flag on an existing row and saves it.
 */
package com.dortavik.raas.relay.service.impl;

import com.dortavik.raas.raas_common.dto.PaginatedResponse;
import com.dortavik.raas.relay.dto.RelayTripFeedbackDTO;
import com.dortavik.raas.relay.entity.mysql.TripFeedback;
import com.dortavik.raas.relay.repository.mysql.TripFeedbackRepository;
import com.dortavik.raas.relay.service.TripFeedbackService;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class TripFeedbackServiceImpl implements TripFeedbackService {

    private final TripFeedbackRepository tripFeedbackRepository;

    @ConstructorProperties("tripFeedbackRepository")
    @Autowired
    public TripFeedbackServiceImpl(final TripFeedbackRepository tripFeedbackRepository) {
        this.tripFeedbackRepository = tripFeedbackRepository;
    }

    @Override
    public RelayTripFeedbackDTO createFeedback(RelayTripFeedbackDTO relayTripFeedbackDTO) {
        // The inner convert always builds the entity with isResolved false, so a caller cannot
        // create feedback that is already resolved. The outer convert copies whatever id the saved
        // entity carries into feedbackId.
        return convert(tripFeedbackRepository.save(convert(relayTripFeedbackDTO)));
    }

    @Override
    public PaginatedResponse<RelayTripFeedbackDTO> getFeedbackByPilot(String pilotId, Integer pageNo, Integer pageSize) {
        // PageRequest.of takes a zero-based page index, so pageNo 1 with pageSize 10 asks for rows
        // 10 to 19. A negative page or a size below one throws IllegalArgumentException, and a
        // null Integer fails on unboxing.
        Pageable pageable = PageRequest.of(pageNo, pageSize);
        // The total comes from its own query, so it can differ from the listed rows if feedback
        // changes between the two calls.
        long count = tripFeedbackRepository.countByPilotIdAndIsActiveIsTrue(pilotId);
        List<RelayTripFeedbackDTO> relayTripFeedbackDTOS = tripFeedbackRepository.findByPilotIdAndIsActiveIsTrue(pilotId, pageable)
                .stream()
                .map(this::convert)
                .collect(Collectors.toList());
        return new PaginatedResponse<>(relayTripFeedbackDTOS, count, pageNo, pageSize);
    }

    @Override
    public void resolveFeedback(Long feedbackId) {
        // An unknown feedbackId does nothing and raises no error. Resolving a row that is already
        // resolved just saves it again.
        tripFeedbackRepository.findById(feedbackId)
                .ifPresent(feedback -> {
                    feedback.setIsResolved(true);
                    tripFeedbackRepository.save(feedback);
                });
    }

    private RelayTripFeedbackDTO convert(TripFeedback tripFeedback) {
        return RelayTripFeedbackDTO.builder()
                .feedbackId(tripFeedback.getId())
                .tripId(tripFeedback.getTripId())
                .feedback(tripFeedback.getFeedback())
                .isResolved(tripFeedback.getIsResolved())
                .pilotId(tripFeedback.getPilotId())
                .build();
    }

    private TripFeedback convert(RelayTripFeedbackDTO tripFeedback) {
        return TripFeedback.builder()
                .tripId(tripFeedback.getTripId())
                .feedback(tripFeedback.getFeedback())
                .pilotId(tripFeedback.getPilotId())
                .isResolved(false)
                .build();
    }

}
