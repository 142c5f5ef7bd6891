/*
 * Receives matching feedback at POST /matching/feedback, passes it to
 * MatchingService.updateMatchingResponse and wraps the returned DTO in a GenericResponseDto. No
 * exceptions are caught here, so a failure in the service propagates to Spring's error handling.
 */
package com.dortavik.raas.order.metadata.controller;

import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.order.metadata.dto.response.MatchingFeedbackResponseDto;
import com.dortavik.raas.order.metadata.service.MatchingService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/matching")
public class MatchingController {
	
	private static final Logger log = LoggerFactory.getLogger(MatchingController.class);
	
	@Autowired
	private MatchingService matchingService;

	@PostMapping("/feedback")
	@ResponseBody
	public GenericResponseDto<MatchingFeedbackResponseDto> matchingFeedback(
			@RequestBody MatchingFeedbackDto matchingFeedbackDto) {
		// The service result is wrapped as returned, with no check for null.
		return new GenericResponseDto<MatchingFeedbackResponseDto>(matchingService.updateMatchingResponse(matchingFeedbackDto));
	}
}
