/*
 * Wraps the matching service for supply users: records a truck's feedback on a request, reports
 * the latest matching status for an order, and pages a supplier's pending requests. It also keeps
 * local truck-mapping requests in step with two batch methods. expireAwaitingTruckFeedback marks
 * overdue PENDING requests EXPIRED, both in matching and locally. activateTruck then switches
 * trucks with REJECTED or EXPIRED requests back online and closes those requests. Matching
 * statuses become local feedback values through vehicleMatchingStatusMapper, which both read paths
 * share.
 */
package com.dortavik.raas.supply.service.impl;

import com.dortavik.notification.common.response.BaseResponseDto;
import com.dortavik.raas.matching.dtos.VehicleMatchingDTO;
import com.dortavik.raas.matching.enums.VehicleMatchingStatus;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.enums.VehicleStatus;
import com.dortavik.raas.raas_auth.context.RaasUserContext;
import com.dortavik.raas.raas_common.dto.PaginatedResponse;
import com.dortavik.raas.supply.dtos.AcceptanceRequestFeedbackDto;
import com.dortavik.raas.supply.dtos.VehicleFeedbackStatusDto;
import com.dortavik.raas.supply.dtos.VehicleMappingRequestDTO;
import com.dortavik.raas.supply.entity.mysql.truck.TruckMappingRequest;
import com.dortavik.raas.supply.enums.VehicleFeedbackEnum;
import com.dortavik.raas.supply.exception.RaasSupplyException;
import com.dortavik.raas.supply.external.service.ExternalMatchingService;
import com.dortavik.raas.supply.external.service.ExternalMetadataService;
import com.dortavik.raas.supply.repository.TruckMappingRequestMySQLRepository;
import com.dortavik.raas.supply.service.MatchingFeedbackService;
import com.telrenor.athena.base.exception.TransportException;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MatchingFeedbackServiceImpl implements MatchingFeedbackService {

  private static final Logger log = LoggerFactory.getLogger(MatchingFeedbackServiceImpl.class);

  @Autowired private ExternalMatchingService externalMatchingService;
  @Autowired private ExternalMetadataService externalMetadataService;
  @Autowired private TruckMappingRequestMySQLRepository truckMappingRequestRepository;

  @Override
  @Transactional
  public BaseResponseDto sendFeedbackToMatchingService(
      AcceptanceRequestFeedbackDto acceptanceRequestFeedbackDto) throws TransportException {
    log.info("sendFeedbackToMatchingService started at :" + Instant.now().toString());
    if (RaasUserContext.current().getContactNumber() == null) {
      throw new RaasSupplyException("User Context Not Obtained");
    }
    // The truck's owner and primary pilot numbers come from metadata; only those two contact
    // numbers may send feedback for it.
    VehicleDto vehicleDto = externalMetadataService.getSupplierId(acceptanceRequestFeedbackDto.truckNo);
    if (!RaasUserContext.current().getContactNumber().equals(vehicleDto.getOwnerPhoneNumber())
        && !RaasUserContext.current().getContactNumber().equals(vehicleDto.getPilotPhoneNumber())) {
      throw new RaasSupplyException(
          "Contact Number does not match Owner or Primary Pilot. Authorization Failed.");
    }
    BaseResponseDto baseResponseDto = new BaseResponseDto();
    // Feedback is forwarded before the reply is built, so a failure in the matching call surfaces
    // as an exception instead of a message.
    externalMatchingService.sendFeedBack(acceptanceRequestFeedbackDto);
    // Every value other than ACCEPTED, including a null feedback value, gets the turned-off
    // message.
    if (!VehicleFeedbackEnum.ACCEPTED.equals(acceptanceRequestFeedbackDto.getVehicleFeedbackEnum())) {
      baseResponseDto.setMessage("Feedback Not accepted. Truck turned Off");
    } else {
      baseResponseDto.setMessage("Feedback Accepted.");
    }
    return baseResponseDto;
  }

  @Override
  public VehicleFeedbackStatusDto getVehicleFeedbackStatusDetails(String orderId)
      throws TransportException {
    // Only the latest matching entry of the order counts, and a missing one is an error rather
    // than an empty result.
    VehicleMatchingDTO vehicleMatchingDTO =
        externalMatchingService.getLatestMatchingByOrder(orderId);
    if (vehicleMatchingDTO == null)
      throw new RaasSupplyException("No Vehicle Request active against this Order");
    return VehicleFeedbackStatusDto.builder()
        .VehicleNo(vehicleMatchingDTO.getVehicleNumber())
        .feedback(
            vehicleMatchingStatusMapper(vehicleMatchingDTO.getVehicleMatchingStatus()))
        .build();
  }

  VehicleFeedbackEnum vehicleMatchingStatusMapper(VehicleMatchingStatus status) {
    // Statuses map one-to-one by name; any other status yields null, and a null status makes the
    // switch throw a NullPointerException.
    switch (status) {
      case ACCEPTED:
      {
        return VehicleFeedbackEnum.ACCEPTED;
      }
      case REJECTED:
      {
        return VehicleFeedbackEnum.REJECTED;
      }
      case EXPIRED:
      {
        return VehicleFeedbackEnum.EXPIRED;
      }
      case CANCELLED:
      {
        return VehicleFeedbackEnum.CANCELLED;
      }
      case PENDING:
      {
        return VehicleFeedbackEnum.PENDING;
      }
      default:
        return null;
    }
  }

  @Override
  public PaginatedResponse<VehicleMappingRequestDTO> getPaginatedFeedbackList(
      String supplierId, Integer pageNumber, Integer pageSize) throws TransportException {

    // Page number and size are passed through unchanged, so the caller must use the numbering the
    // matching service expects (FeedServiceImpl passes zero-based pages).
    PaginatedResponse<VehicleMatchingDTO> pendingTruckMappingRequestList = externalMatchingService
        .getPendingMatchingBySupplier(supplierId, pageNumber, pageSize);

    List<VehicleMappingRequestDTO> vehicleMappingRequestDTOList = new ArrayList<>();

    for (VehicleMatchingDTO pendingTruckMappingRequest : pendingTruckMappingRequestList
        .getContent()) {
      vehicleMappingRequestDTOList.add(
          VehicleMappingRequestDTO.builder()
              .vehicleNo(pendingTruckMappingRequest.getVehicleNumber())
              .orderId(pendingTruckMappingRequest.getOrderBookingId())
              .supplierId(pendingTruckMappingRequest.getSupplierId())
              .feedback(
                  vehicleMatchingStatusMapper(
                      pendingTruckMappingRequest.getVehicleMatchingStatus()))
              .feedbackExpirationTime(pendingTruckMappingRequest.getFeedbackExpirationTime())
              .requestPlacementTime(pendingTruckMappingRequest.getRequestPlacementTime())
              .build());
    }
    // Totals and paging values are copied from the matching reply, so only the content is
    // converted.
    return new PaginatedResponse<>(vehicleMappingRequestDTOList,
        pendingTruckMappingRequestList.getTotalElements(),
        pendingTruckMappingRequestList.getPageNumber(),
        pendingTruckMappingRequestList.getPageSize());
  }

  /** Requests still PENDING after their feedback expiry become EXPIRED, here and in matching. */
  @Override
  public void expireAwaitingTruckFeedback() {
    // One timestamp is taken for the whole run, so every request is compared against the same
    // instant.
    long now = Instant.now().toEpochMilli();
    for (TruckMappingRequest request :
        truckMappingRequestRepository.findByFeedbackAndIsActiveTrue(VehicleFeedbackEnum.PENDING)) {
      // A request without an expiry time is never expired, and one whose expiry equals now counts
      // as due.
      if (request.getFeedbackExpirationTime() == null || request.getFeedbackExpirationTime() > now) {
        continue;
      }
      try {
        // Matching is told first; if that call throws, the local record stays PENDING and is tried
        // again on the next run.
        externalMatchingService.sendFeedBack(AcceptanceRequestFeedbackDto.builder()
            .truckNo(request.getTruckNumber()).orderId(request.getOrderId())
            .vehicleFeedbackEnum(VehicleFeedbackEnum.EXPIRED).build());
        request.setFeedback(VehicleFeedbackEnum.EXPIRED);
        truckMappingRequestRepository.save(request);
      } catch (RuntimeException e) {
        log.error("Could not expire request of truck {} for order {}", request.getTruckNumber(),
            request.getOrderId(), e);
      }
    }
  }

  /** Trucks whose request was rejected or expired are switched back on, and the request closed. */
  @Override
  public void activateTruck() {
    // Requests that expireAwaitingTruckFeedback marked EXPIRED are picked up here on a later run.
    for (TruckMappingRequest request : truckMappingRequestRepository.findByFeedbackInAndIsActiveTrue(
        Arrays.asList(VehicleFeedbackEnum.REJECTED, VehicleFeedbackEnum.EXPIRED))) {
      try {
        externalMetadataService.sendSwitchOnOffRequest(request.getTruckNumber(),
            VehicleStatus.ONLINE);
        // The request is closed only after the truck is switched on, so a failed switch leaves it
        // active for the next run.
        request.setIsActive(Boolean.FALSE);
        truckMappingRequestRepository.save(request);
      } catch (RuntimeException e) {
        log.error("Could not switch on truck {}", request.getTruckNumber(), e);
      }
    }
  }
}
