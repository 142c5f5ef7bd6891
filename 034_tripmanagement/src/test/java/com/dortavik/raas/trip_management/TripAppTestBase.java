/*
 * Starts the whole application against a real database, with the order, company, user and vehicle
 * clients replaced by Mockito mocks, and gives subclasses helpers that call it through MockMvc.
 * The local parameter store maps every requested name to KEY, and postJson sends that same KEY as
 * the Service-key header, so requests built here pass the key check and requests without it do
 * not. createTrip chains tripJson, postJson and data, then reads the saved row back by the
 * returned code. noUsers runs givenUsers with no users before each test, so stubbed users from one
 * test don't reach the next.
 */
package com.dortavik.raas.trip_management;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.raas.metadata.client.service.CompanyClient;
import com.dortavik.raas.metadata.client.service.UserClient;
import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.metadata.dtos.user.UserRequestDto;
import com.dortavik.raas.order.metadata.OrderClient;
import com.dortavik.raas.raas_aws.ParameterStoreService;
import com.dortavik.raas.trip_management.app.RaasTripManagementApp;
import com.dortavik.raas.trip_management.config.PropertySourceConfig;
import com.dortavik.raas.trip_management.entity.mysql.trip.Trip;
import com.dortavik.raas.trip_management.repository.mysql.TripRepository;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.telrenor.athena.base.dto.GenericResponseDto;

import java.util.Collection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The trip management app on a random port against MariaDB (raas_trip_test), with the other
 * services' clients mocked and the SSM parameter store answering one local key.
 */
@SpringBootTest(classes = {RaasTripManagementApp.class, PropertySourceConfig.class,
    TripAppTestBase.LocalParameters.class}, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
    properties = {
        "spring.datasource.url=jdbc:mysql://127.0.0.1:3306/raas_trip_test?createDatabaseIfNotExist=true&useSSL=false",
        "service.auth.path=/raas/test/trip/auth"})
@AutoConfigureMockMvc
abstract class TripAppTestBase {

  // Shared secret: the parameter store answers every name with this value, and postJson sends it
  // as the Service-key header.
  static final String KEY = "trip-test-key";

  @Autowired MockMvc mvc;
  @Autowired ObjectMapper objectMapper;
  @Autowired TripRepository tripRepository;
  // MockBean replaces the real client bean in the context, and Spring resets its stubbing after
  // each test by default, so each test stubs the calls it needs.
  @MockBean OrderClient orderClient;
  @MockBean CompanyClient companyClient;
  @MockBean UserClient userClient;
  @MockBean VehicleClient vehicleClient;

  // Listed in the @SpringBootTest classes, so it joins the context; @Primary makes this store win
  // over any other ParameterStoreService bean.
  @TestConfiguration
  static class LocalParameters {
    @Bean
    @Primary
    ParameterStoreService localParameterStore() {
      return new ParameterStoreService() {
        @Override
        public Map<String, String> getParametersByName(Collection<String> names) {
          // Maps each requested name to KEY; if the collection holds the same name twice,
          // Collectors.toMap throws IllegalStateException.
          return names.stream().collect(Collectors.toMap(Function.identity(), name -> KEY));
        }
      };
    }
  }

  /** Metadata knows none of the users unless a test gives them. */
  @BeforeEach
  void noUsers() {
    // With no arguments, the user mock answers every lookup with null data and code 400.
    givenUsers();
  }

  /** Metadata's supply users, found by phone number. */
  void givenUsers(UserDetailDto... users) {
    // The answer below searches this list on each call; a later givenUsers call restubs the mock
    // and replaces the list instead of adding to it.
    List<UserDetailDto> known = Arrays.asList(users);
    doAnswer(call -> {
      // Matches on the phone number of the request passed as the first argument; the first user
      // with an equal number wins, so later duplicates are never returned.
      String phone = call.<UserRequestDto>getArgument(0).getPhoneNumber();
      GenericResponseDto<UserDetailDto> response = new GenericResponseDto<>(known.stream()
          .filter(user -> user.getPhoneNumber().equals(phone)).findFirst().orElse(null));
      // A miss returns a response object rather than throwing, with null data, code 400 and the
      // message "User not found".
      if (response.getData() == null) {
        response.setCode(400);
        response.setMessage("User not found");
      }
      return response;
    }).when(userClient).getUserDetailsByPhoneNumberAndSystem(any());
  }

  // Appends the first eight characters of a random UUID in upper case, so a call like
  // unique("ORD") gives "ORD" plus eight hex characters, and repeated runs against the same
  // database don't reuse order ids or vehicle numbers.
  static String unique(String prefix) {
    return prefix + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
  }

  // Fixed trip body holding the caller's order id and vehicle number; the pilot 9876543210 and
  // supplier 9123456780 are the phone numbers later tests register with givenUsers, and
  // routeSections "DEL-JAI-AMD" is what the tests expect back as the trip's section list.
  static String tripJson(String orderId, String vehicleNumber) {
    return "{\"clientCode\":\"12\",\"orderId\":\"" + orderId + "\",\"primaryPilotId\":\"9876543210\","
        + "\"supplierId\":\"9123456780\",\"originCode\":\"DEL\",\"destinationCode\":\"AMD\","
        + "\"originWarehouseId\":\"101\",\"destinationWarehouseId\":\"202\",\"vehicleNumber\":\""
        + vehicleNumber + "\",\"systemTAT\":1440,\"systemDistance\":950.5,"
        + "\"routeSections\":\"DEL-JAI-AMD\",\"relaySections\":\"DEL-JAI,JAI-AMD\"}";
  }

  ResultActions postJson(String path, String json) throws Exception {
    return mvc.perform(post(path).header("Service-key", KEY)
        .contentType(MediaType.APPLICATION_JSON).content(json));
  }

  // Asserts HTTP 200 first, so a failing request fails the test here. It then returns the
  // envelope's "data" field, or null if the body has no such field, because JsonNode.get returns
  // null for a missing key.
  JsonNode data(ResultActions result) throws Exception {
    return objectMapper.readTree(result.andExpect(status().isOk()).andReturn().getResponse()
        .getContentAsString()).get("data");
  }

  /** Creates a trip through POST /trip and returns its row. */
  Trip createTrip(String orderId, String vehicleNumber) throws Exception {
    // The trip code comes only from the response body; the row id is not known until the
    // repository lookup below.
    String code = data(postJson("/trip", tripJson(orderId, vehicleNumber))).get("code").asText();
    // Optional.get throws NoSuchElementException if no active row has the returned code.
    return tripRepository.findByCodeAndIsActiveIsTrue(code).get();
  }
}
