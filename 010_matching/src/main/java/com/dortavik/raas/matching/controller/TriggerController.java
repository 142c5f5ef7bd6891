/*
 * Starts a matching run on demand through PUT /trigger/scheduler. It calls the scheduler's
 * tryMatching directly and answers true once it returns. The Profile annotation keeps this bean
 * out of any context where the production profile is active.
 */
package com.dortavik.raas.matching.controller;

import com.dortavik.raas.matching.scheduler.MatchingScheduler;
import com.telrenor.athena.base.dto.GenericResponseDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/trigger")
@Profile("!production")
public class TriggerController {

    private final MatchingScheduler matchingScheduler;

    @PutMapping("/scheduler")
    public GenericResponseDto<Boolean> triggerScheduler() {
        matchingScheduler.tryMatching();
        return new GenericResponseDto<>(Boolean.TRUE);

    }

    @Autowired
    public TriggerController(final MatchingScheduler matchingScheduler) {
        this.matchingScheduler = matchingScheduler;
    }
}
