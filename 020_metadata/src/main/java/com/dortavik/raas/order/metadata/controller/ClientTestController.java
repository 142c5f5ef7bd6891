/*
 * Exposes test endpoints under /client/test that forward request bodies to the matching and order
 * clients and wrap the results in a Response. Each forwarding handler takes the client's reply,
 * unwraps it with getData() and builds a new Response from that payload. Any exception is caught
 * and turned into a Response with no data, code 400 and the exception message, so failures reach
 * the caller as that body rather than propagating.
 */
package com.dortavik.raas.order.metadata.controller;

import com.dortavik.finance.response.Response;
import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.order.metadata.MatchingClient;
import com.dortavik.raas.order.metadata.OrderClient;
import com.dortavik.raas.order.metadata.dto.OrderCancelRequest;
import com.dortavik.raas.order.metadata.dto.OrderCreateRequest;
import com.dortavik.raas.order.metadata.dto.response.LoadResponseDetailDto;
import com.dortavik.raas.order.metadata.dto.response.MatchingFeedbackResponseDto;
import com.dortavik.raas.order.metadata.dto.response.OrderCancelResponseDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/client/test")
public class ClientTestController {
	
	/**
	 * Injected by Spring; used only by the feedback handler.
	 */
	@Autowired
	private MatchingClient matchingClient;
	
	/**
	 * Injected by Spring; used only by the cancel handler.
	 */
	@Autowired
	private OrderClient orderClient;
	
    @PostMapping("/feedback")
    @ResponseBody
    public Response<MatchingFeedbackResponseDto> matchingFeedbackClient(
            @RequestBody MatchingFeedbackDto matchingFeedbackDto){
    	Response<MatchingFeedbackResponseDto> response;
    	try {
    		// getData() is called directly on the client's reply, so a null reply throws here and
    		// ends in the same 400 response as a failed call.
    		response = new Response<MatchingFeedbackResponseDto>(matchingClient.matchingFeedback(matchingFeedbackDto).getData());
    	} catch(Exception ex) {
    		// Code 400 is used whatever the cause, including errors from the remote side or a null
    		// reply.
    		response = new Response<MatchingFeedbackResponseDto>(null, 400, ex.getMessage());
    	}
    	return response;
    }
    
    @PostMapping("/create")
    @ResponseBody
    public Response<LoadResponseDetailDto> createOrderClient(
            @RequestBody OrderCreateRequest createRequest){
        Response<LoadResponseDetailDto> response;
        try {
            response = new Response<LoadResponseDetailDto>(null);
        } catch(Exception ex){
            response = new Response<LoadResponseDetailDto>(null, 400, ex.getMessage());
        }
        return response;
    }
    
    
    @PostMapping("/cancel")
    public Response<OrderCancelResponseDto> cancelOrderClient(@RequestBody OrderCancelRequest cancelRequest){
    	Response<OrderCancelResponseDto> response;
    	
    	try {
			// Same unwrap-and-rewrap pattern as the feedback handler, so the reply's own status or
			// message is replaced by the new Response.
			response = new Response<OrderCancelResponseDto>(orderClient.cancelOrder(cancelRequest).getData());
		} catch (Exception e) {
			response = new Response<OrderCancelResponseDto>(null, 400, e.getMessage());
		}
    	
    	return response;
    }
    

}
