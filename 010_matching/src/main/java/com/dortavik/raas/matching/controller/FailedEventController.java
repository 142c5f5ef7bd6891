/*
 * Serves GET /failed-event/retry/{uid}, which asks the failed-event service to retry the one event
 * named by the uid path segment and answers true once that call returns.
 */
package com.dortavik.raas.matching.controller;

import com.dortavik.raas.communication.service.FailedEventService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/failed-event")
public class FailedEventController {

    private final FailedEventService failedEventService;

    /**
     * Retry failed event.
     */
    @GetMapping("/retry/{uid}")
    public GenericResponseDto<Boolean> updateCharges(@PathVariable("uid") String eventUID) {
        failedEventService.retryFailedEvent(eventUID);
        return new GenericResponseDto<>(Boolean.TRUE);
    }

    @Autowired
    public FailedEventController(final FailedEventService failedEventService) {
        this.failedEventService = failedEventService;
    }
}
