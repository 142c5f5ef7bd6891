/*
 * Exposes one HTTP endpoint that asks the failed-event service to retry a stored event by its UID.
 */
package com.dortavik.raas.relay.controller;

import static java.lang.Boolean.TRUE;

import com.dortavik.raas.communication.service.FailedEventService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor(onConstructor = @__(@Autowired))
@RequestMapping("/failed-event")
public class FailedEventController {

    private final FailedEventService failedEventService;

    /**
     * A GET request triggers the retry; TRUE is returned once the service call returns, and any
     * exception it throws propagates instead.
     */
    @GetMapping("/retry/{uid}")
    public GenericResponseDto<Boolean> updateCharges(@PathVariable("uid") final String eventUID) {
        failedEventService.retryFailedEvent(eventUID);
        return new GenericResponseDto<>(TRUE);
    }
}
