/*
 * Builds the pending supply feed and the login details for the user found in the request context.
 * getSupplyFeedTrip checks the request, looks the user up in the supply system and picks a paging
 * path by the OWNER role. It then loads the orders behind the chosen matching requests and has
 * addSupplyFeedDetails enrich each one with addresses, company name, vehicle type, live location
 * and route. Route strings are turned into node lists by getRouteList, which getRelaySections
 * reuses for each relay section. Every remote reply that is not SUCCESS ends the call with a
 * RaasSupplyException carrying that reply's message.
 */
package com.dortavik.raas.supply.service.impl;

import com.dortavik.raas.metadata.client.service.CompanyClient;
import com.dortavik.raas.metadata.client.service.UserClient;
import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.metadata.dtos.NodeDto;
import com.dortavik.raas.metadata.dtos.ODInfoDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyCreateOrUpdateResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorAddressResponseDetailDto;
import com.dortavik.raas.metadata.dtos.user.OwnerVehicleDto;
import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.metadata.dtos.user.UserRequestDto;
import com.dortavik.raas.metadata.enums.UserRoleTypeEnum;
import com.dortavik.raas.metadata.enums.UserSystem;
import com.dortavik.raas.order.metadata.OrderClient;
import com.dortavik.raas.order.metadata.dto.OrderBookingIdRequest;
import com.dortavik.raas.order.metadata.dto.OrderDto;
import com.dortavik.raas.raas_auth.context.RaasUserContext;
import com.dortavik.raas.raas_common.dto.PaginatedResponse;
import com.dortavik.raas.supply.dtos.UserLoginDto;
import com.dortavik.raas.supply.dtos.VehicleFeedbackStatusDto;
import com.dortavik.raas.supply.dtos.VehicleMappingRequestDTO;
import com.dortavik.raas.supply.enums.ResponseDtoCodeEnum;
import com.dortavik.raas.supply.exception.RaasSupplyException;
import com.dortavik.raas.supply.external.service.utils.CommonUtils;
import com.dortavik.raas.supply.service.ChronosService;
import com.dortavik.raas.supply.service.FeedService;
import com.dortavik.raas.trip_management.dto.FeedAddressDto;
import com.dortavik.raas.trip_management.dto.LocationDto;
import com.dortavik.raas.trip_management.dto.RelaySectionDto;
import com.dortavik.raas.trip_management.dto.SupplyFeedDto;
import com.dortavik.raas.trip_management.dto.SupplyFeedRequestDto;
import com.dortavik.raas.trip_management.dto.SupplyFeedResponseDto;
import com.dortavik.raas.trip_management.dto.SupplyTripStatus;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class FeedServiceImpl implements FeedService {

  private static final Logger log = LoggerFactory.getLogger(FeedServiceImpl.class);
  private final UserClient userClient;
  private final OrderClient orderClient;
  private final CompanyClient companyClient;
  private final VehicleClient vehicleClient;
  private final MatchingFeedbackServiceImpl matchingFeedbackService;
  private final ChronosService chronosService;

  @Override
  public SupplyFeedResponseDto getSupplyFeedTrip(SupplyFeedRequestDto supplyFeedRequestDto)
      throws TransportException {
    // Validation runs before any remote call: missing contact number, a status other than PENDING,
    // or a page number or size below 1 (page numbers are one-based here).
    if (RaasUserContext.current().getContactNumber() == null) {
      throw new RaasSupplyException("User Context Not Obtained");
    }
    if (!supplyFeedRequestDto.getSupplyTripStatus().equals(SupplyTripStatus.PENDING)) {
      throw new RaasSupplyException("Request Status should be PENDING only");
    }
    if (supplyFeedRequestDto.getPageNumber() < 1 || supplyFeedRequestDto.getPageSize() < 1) {
      throw new RaasSupplyException("Page Number and Page Size must not be less than 1");
    }

    boolean ownerFlag = false;

    GenericResponseDto<UserDetailDto> supplierResponse =
        userClient.getUserDetailsByPhoneNumberAndSystem(
            new UserRequestDto(
                RaasUserContext.current().getContactNumber(), UserSystem.SUPPLY));

    if (ResponseDtoCodeEnum.SUCCESS.getCode().equals(supplierResponse.getCode())) {
      UserDetailDto supplier = supplierResponse.getData();
      // Holders of the OWNER role get their own pending requests paged by the matching service;
      // any other user sees only requests for the one vehicle linked to their number.
      if (supplier.getUserRoleTypeEnumList().contains(UserRoleTypeEnum.OWNER)) {
        ownerFlag = true;
      }

      List<VehicleMappingRequestDTO> vehicleMappingRequestDTOList;
      long allElementCount;
      if (!ownerFlag) {

        // For a non-owner this gives the owner's phone number and the vehicle tied to the caller's
        // contact number.
        OwnerVehicleDto ownerVehicleDetails =
            CommonUtils.handleResponse(
                vehicleClient.getOwnerAndVehicleNumber(
                    RaasUserContext.current().getContactNumber()));

        // A one-element page is fetched only to learn the owner's total count, so the next call
        // can fetch every request in one page.
        long ownerFeedbackCount =
            matchingFeedbackService
                .getPaginatedFeedbackList(ownerVehicleDetails.getOwnerPhoneNumber(), 0, 1)
                .getTotalElements();
        vehicleMappingRequestDTOList =
            matchingFeedbackService
                .getPaginatedFeedbackList(
                    ownerVehicleDetails.getOwnerPhoneNumber(),
                    0,
                    (int) Math.max(1, ownerFeedbackCount))
                .getContent();
        // Only the caller's vehicle is kept, and the total reported to the client is this filtered
        // count, not the owner's.
        vehicleMappingRequestDTOList =
            vehicleMappingRequestDTOList.stream()
                .filter(v -> v.getVehicleNo().equals(ownerVehicleDetails.getVehicleNumber()))
                .collect(Collectors.toList());
        allElementCount = vehicleMappingRequestDTOList.size();
        // Paging is done in memory on the filtered list, with both ends clamped to its size.
        // Example: page 2 of size 10 over 25 items gives sublist 10 to 20; page 4 gives from 30
        // and to 40, both clamped to 25, so an empty page.
        long fromIndex =
            (long) (supplyFeedRequestDto.getPageNumber() - 1) * supplyFeedRequestDto.getPageSize();
        long toIndex = fromIndex + supplyFeedRequestDto.getPageSize();
        vehicleMappingRequestDTOList =
            vehicleMappingRequestDTOList.subList(
                (int) Math.min(fromIndex, allElementCount),
                (int) Math.min(toIndex, allElementCount));
      } else if (!ownerFlag) {
        throw new RaasSupplyException("Owner Flag not set correctly");
      } else {
        // The matching service pages for owners and expects a zero-based page number, hence
        // pageNumber minus 1.
        PaginatedResponse<VehicleMappingRequestDTO> vehicleMappingRequestDTOPaginatedResponse =
            matchingFeedbackService.getPaginatedFeedbackList(
                RaasUserContext.current().getContactNumber(),
                supplyFeedRequestDto.getPageNumber() - 1,
                supplyFeedRequestDto.getPageSize());
        allElementCount = vehicleMappingRequestDTOPaginatedResponse.getTotalElements();
        vehicleMappingRequestDTOList = vehicleMappingRequestDTOPaginatedResponse.getContent();
      }

      List<SupplyFeedDto> supplyFeedDtosList = new ArrayList<>();

      List<String> orderBookingIds = new ArrayList<>();
      vehicleMappingRequestDTOList.forEach(v -> orderBookingIds.add(v.getOrderId()));

      // All order ids of the page are resolved in one call; the feed follows the order of the
      // returned list, not the order of the feedback list.
      List<OrderDto> orderDtoList =
          CommonUtils.handleResponse(
              orderClient.getOrders(new OrderBookingIdRequest(orderBookingIds)));

      for (OrderDto orderDto : orderDtoList) {
        SupplyFeedDto supplyFeedDto = new SupplyFeedDto();
        // Each order needs an active matching entry, otherwise getVehicleFeedbackStatusDetails
        // throws and the whole feed fails.
        VehicleFeedbackStatusDto vehicleFeedbackStatusDto =
            matchingFeedbackService.getVehicleFeedbackStatusDetails(orderDto.getOrderBookingId());
        supplyFeedDto = addSupplyFeedDetails(orderDto, vehicleFeedbackStatusDto);
        supplyFeedDtosList.add(supplyFeedDto);
      }

      SupplyFeedResponseDto supplyFeedResponseDto = new SupplyFeedResponseDto();
      supplyFeedResponseDto.setSupplyFeedDtoList(supplyFeedDtosList);
      supplyFeedResponseDto.setTotalElements(allElementCount);
      return supplyFeedResponseDto;

    } else {
      throw new RaasSupplyException(supplierResponse.getMessage());
    }
  }

  @Override
  public UserLoginDto getUserDetails() throws TransportException {
    if (RaasUserContext.current().getContactNumber() == null) {
      throw new RaasSupplyException("User Context Not Obtained");
    }
    UserLoginDto userLoginDto = new UserLoginDto();

    GenericResponseDto<UserDetailDto> userDetailResponse =
        userClient.getUserDetailsByPhoneNumberAndSystem(
            new UserRequestDto(
                RaasUserContext.current().getContactNumber(), UserSystem.SUPPLY));
    if (ResponseDtoCodeEnum.SUCCESS.getCode().equals(userDetailResponse.getCode())) {
      userLoginDto.setUserDetailDto(userDetailResponse.getData());
      // Roles come from the request context, not from the user-service reply.
      userLoginDto.setRoleSet(RaasUserContext.current().getAccessRoleSet());
      return userLoginDto;
    } else {
      throw new RaasSupplyException(userDetailResponse.getMessage());
    }
  }

  private SupplyFeedDto addSupplyFeedDetails(
      OrderDto orderDto, VehicleFeedbackStatusDto vehicleFeedbackStatusDto)
      throws TransportException {
    SupplyFeedDto supplyFeedDto = new SupplyFeedDto();

    GenericResponseDto<ConsignorAddressResponseDetailDto> destinationResponse =
        companyClient.getConsignorAddress(
            orderDto.getDestinationConsignorAddressId(), orderDto.getCompanyId());
    // Destination, origin and company are fetched in that order, each only after the previous one
    // succeeds; the first non-SUCCESS reply decides which message is thrown.
    if (ResponseDtoCodeEnum.SUCCESS.getCode().equals(destinationResponse.getCode())) {
      supplyFeedDto.setDestinationAddressDto(setFeedAddressDto(destinationResponse.getData()));

      GenericResponseDto<ConsignorAddressResponseDetailDto> originResponse =
          companyClient.getConsignorAddress(
              orderDto.getSourceConsignorAddressId(), orderDto.getCompanyId());
      if (ResponseDtoCodeEnum.SUCCESS.getCode().equals(originResponse.getCode())) {
        supplyFeedDto.setOriginAddressDto(setFeedAddressDto(originResponse.getData()));

        GenericResponseDto<CompanyCreateOrUpdateResponseDto> companyResponse =
            companyClient.getCompany(orderDto.getCompanyId());
        if (ResponseDtoCodeEnum.SUCCESS.getCode().equals(companyResponse.getCode())) {
          supplyFeedDto.setCompanyName(companyResponse.getData().getCompanyName());

          supplyFeedDto.setVehicleNumber(vehicleFeedbackStatusDto.getVehicleNo());
          // The vehicle number comes from the latest matching entry for the order, and its type
          // from a separate vehicle lookup.
          supplyFeedDto.setVehicleType(
              ((VehicleDto)
                      CommonUtils.handleResponse(
                          vehicleClient.getVehicleAndSupplierInfoByVehicleNumber(
                              vehicleFeedbackStatusDto.getVehicleNo())))
                  .getVehicleType());

          supplyFeedDto.setLoadingTime(orderDto.getLoadingTime());
          // Route details are looked up by the source and destination lane codes of the order.
          ODInfoDto routeInfo =
              CommonUtils.handleResponse(
                  vehicleClient.getRouteDetails(
                      orderDto.getSourceConsignorLaneCode(),
                      orderDto.getDestinationConsignorLaneCode()));
          // An empty location reply leaves latitude and longitude unset on the feed entry instead
          // of failing.
          LocationDto locationDto =
              chronosService.getLatLong(vehicleFeedbackStatusDto.getVehicleNo());

          supplyFeedDto.setLongitude(locationDto.getLongitude());
          supplyFeedDto.setLatitude(locationDto.getLatitude());

          // The route string is resolved in one node lookup, while each relay section triggers a
          // lookup of its own.
          supplyFeedDto.setRouteSections(getRouteList(routeInfo.getRoute()));
          supplyFeedDto.setRelaySections(getRelaySections(routeInfo.getRelayPS()));

          // The order's loading time fills both the loading time and the expected loading time
          // fields.
          supplyFeedDto.setExpectedLoadingTime(orderDto.getLoadingTime());
          // The distance passes through a double, so values a double cannot hold exactly are
          // rounded.
          supplyFeedDto.setSystemDistance(BigDecimal.valueOf(routeInfo.getDistance().doubleValue()));
          supplyFeedDto.setOrderBookingId(orderDto.getOrderBookingId());

          return supplyFeedDto;

        } else {
          throw new RaasSupplyException(companyResponse.getMessage());
        }
      } else {
        throw new RaasSupplyException(originResponse.getMessage());
      }
    } else {
      throw new RaasSupplyException(destinationResponse.getMessage());
    }
  }

  private List<RelaySectionDto> getRelaySections(String relaySectionList) throws TransportException {
    // Sections are comma-separated and trimmed. Example: "A-B, B-C" becomes the sections "A-B" and
    // "B-C", giving relay pairs (A, B) and (B, C).
    List<String> relaySections = Arrays.asList(relaySectionList.split(","));
    relaySections = relaySections.stream().map(String::trim).collect(Collectors.toList());
    List<RelaySectionDto> relayList = new ArrayList<>();
    List<NodeDto> relayNodeList;
    for (String section : relaySections) {
      relayNodeList = getRouteList(section);
      // Each section must name at least two node codes; only the first two are used and any
      // further codes are dropped.
      relayList.add(new RelaySectionDto(relayNodeList.get(0), relayNodeList.get(1)));


    }
    return relayList;
  }

  private List<NodeDto> getRouteList(String tripSectionList) throws TransportException {

    // Node codes are '-'-separated and trimmed, then all fetched in one call. Example: "X - Y-Z"
    // asks for X, Y and Z.
    List<String> routeList = Arrays.asList(tripSectionList.split("-"));
    routeList = routeList.stream().map(String::trim).collect(Collectors.toList());
    List<NodeDto> vehicleNodeDto = vehicleClient.getNodes(routeList).getData();
    // Duplicate node codes in the reply make toMap throw an IllegalStateException.
    Map<String, NodeDto> map =
        vehicleNodeDto.stream().collect(Collectors.toMap(NodeDto::getNodeCode, Function.identity()));
    // The result follows the route's own order; a code the node service did not return becomes a
    // null entry, and a code repeated in the route repeats its node.
    return routeList.stream().map(map::get).collect(Collectors.toList());
  }

  private FeedAddressDto setFeedAddressDto(ConsignorAddressResponseDetailDto consignorAddress) {
    FeedAddressDto feedAddressDto = new FeedAddressDto();
    feedAddressDto.setName(consignorAddress.getName());
    feedAddressDto.setSpocs(consignorAddress.getSpocs());
    // copyProperties runs last, so any same-named property on the address object overwrites the
    // name or spocs set just above.
    BeanUtils.copyProperties(consignorAddress.getAddress(), feedAddressDto);

    return feedAddressDto;
  }
}
