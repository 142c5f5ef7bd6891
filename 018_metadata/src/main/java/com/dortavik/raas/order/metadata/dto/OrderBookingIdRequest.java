/*
 * Holds a list of order booking ids, set through the setter or the all-args constructor.
 */
package com.dortavik.raas.order.metadata.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class OrderBookingIdRequest {
	/**
	 * With a lowercase b, the bean property and default JSON key are orderbookingIds.
	 */
	List<String> orderbookingIds;
}
