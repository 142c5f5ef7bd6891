/*
 * Maps each event name to the Jackson type its payload deserializes into, so getPayloadClass() can
 * be handed to an ObjectMapper readValue call to get a typed object. Each constant wraps an
 * anonymous TypeReference subclass, which keeps the generic type argument available at runtime.
 * Several events share DefaultPayloadDTO, so a payload type alone does not identify a single
 * event.
 */
package com.dortavik.raas.communication.enums;

import com.fasterxml.jackson.core.type.TypeReference;
import com.dortavik.raas.communication.dto.DefaultPayloadDTO;
import com.dortavik.raas.communication.dto.order.billing.TripDetentionDTO;
import com.dortavik.raas.communication.dto.order.collection.OrderCollectionDTO;
import com.dortavik.raas.communication.dto.order.collection.OrderUpsertDTO;
import com.dortavik.raas.communication.dto.order.invoicing.RaasDemandInvoicePayload;
import com.dortavik.raas.communication.dto.order.invoicing.RaasDemandNotePayload;
import com.dortavik.raas.communication.dto.order.matching.DemandOrderRequestDTO;
import com.dortavik.raas.communication.dto.order.matching.TripStatusUpdateDTO;
import com.dortavik.raas.communication.dto.order.matching.VehicleConfirmationDTO;
import com.dortavik.raas.communication.dto.order.matching.VehiclePendingConfirmationDTO;
import com.dortavik.raas.communication.dto.order.relay.RelayPilotDTO;
import com.dortavik.raas.communication.dto.order.relay.TripLoadingDTO;
import com.dortavik.raas.communication.dto.order.supply.UserOnBoardingEvent;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum EventName {
  /**
   * The empty braces create the anonymous subclass; without them the abstract TypeReference cannot
   * be instantiated and its type argument would not be captured.
   */
  ORDER_BOOK_CREATION(new TypeReference<DefaultPayloadDTO>() {
  }),
  ORDER_INVOICE_CREATION(new TypeReference<RaasDemandInvoicePayload>() {
  }),
  ORDER_NOTE_CREATION(new TypeReference<RaasDemandNotePayload>() {
  }),
  ORDER_UPSERT(new TypeReference<OrderUpsertDTO>() {
  }),
  ORDER_COLLECTION(new TypeReference<OrderCollectionDTO>() {
  }),
  ORDER_MATCHING_CREATION(new TypeReference<DemandOrderRequestDTO>() {
  }),
  ORDER_MATCHING_CANCEL(new TypeReference<DefaultPayloadDTO>() {
  }),
  ORDER_BILLING_CANCEL(new TypeReference<DefaultPayloadDTO>() {
  }),
  ORDER_MATCHING_FULFILMENT_FAILURE(new TypeReference<DefaultPayloadDTO>() {
  }),
  VEHICLE_MATCHING_REJECTION(new TypeReference<DefaultPayloadDTO>() {
  }),
  ORDER_MATCHING_VEHICLE_CONFIRMATION(new TypeReference<VehicleConfirmationDTO>() {
  }),
  ORDER_MATCHING_PENDING_VEHICLE(new TypeReference<VehiclePendingConfirmationDTO>(){
  }),
  SUPPLY_TRIP_LOADING(new TypeReference<TripLoadingDTO>() {
  }),
  SUPPLY_TRIP_STATUS_UPDATE(new TypeReference<TripStatusUpdateDTO>() {
  }),
  VEHICLE_ONBOARDED(new TypeReference<DefaultPayloadDTO>() {
  }),
  TRIP_DETENTION_CHARGE(new TypeReference<TripDetentionDTO>() {
  }),
  RELAY_PILOT(new TypeReference<RelayPilotDTO>() {
  }),
  USER_ONBOARDED(new TypeReference<UserOnBoardingEvent>() {
  }),
  /**
   * DEFAULT also maps to DefaultPayloadDTO, but nothing here selects it for unknown names: valueOf
   * throws IllegalArgumentException on an unrecognised name.
   */
  DEFAULT(new TypeReference<DefaultPayloadDTO>() {
  });

  /**
   * Wildcard-typed, so callers receive TypeReference<?> and need a cast or generic helper to
   * obtain a concrete payload type.
   */
  private final TypeReference<?> payloadClass;

}
