/*
 * Stores trips through TripRepository and decorates them with order, company, user and vehicle
 * metadata and with vehicle positions from ChronosService. createTrip and changeStatus are the
 * only methods here that write audit rows; the read paths read those rows back as loading and
 * unloading times. List views fetch users and audits once per list through getUsers and getAudits,
 * then map each trip through toDetailedTrips or toSupplyFeedDto. Every remote reply passes through
 * handleResponse, so a failed call or a non-zero code becomes a RaasTripManagementException with
 * BAD_GATEWAY. Each lookup sees only active trips; retired ones stay stored but are never
 * returned.
 */
package com.dortavik.raas.trip_management.service.impl;

import com.dortavik.raas.metadata.client.service.CompanyClient;
import com.dortavik.raas.metadata.client.service.UserClient;
import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.metadata.dtos.NodeDto;
import com.dortavik.raas.metadata.dtos.ODInfoDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorAddressResponseDetailDto;
import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.metadata.dtos.user.UserRequestDto;
import com.dortavik.raas.metadata.enums.UserSystem;
import com.dortavik.raas.order.metadata.OrderClient;
import com.dortavik.raas.order.metadata.dto.OrderBookingIdRequest;
import com.dortavik.raas.order.metadata.dto.OrderDto;
import com.dortavik.raas.raas_auth.context.RaasUserContext;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;
import com.dortavik.raas.trip_management.dto.DetailedTripDtoByVehicle;
import com.dortavik.raas.trip_management.dto.FeedAddressDto;
import com.dortavik.raas.trip_management.dto.LocationDto;
import com.dortavik.raas.trip_management.dto.RelaySectionDto;
import com.dortavik.raas.trip_management.dto.SupplyFeedDto;
import com.dortavik.raas.trip_management.dto.SupplyFeedRequestDto;
import com.dortavik.raas.trip_management.dto.SupplyFeedResponseDto;
import com.dortavik.raas.trip_management.dto.SupplyRequestDto;
import com.dortavik.raas.trip_management.dto.SupplyTripStatus;
import com.dortavik.raas.trip_management.dto.TripAuditDTO;
import com.dortavik.raas.trip_management.dto.TripDTO;
import com.dortavik.raas.trip_management.dto.TripLiteCreationDTO;
import com.dortavik.raas.trip_management.dto.TripOrderRequestDTO;
import com.dortavik.raas.trip_management.dto.TripOrderStatusRequestDTO;
import com.dortavik.raas.trip_management.entity.mysql.trip.Trip;
import com.dortavik.raas.trip_management.entity.mysql.trip.TripAudit;
import com.dortavik.raas.trip_management.enums.TripStatus;
import com.dortavik.raas.trip_management.exception.RaasTripManagementException;
import com.dortavik.raas.trip_management.repository.mysql.TripRepository;
import com.dortavik.raas.trip_management.service.ChronosService;
import com.dortavik.raas.trip_management.service.SequenceService;
import com.dortavik.raas.trip_management.service.TripAuditService;
import com.dortavik.raas.trip_management.service.TripService;
import com.dortavik.raas.trip_management.service.converter.TripConverterService;
import com.dortavik.raas.trip_management.utils.Constants;
import com.dortavik.raas.trip_management.utils.SequenceUtils;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.exception.TransportException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Trips: creation with a sequence-based code, views with pilot/supplier details and loading
 * times, pilot and status changes with an audit row per status change, cancellation, and the
 * supplier/pilot app feed.
 */
@Service
@Slf4j
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class TripServiceImpl implements TripService {

  /**
   * Sequence key passed to SequenceService; each createTrip takes the next value of this sequence
   * for the trip code.
   */
  private static final String TRIP_SEQUENCE_TYPE = "TRIP";
  /**
   * Reply code that handleResponse accepts; it is compared with equals, so a reply with no code
   * counts as a failure.
   */
  private static final Integer SUCCESS = 0;
  /**
   * A trip in one of these is over: its status no longer changes.
   */
  private static final List<TripStatus> CLOSED_STATUSES =
      Arrays.asList(TripStatus.COMPLETE, TripStatus.CANCELLED);

  private final TripRepository tripRepository;
  private final TripAuditService tripAuditService;
  private final SequenceService sequenceService;
  private final TripConverterService tripConverterService;
  private final ChronosService chronosService;
  /**
   * The four clients from here on return GenericResponseDto replies and are only called through
   * handleResponse.
   */
  private final OrderClient orderClient;
  private final CompanyClient companyClient;
  private final UserClient userClient;
  private final VehicleClient vehicleClient;

  /**
   * One active trip per order: a cancelled one is retired (made inactive) by the new trip, any
   * other refuses it.
   */
  @Override
  @Transactional
  public TripDTO createTrip(TripDTO tripDto) {
    // The query sees only active trips, so a trip retired earlier never blocks a new one.
    tripRepository.findByOrderIdAndIsActiveIsTrue(tripDto.getOrderId()).ifPresent(existing -> {
      // Any trip that is not cancelled, a complete one included, refuses the new trip with 409
      // CONFLICT.
      if (existing.getStatus() != TripStatus.CANCELLED) {
        throw new RaasTripManagementException(HttpStatus.CONFLICT.value(),
            "Trip " + existing.getCode() + " already exists for order " + tripDto.getOrderId());
      }
      // The retirement happens inside this transaction, so an unchecked exception later in the
      // method rolls it back as well.
      existing.setIsActive(Boolean.FALSE);
      tripRepository.save(existing);
    });
    Trip trip = tripConverterService.convertTo(tripDto);
    // The code is the next TRIP sequence value passed through SequenceUtils.bitShuffle and then
    // formatted with Constants.TRIP_CODE_FORMAT.
    trip.setCode(String.format(Constants.TRIP_CODE_FORMAT,
        SequenceUtils.bitShuffle(sequenceService.getAndUpdateNextSequence(TRIP_SEQUENCE_TYPE))));
    // A status set by the converter is kept; without one, the trip starts at VEHICLE_ASSIGNED.
    if (trip.getStatus() == null) {
      trip.setStatus(TripStatus.VEHICLE_ASSIGNED);
    }
    trip = tripRepository.save(trip);
    // The first audit row of a trip carries only a toStatus; rows from changeStatus also carry the
    // fromStatus.
    tripAuditService.createTripAudit(
        TripAuditDTO.builder().code(trip.getCode()).toStatus(trip.getStatus()).build());
    return tripConverterService.convertFrom(trip);
  }

  /**
   * Fills the trip from the order (company, consignor addresses, lanes), the vehicle (pilot and
   * owner phones) and the route between the lanes.
   */
  @Override
  @Transactional
  public TripDTO createTripWithLiteDTO(TripLiteCreationDTO tripLiteCreationDTO) {
    // The order is fetched first because the route lookup needs its lane codes; any failing lookup
    // throws before anything is written.
    OrderDto order = handleResponse("order",
        () -> orderClient.getOrderByOrderBookingId(tripLiteCreationDTO.getOrderId()));
    VehicleDto vehicle = handleResponse("vehicle", () -> vehicleClient
        .getVehicleAndSupplierInfoByVehicleNumber(tripLiteCreationDTO.getVehicleNumber()));
    ODInfoDto route = handleResponse("route", () -> vehicleClient.getRouteDetails(
        order.getSourceConsignorLaneCode(), order.getDestinationConsignorLaneCode()));
    // Objects.toString with a null default keeps a missing id as null rather than the text "null".
    // Pilot and supplier are stored as the vehicle's pilot and owner phone numbers, and a missing
    // TAT or distance stays null.
    TripDTO tripDTO = TripDTO.builder().orderId(tripLiteCreationDTO.getOrderId())
        .vehicleNumber(tripLiteCreationDTO.getVehicleNumber())
        .clientCode(Objects.toString(order.getCompanyId(), null))
        .originWarehouseId(Objects.toString(order.getSourceConsignorAddressId(), null))
        .destinationWarehouseId(Objects.toString(order.getDestinationConsignorAddressId(), null))
        .originCode(order.getSourceConsignorLaneCode())
        .destinationCode(order.getDestinationConsignorLaneCode())
        .primaryPilotId(vehicle.getPilotPhoneNumber()).supplierId(vehicle.getOwnerPhoneNumber())
        .routeSections(route.getRoute()).relaySections(route.getRelayPS())
        .systemTAT(route.getTat() == null ? null : route.getTat().intValue())
        .systemDistance(route.getDistance() == null ? null : BigDecimal.valueOf(route.getDistance()))
        .build();
    // Called on this instance, so createTrip runs inside this method's transaction with the same
    // one-active-trip check and audit row.
    return createTrip(tripDTO);
  }

  @Override
  @Transactional
  public TripDTO updatePrimaryPilot(Long tripId, String primarPilotId) {
    // The phone check runs before the lookup, so a bad number gives 400 even for an unknown trip
    // id; changing the pilot writes no audit row.
    if (primarPilotId == null || !primarPilotId.matches(Constants.PHONE_NUMBER_REGEX)) {
      throw new RaasTripManagementException(HttpStatus.BAD_REQUEST.value(),
          "Invalid pilot phone number " + primarPilotId);
    }
    Trip trip = findTrip(tripId);
    trip.setPrimaryPilotId(primarPilotId);
    return tripConverterService.convertFrom(tripRepository.save(trip));
  }

  @Override
  public Optional<Trip> getTripById(Long tripId) {
    // Retired trips are filtered out here, so findTrip answers 404 for them. That covers viewing,
    // pilot changes, status changes and cancellation by id.
    return tripRepository.findById(tripId).filter(Trip::getIsActive);
  }

  @Override
  public TripDTO viewTrip(Long tripId) {
    return tripConverterService.convertFrom(findTrip(tripId));
  }

  /**
   * The open trips of each vehicle, newest first.
   */
  @Override
  public List<DetailedTripDtoByVehicle> getLatestTripDtoByVehicleNumberIn(
      List<String> vehicleNumbers) {
    // Each vehicle is queried and decorated separately, so users and audits are fetched once per
    // vehicle. A vehicle with no open trips still gets an entry with an empty list, and trips are
    // ordered by descending id.
    return vehicleNumbers.stream().map(vehicleNumber -> new DetailedTripDtoByVehicle(
        toDetailedTrips(tripRepository
            .findAllByVehicleNumberAndStatusNotInAndIsActiveIsTrue(vehicleNumber, CLOSED_STATUSES)
            .stream().sorted(Comparator.comparing(Trip::getId).reversed())
            .collect(Collectors.toList())),
        vehicleNumber)).collect(Collectors.toList());
  }

  @Override
  public DetailedTripDTO viewTripByOrderId(String orderId) {
    Trip trip = tripRepository.findByOrderIdAndIsActiveIsTrue(orderId)
        .orElseThrow(() -> notFound("No trip for order " + orderId));
    // Wrapped in a one-element list to reuse the batch decoration; toDetailedTrips returns one
    // entry per trip, so get(0) is this trip.
    return toDetailedTrips(Collections.singletonList(trip)).get(0);
  }

  @Override
  public List<DetailedTripDTO> viewByOrderIdAndOptionalStatus(
      TripOrderRequestDTO tripOrderRequestDTO) {
    List<String> orderIds = tripOrderRequestDTO.getOrderId();
    // A null or empty id list returns an empty list without querying.
    if (CollectionUtils.isEmpty(orderIds)) {
      return new ArrayList<>();
    }
    // Without a status, every active trip of the orders is returned; with one, the status filter
    // runs in the query.
    return toDetailedTrips(tripOrderRequestDTO.getTripStatus() == null
        ? tripRepository.findAllByOrderIdInAndIsActiveIsTrue(orderIds)
        : tripRepository.findAllByOrderIdInAndStatusAndIsActiveIsTrue(orderIds,
            tripOrderRequestDTO.getTripStatus()));
  }

  /**
   * The trips of the orders whose status is one of those asked, or any when none is asked.
   */
  @Override
  public List<DetailedTripDTO> viewByOrderIdAndStatuses(
      TripOrderStatusRequestDTO tripOrderStatusRequestDTO) {
    List<String> orderIds = tripOrderStatusRequestDTO.getOrderId();
    if (CollectionUtils.isEmpty(orderIds)) {
      return new ArrayList<>();
    }
    List<TripStatus> statuses = tripOrderStatusRequestDTO.getTripStatus();
    // Statuses are matched in memory after loading all active trips of the orders. For example,
    // asking for [IN_TRANSIT] over one LOADING_START trip and one IN_TRANSIT trip keeps only the
    // second.
    return toDetailedTrips(tripRepository.findAllByOrderIdInAndIsActiveIsTrue(orderIds).stream()
        .filter(trip -> CollectionUtils.isEmpty(statuses) || statuses.contains(trip.getStatus()))
        .collect(Collectors.toList()));
  }

  /**
   * The primary pilot of the active trip with this code, as metadata knows the pilot's phone.
   */
  @Override
  public UserDetailDto getPrimaryPilot(String tripCode) {
    Trip trip = tripRepository.findByCodeAndIsActiveIsTrue(tripCode)
        .orElseThrow(() -> notFound("No trip with code " + tripCode));
    // Unlike the batch views, a pilot that metadata does not know fails this call with 404.
    return getUser(trip.getPrimaryPilotId());
  }

  @Override
  @Transactional
  public void updateTripStatus(Long tripId, TripStatus status) {
    changeStatus(findTrip(tripId), status);
  }

  @Override
  @Transactional
  public TripDTO updateTripStatusBasedOnCode(String tripCode, TripStatus status) {
    Trip trip = tripRepository.findByCodeAndIsActiveIsTrue(tripCode)
        .orElseThrow(() -> notFound("No trip with code " + tripCode));
    return tripConverterService.convertFrom(changeStatus(trip, status));
  }

  @Override
  @Transactional
  public void cancelTrip(Long tripId) {
    // Cancelling follows the same rules as any status change: a complete trip cannot be cancelled,
    // and cancelling twice is refused.
    changeStatus(findTrip(tripId), TripStatus.CANCELLED);
  }

  @Override
  @Transactional
  public void cancelOrderTrip(String orderId) {
    // Only the order's active trip can be cancelled; without one the call answers 404.
    changeStatus(tripRepository.findByOrderIdAndIsActiveIsTrue(orderId)
        .orElseThrow(() -> notFound("No trip for order " + orderId)), TripStatus.CANCELLED);
  }

  /**
   * The feed of the user the request's context names (its contact number).
   */
  @Override
  public SupplyFeedResponseDto getSupplyFeedTrip(SupplyFeedRequestDto supplyFeedRequestDto)
      throws TransportException {
    // The contact number comes from RaasUserContext, which the inter-service interceptor fills per
    // request; without it the call answers 401.
    String phone = RaasUserContext.current().getContactNumber();
    if (phone == null) {
      throw new RaasTripManagementException(HttpStatus.UNAUTHORIZED.value(),
          "User Context Not Obtained");
    }
    return getSupplyFeed(phone, supplyFeedRequestDto.getSupplyTripStatus(),
        supplyFeedRequestDto.getPageNumber(), supplyFeedRequestDto.getPageSize());
  }

  @Override
  public SupplyFeedResponseDto getSupplyFeedTripTest(SupplyRequestDto supplyRequestDto)
      throws TransportException {
    // The supplier id from the request body takes the place of the context phone; the rest is
    // shared with getSupplyFeedTrip.
    return getSupplyFeed(supplyRequestDto.getSupplierId(), supplyRequestDto.getSupplyTripStatus(),
        supplyRequestDto.getPageNumber(), supplyRequestDto.getPageSize());
  }

  /**
   * PENDING: the supplier's trips not yet in transit; OWNER_PILOT_TRIPS: the supplier's trips on
   * the road, in transit to POD; CLOSED: the supplier's complete or cancelled trips; PILOT_TRIP:
   * the open trips the user drives as primary pilot. Pages start at 1.
   */
  private SupplyFeedResponseDto getSupplyFeed(String phone, SupplyTripStatus supplyTripStatus,
      Integer pageNumber, Integer pageSize) {
    if (supplyTripStatus == null) {
      throw new RaasTripManagementException(HttpStatus.BAD_REQUEST.value(),
          "Supply trip status is required");
    }
    // A null page number or size is refused along with values below 1.
    if (pageNumber == null || pageSize == null || pageNumber < 1 || pageSize < 1) {
      throw new RaasTripManagementException(HttpStatus.BAD_REQUEST.value(),
          "Page Number and Page Size must not be less than 1");
    }
    // The one-based page number becomes Spring's zero-based index. For example, page 2 of size 10
    // gives index 1, the 11th to 20th trips by descending id.
    PageRequest pageRequest = PageRequest.of(pageNumber - 1, pageSize, Sort.by("id").descending());
    Page<Trip> trips;
    switch (supplyTripStatus) {
      case PILOT_TRIP:
        // PILOT_TRIP is the only case matched on primaryPilotId; the others match on supplierId.
        // statusesBetween includes both ends by declaration order.
        trips = tripRepository.findByPrimaryPilotIdAndStatusInAndIsActiveIsTrue(phone,
            statusesBetween(TripStatus.VEHICLE_ASSIGNED, TripStatus.POD_UPLOADED), pageRequest);
        break;
      case PENDING:
        trips = tripRepository.findBySupplierIdAndStatusInAndIsActiveIsTrue(phone,
            statusesBetween(TripStatus.VEHICLE_ASSIGNED, TripStatus.LOADING_COMPLETE), pageRequest);
        break;
      case OWNER_PILOT_TRIPS:
        trips = tripRepository.findBySupplierIdAndStatusInAndIsActiveIsTrue(phone,
            statusesBetween(TripStatus.IN_TRANSIT, TripStatus.POD_UPLOADED), pageRequest);
        break;
      // Reached by CLOSED and by any other SupplyTripStatus value.
      default:
        trips = tripRepository.findBySupplierIdAndStatusInAndIsActiveIsTrue(phone,
            CLOSED_STATUSES, pageRequest);
    }
    List<SupplyFeedDto> feed = new ArrayList<>();
    // An empty page makes no remote calls and returns an empty feed, while the total still comes
    // from the page.
    if (trips.hasContent()) {
      List<Trip> content = trips.getContent();
      // Orders for the page are fetched in one call over distinct booking ids. A duplicate id
      // keeps the first order, and an order the reply lacks becomes null for its trip.
      Map<String, OrderDto> orders = handleResponse("orders", () -> orderClient.getOrders(
          new OrderBookingIdRequest(content.stream().map(Trip::getOrderId).distinct()
              .collect(Collectors.toList())))).stream()
          .collect(Collectors.toMap(OrderDto::getOrderBookingId, Function.identity(), (a, b) -> a));
      // Users and audits are fetched once for the whole page; a trip without audits gets an empty
      // trail.
      Map<String, UserDetailDto> users = getUsers(content);
      Map<String, List<TripAudit>> audits = getAudits(content);
      for (Trip trip : content) {
        feed.add(toSupplyFeedDto(trip, orders.get(trip.getOrderId()), users,
            audits.getOrDefault(trip.getCode(), Collections.emptyList())));
      }
    }
    // The total counts matching trips over all pages, not just this one.
    return new SupplyFeedResponseDto(feed, trips.getTotalElements());
  }

  /**
   * Each trip makes its own remote calls: the company, two consignor addresses, the vehicle, one
   * node lookup per route and relay section, and Chronos. Any of these failing fails the whole
   * feed, unlike user lookups. Loading and unloading times are the latest LOADING_START and
   * UNLOADING_START audit times.
   */
  private SupplyFeedDto toSupplyFeedDto(Trip trip, OrderDto order, Map<String, UserDetailDto> users,
      List<TripAudit> audits) {
    SupplyFeedDto dto = SupplyFeedDto.builder().tripId(trip.getCode())
        .orderBookingId(trip.getOrderId()).vehicleNumber(trip.getVehicleNumber())
        .status(trip.getStatus()).systemDistance(trip.getSystemDistance())
        .loadingTime(lastTimeOf(audits, TripStatus.LOADING_START))
        .unLoadingTime(lastTimeOf(audits, TripStatus.UNLOADING_START))
        .routeSections(getRouteList(trip.getTripSectionList()))
        .relaySections(getRelaySections(trip.getRelaySectionList())).build();
    // Without an order, expected loading time, company name and both addresses stay unset.
    if (order != null) {
      dto.setExpectedLoadingTime(order.getLoadingTime());
      dto.setCompanyName(handleResponse("company",
          () -> companyClient.getCompany(order.getCompanyId())).getCompanyName());
      dto.setOriginAddressDto(getFeedAddress(order.getSourceConsignorAddressId(),
          order.getCompanyId()));
      dto.setDestinationAddressDto(getFeedAddress(order.getDestinationConsignorAddressId(),
          order.getCompanyId()));
    }
    // Driver fields come from the vehicle at feed time, while primary pilot fields come from the
    // trip, so the two can differ after updatePrimaryPilot.
    VehicleDto vehicle = handleResponse("vehicle",
        () -> vehicleClient.getVehicleAndSupplierInfoByVehicleNumber(trip.getVehicleNumber()));
    if (vehicle != null) {
      dto.setVehicleType(vehicle.getVehicleType());
      dto.setDriverName(vehicle.getPilotName());
      dto.setDriverPhone(vehicle.getPilotPhoneNumber());
    }
    // A pilot that getUsers could not fetch leaves the name null, but the phone is still shown.
    UserDetailDto pilot = users.get(trip.getPrimaryPilotId());
    dto.setPrimaryPilotPhone(trip.getPrimaryPilotId());
    dto.setPrimaryPilotName(pilot == null ? null : pilot.getName());
    LocationDto location = chronosService.getLatLong(trip.getVehicleNumber());
    dto.setLatitude(location.getLatitude());
    dto.setLongitude(location.getLongitude());
    return dto;
  }

  /**
   * The consignor address client takes the address id first and the company id second.
   */
  private FeedAddressDto getFeedAddress(Integer consignorAddressId, Integer companyId) {
    ConsignorAddressResponseDetailDto address = handleResponse("consignor address",
        () -> companyClient.getConsignorAddress(consignorAddressId, companyId));
    // A successful reply with no data gives the feed a null address.
    if (address == null) {
      return null;
    }
    FeedAddressDto feedAddressDto = new FeedAddressDto();
    if (address.getAddress() != null) {
      // copyProperties matches properties by name and type, so only same-named address fields are
      // copied.
      BeanUtils.copyProperties(address.getAddress(), feedAddressDto);
    }
    // Set after the copy, so these values win over anything copyProperties wrote to the same
    // fields.
    feedAddressDto.setName(address.getName());
    feedAddressDto.setSpocs(address.getSpocs());
    return feedAddressDto;
  }

  private List<RelaySectionDto> getRelaySections(String relaySectionList) {
    List<RelaySectionDto> relayList = new ArrayList<>();
    // Each piece between relay delimiters is read as a route list, and its first and last nodes
    // become the relay ends. A one-node piece gives the same node for both ends.
    for (String section : relaySectionList.split(Constants.RELAY_DELIMITER)) {
      List<NodeDto> nodes = getRouteList(section);
      relayList.add(new RelaySectionDto(nodes.get(0), nodes.get(nodes.size() - 1)));
    }
    return relayList;
  }

  private List<NodeDto> getRouteList(String sectionList) {
    // Codes are trimmed and keep their stored order.
    List<String> codes = Arrays.stream(sectionList.split(Constants.ROUTE_DELIMITER))
        .map(String::trim).collect(Collectors.toList());
    // One node lookup per section string; if the reply repeats a node code, the first node is
    // kept.
    Map<String, NodeDto> nodes = handleResponse("nodes", () -> vehicleClient.getNodes(codes))
        .stream().collect(Collectors.toMap(NodeDto::getNodeCode, Function.identity(), (a, b) -> a));
    // The result follows the stored code order, not the reply's, and a code that metadata does not
    // return becomes null.
    return codes.stream().map(nodes::get).collect(Collectors.toList());
  }

  /**
   * Moves the trip on, never back (by TripStatus order), and never out of COMPLETE or CANCELLED;
   * each change is audited, asking for the present status changes nothing.
   */
  private Trip changeStatus(Trip trip, TripStatus status) {
    TripStatus from = trip.getStatus();
    // The closed check comes first, so asking a closed trip for its present status is refused, not
    // ignored.
    if (CLOSED_STATUSES.contains(from)) {
      throw new RaasTripManagementException(HttpStatus.BAD_REQUEST.value(),
          "Trip " + trip.getCode() + " is already " + from);
    }
    // No save and no audit row for a repeated status.
    if (status == from) {
      return trip;
    }
    // Only backward moves by TripStatus.getOrder are refused, so a forward move that skips
    // statuses is accepted.
    if (status.getOrder() < from.getOrder()) {
      throw new RaasTripManagementException(HttpStatus.BAD_REQUEST.value(),
          "Trip " + trip.getCode() + " cannot move back from " + from + " to " + status);
    }
    trip.setStatus(status);
    trip = tripRepository.save(trip);
    // The audit row records both ends of the change, which lastTimeOf reads later.
    tripAuditService.createTripAudit(
        TripAuditDTO.builder().code(trip.getCode()).fromStatus(from).toStatus(status).build());
    return trip;
  }

  private List<DetailedTripDTO> toDetailedTrips(List<Trip> trips) {
    // An empty list returns at once, with no user or audit calls.
    if (trips.isEmpty()) {
      return new ArrayList<>();
    }
    Map<String, UserDetailDto> users = getUsers(trips);
    Map<String, List<TripAudit>> audits = getAudits(trips);
    return trips.stream().map(trip -> {
      DetailedTripDTO detailed = new DetailedTripDTO();
      // TripDTO properties are copied into DetailedTripDTO by matching name.
      BeanUtils.copyProperties(tripConverterService.convertFrom(trip), detailed);
      detailed.setPrimaryPilotDetails(users.get(trip.getPrimaryPilotId()));
      detailed.setSupplierDetails(users.get(trip.getSupplierId()));
      List<TripAudit> trail = audits.getOrDefault(trip.getCode(), Collections.emptyList());
      // Each time is the latest audit timestamp into that status, or null if the trip never
      // reached it.
      detailed.setLoadingStartTime(lastTimeOf(trail, TripStatus.LOADING_START));
      detailed.setLoadingEndTime(lastTimeOf(trail, TripStatus.LOADING_COMPLETE));
      detailed.setUnloadingStartTime(lastTimeOf(trail, TripStatus.UNLOADING_START));
      detailed.setUnloadingEndTime(lastTimeOf(trail, TripStatus.UNLOADING_COMPLETE));
      return detailed;
    }).collect(Collectors.toList());
  }

  /**
   * Pilot and supplier details by phone number. They only decorate the trips, so a user metadata
   * cannot give is left out rather than failing the view.
   */
  private Map<String, UserDetailDto> getUsers(List<Trip> trips) {
    Map<String, UserDetailDto> users = new HashMap<>();
    // Distinct phones mean one lookup per person, even when the pilot is also the supplier.
    trips.stream().flatMap(trip -> Stream.of(trip.getPrimaryPilotId(), trip.getSupplierId()))
        .filter(Objects::nonNull).distinct().forEach(phone -> {
          try {
            users.put(phone, getUser(phone));
          } catch (RaasTripManagementException e) {
            log.warn("User details not obtained for {}: {}", phone, e.getMessage());
          }
        });
    return users;
  }

  /**
   * Pilots and suppliers are users of the supply system, known by their phone numbers.
   */
  private UserDetailDto getUser(String phone) {
    // Optional turns a successful reply with no data into a 404.
    return Optional.ofNullable(handleResponse("user " + phone, () -> userClient
        .getUserDetailsByPhoneNumberAndSystem(new UserRequestDto(phone, UserSystem.SUPPLY))))
        .orElseThrow(() -> notFound("No user with phone " + phone));
  }

  private Map<String, List<TripAudit>> getAudits(List<Trip> trips) {
    // One audit call covers all trip codes; trips without rows are absent from the map, so callers
    // use getOrDefault.
    return tripAuditService
        .getAuditTrail(trips.stream().map(Trip::getCode).collect(Collectors.toList())).stream()
        .collect(Collectors.groupingBy(TripAudit::getCode));
  }

  private static Long lastTimeOf(List<TripAudit> trail, TripStatus status) {
    // For example, rows into LOADING_START at 100 and 250 give 250.
    return trail.stream().filter(audit -> audit.getToStatus() == status)
        .map(TripAudit::getCreatedTimestamp).max(Long::compare).orElse(null);
  }

  private static List<TripStatus> statusesBetween(TripStatus first, TripStatus last) {
    // EnumSet.range includes both ends and follows declaration order.
    return new ArrayList<>(EnumSet.range(first, last));
  }

  private Trip findTrip(Long tripId) {
    return getTripById(tripId).orElseThrow(() -> notFound("No trip with id " + tripId));
  }

  private static RaasTripManagementException notFound(String message) {
    return new RaasTripManagementException(HttpStatus.NOT_FOUND.value(), message);
  }

  /**
   * Unwraps another service's reply: a failed call or a non-zero code becomes a
   * RaasTripManagementException naming what was asked for.
   */
  private static <T> T handleResponse(String what, Supplier<GenericResponseDto<T>> call) {
    GenericResponseDto<T> response;
    try {
      response = call.get();
    } catch (com.telrenor.athena.base.exception.TransportException e) {
      // A TransportException from the call becomes 502 BAD_GATEWAY with its message.
      throw new RaasTripManagementException(HttpStatus.BAD_GATEWAY.value(),
          "Fetching " + what + " failed: " + e.getMessage());
    }
    // A reply-level failure also becomes 502, carrying the reply's own message.
    if (!SUCCESS.equals(response.getCode())) {
      throw new RaasTripManagementException(HttpStatus.BAD_GATEWAY.value(),
          "Fetching " + what + " failed: " + response.getMessage());
    }
    // Data is returned as it is, so a successful reply can still yield null.
    return response.getData();
  }
}
