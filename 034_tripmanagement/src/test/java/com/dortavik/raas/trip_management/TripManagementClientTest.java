/*
 * Points the trip client at the service on its random port and calls each of its methods over real
 * HTTP, checking that results come back as DTOs and that server refusals come back as
 * TransportException carrying the server's message. The calls run in order on one order: create,
 * read in several ways, look up the pilot, cancel, then create a lite trip on the same order,
 * which the cancel allows. The order, vehicle and route stubs for the lite trip are set up just
 * before that call.
 */
package com.dortavik.raas.trip_management;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.Mockito.when;

import com.dortavik.raas.metadata.dtos.ODInfoDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.order.metadata.dto.OrderDto;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;
import com.dortavik.raas.trip_management.dto.TripDTO;
import com.dortavik.raas.trip_management.dto.TripLiteCreationDTO;
import com.dortavik.raas.trip_management.dto.TripOrderRequestDTO;
import com.dortavik.raas.trip_management.dto.TripOrderStatusRequestDTO;
import com.dortavik.raas.trip_management.enums.TripStatus;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.exception.TransportException;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.server.LocalServerPort;

/**
 * The 032 client library calling the running service over HTTP.
 */
class TripManagementClientTest extends TripAppTestBase {

  @Autowired TripManagementClient client;
  @LocalServerPort int port;

  @Test
  void everyClientCallReachesTheServiceAndReadsItsAnswer() throws Exception {
    // Must come before any other client call; the base URL ends in a slash and is paired with KEY.
    client.registerWebServiceUrl("http://127.0.0.1:" + port + "/", KEY);
    String order = unique("ORD");
    String vehicle = unique("HR");
    // The create body is the same JSON the controller tests post, read into a TripDTO.
    TripDTO created = client.createTrip(new ObjectMapper().readValue(tripJson(order, vehicle), TripDTO.class));
    assertThat(created.getCode()).startsWith("RIV-");
    // The id-based calls need the row id, which is read from the saved active row by code.
    Long id = tripRepository.findByCodeAndIsActiveIsTrue(created.getCode()).get().getId();

    assertThat(client.getTrip(id).getOrderId()).isEqualTo(order);
    assertThat(client.getTripByOrder(TripOrderRequestDTO.builder()
        .orderId(Collections.singletonList(order)).build())).extracting(DetailedTripDTO::getCode)
        .containsExactly(created.getCode());
    assertThat(client.getLatestTripsByVehicleNumberList(Collections.singletonList(vehicle))
        .get(0).getDetailedTripDTOList()).hasSize(1);
    // The trip is still VEHICLE_ASSIGNED, so an IN_TRANSIT filter returns an empty list.
    assertThat(client.getTripByOrderStatuses(TripOrderStatusRequestDTO.builder()
        .orderId(Collections.singletonList(order))
        .tripStatus(Collections.singletonList(TripStatus.IN_TRANSIT)).build()).getData()).isEmpty();

    // This phone number is the primaryPilotId in tripJson, so the lookup finds "Pilot".
    givenUsers(UserDetailDto.builder().phoneNumber("9876543210").name("Pilot").build());
    assertThat(client.getPrimaryPilot(created.getCode()).getData().getName()).isEqualTo("Pilot");

    client.cancelOrderTrip(order);
    assertThat(client.getTrip(id).getStatus()).isEqualTo(TripStatus.CANCELLED);
    // Cancelling an already cancelled trip raises an exception whose message contains "already
    // CANCELLED".
    assertThatThrownBy(() -> client.cancelTrip(id)).isInstanceOf(TransportException.class)
        .hasMessageContaining("already CANCELLED");
    // An unknown code fails with "No trip with code" in the message.
    assertThatThrownBy(() -> client.getPrimaryPilot("RIV-NONE00"))
        .isInstanceOf(TransportException.class).hasMessageContaining("No trip with code");

    String liteVehicle = unique("HR");
    // Reuses the first order, which now has no active trip after the cancel.
    when(orderClient.getOrderByOrderBookingId(order)).thenReturn(new GenericResponseDto<>(
        OrderDto.builder().orderBookingId(order).companyId(12).sourceConsignorAddressId(101)
            .destinationConsignorAddressId(202).sourceConsignorLaneCode("DEL")
            .destinationConsignorLaneCode("AMD").build()));
    when(vehicleClient.getVehicleAndSupplierInfoByVehicleNumber(liteVehicle)).thenReturn(
        new GenericResponseDto<>(VehicleDto.builder().pilotPhoneNumber("9876543210")
            .ownerPhoneNumber("9123456780").build()));
    when(vehicleClient.getRouteDetails("DEL", "AMD")).thenReturn(new GenericResponseDto<>(
        ODInfoDto.builder().tat(600L).distance(100.0).route("DEL-AMD").relayPS("DEL-AMD").build()));
    TripDTO lite = client.createTripWithLite(TripLiteCreationDTO.builder().orderId(order)
        .vehicleNumber(liteVehicle).build());
    assertThat(lite.getVehicleNumber()).isEqualTo(liteVehicle);
    List<DetailedTripDTO> trips = client.getTripByOrder(TripOrderRequestDTO.builder()
        .orderId(Collections.singletonList(order)).build());
    // The order's trip list now holds only the lite trip.
    assertThat(trips).extracting(DetailedTripDTO::getCode).containsExactly(lite.getCode());
    // The lite trip's id is read from its active row before cancelling it.
    client.cancelTrip(tripRepository.findByCodeAndIsActiveIsTrue(lite.getCode()).get().getId());
  }
}
