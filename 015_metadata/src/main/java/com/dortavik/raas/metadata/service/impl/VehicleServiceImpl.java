/*
 * Handles vehicle metadata: bulk onboarding of vehicles and their primary pilots from an uploaded
 * spreadsheet, lookups that join vehicle, pilot, owner and user records, origin-destination route
 * lookups, and updates to a vehicle's status mapping. A bulk upload passes each row through field
 * validation, then a duplicate check, then a chain of saves. Messages for rejected rows go into
 * one map keyed by row position, and that map becomes the response's error list. The lookup and
 * update methods catch any exception, log it, and rethrow it as a RaasMetadataException carrying
 * the bad-request code and the original message.
 */
package com.dortavik.raas.metadata.service.impl;

import com.dortavik.finance.enums.ResponseStatus;
import com.dortavik.finance.utils.StringUtils;
import com.dortavik.raas.metadata.converter.impl.VehicleGenericConverter;
import com.dortavik.raas.metadata.dtos.BulkUploadResponseDto;
import com.dortavik.raas.metadata.dtos.ODInfoDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.dtos.VehicleResponseDto;
import com.dortavik.raas.metadata.dtos.VehicleStatusDto;
import com.dortavik.raas.metadata.dtos.user.OwnerVehicleDto;
import com.dortavik.raas.metadata.entity.mysql.user.Owner;
import com.dortavik.raas.metadata.entity.mysql.user.PrimaryPilot;
import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.entity.mysql.user.UserRole;
import com.dortavik.raas.metadata.entity.mysql.vehicle.Node;
import com.dortavik.raas.metadata.entity.mysql.vehicle.OriginDestinationMapping;
import com.dortavik.raas.metadata.entity.mysql.vehicle.RouteDetails;
import com.dortavik.raas.metadata.entity.mysql.vehicle.Vehicle;
import com.dortavik.raas.metadata.entity.mysql.vehicle.VehicleStatusMapping;
import com.dortavik.raas.metadata.enums.BodyType;
import com.dortavik.raas.metadata.enums.Make;
import com.dortavik.raas.metadata.enums.Model;
import com.dortavik.raas.metadata.enums.OnboardingStatus;
import com.dortavik.raas.metadata.enums.UserRoleTypeEnum;
import com.dortavik.raas.metadata.enums.UserSystem;
import com.dortavik.raas.metadata.enums.VehicleStatus;
import com.dortavik.raas.metadata.enums.VehicleType;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.repository.user.OwnerRepository;
import com.dortavik.raas.metadata.repository.user.PrimaryPilotRepository;
import com.dortavik.raas.metadata.repository.user.UserRepository;
import com.dortavik.raas.metadata.repository.user.UserRoleRepository;
import com.dortavik.raas.metadata.repository.vehicle.NodeRepository;
import com.dortavik.raas.metadata.repository.vehicle.OriginDestinationMappingRepository;
import com.dortavik.raas.metadata.repository.vehicle.RouteDetailsRepository;
import com.dortavik.raas.metadata.repository.vehicle.VehicleRepository;
import com.dortavik.raas.metadata.repository.vehicle.VehicleStatusMappingRepository;
import com.dortavik.raas.metadata.service.MetadataUtilService;
import com.dortavik.raas.metadata.service.VehicleService;
import com.dortavik.raas.metadata.utils.EnumMaps;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class VehicleServiceImpl implements VehicleService {

  private static final Logger log = LoggerFactory.getLogger(VehicleServiceImpl.class);
  /**
   * Repositories and the utility service are set once by the constructor and shared by every
   * method; the class keeps no other mutable state of its own.
   */
  private final VehicleRepository vehicleRepository;
  private final PrimaryPilotRepository primaryPilotRepository;
  private final UserRepository userRepository;
  private final OwnerRepository ownerRepository;
  private final MetadataUtilService metadataUtilService;
  private final UserRoleRepository userRoleRepository;
  private final RouteDetailsRepository routeDetailsRepository;
  private final OriginDestinationMappingRepository originDestinationMappingRepository;
  private final VehicleStatusMappingRepository vehicleStatusMappingRepository;
  private final NodeRepository nodeRepository;

  /**
   * Returns counts and per-row messages instead of failing the whole upload, so valid rows are
   * saved even when others are rejected.
   */
  @Override
  public BulkUploadResponseDto createVehicle(MultipartFile vehicleInputFile) throws Exception {
    // The parsed row list is kept whole, because row positions used as error keys and the total
    // used for the success count both come from it.
    List<VehicleDto> vehicleDtoList = metadataUtilService.uploadVehicleDtoFromExcel(
        vehicleInputFile);
    BulkUploadResponseDto bulkUploadResponseDto = new BulkUploadResponseDto();
    // Keys are zero-based positions in the parsed list, found with indexOf, and each value is the
    // single message for that row.
    Map<Long, String> errorList = new HashMap<>();
    // Only rows that pass every field check come back; rejected rows have already been recorded in
    // errorList.
    List<VehicleDto> vehicleDtoValidatedList = validateVehicleDto(vehicleDtoList, errorList);
    // Must run before any row is saved, because addVehicleAndPrimaryPilot reads model, vehicle
    // type and make from the EnumMaps lookups.
    EnumMaps.setMaps();
    vehicleDtoValidatedList.forEach(v -> {
      // A row whose pilot phone or vehicle number is already taken gets a message and is skipped,
      // so no partial records are written for it.
      if (!pilotOrVehicleExists(v, errorList, vehicleDtoList)) {
        addVehicleAndPrimaryPilot(v);
      }
    });
    bulkUploadResponseDto.setErrorList(errorList);
    bulkUploadResponseDto.setFailed(errorList.size());
    // The success count is derived, not counted: with 10 parsed rows, 2 failing validation and 1
    // already existing, failed is 3 and success is 10 - 3 = 7.
    bulkUploadResponseDto.setSuccess(vehicleDtoList.size() - errorList.size());
    return bulkUploadResponseDto;
  }


  @Override
  public List<VehicleResponseDto> getOnlineVehicles(String originCode, String destinationCode) {
    // Vehicles come from a repository query keyed by origin and destination codes, and each one is
    // then enriched with its online status.
    final List<VehicleResponseDto> vehicleResponseDtoList = convertToVehicleResponseDto(
        vehicleRepository.getVehicleList(originCode, destinationCode));
    log.info("VehicleResponseDto {}", vehicleResponseDtoList);
    return vehicleResponseDtoList;
  }

  /**
   * Walks vehicle to primary pilot to owner, and each of those to its user, so a missing link at
   * any step ends in the catch block below.
   */
  @Override
  public VehicleDto getVehicleAndSupplierInfoByVehicleNumber(String vehicleNumber) {
    try {
      Vehicle vehicle = vehicleRepository.findByNumberAndIsActiveTrue(vehicleNumber);
      PrimaryPilot primaryPilot = vehicle.getPrimaryPilot();
      Owner owner = primaryPilot.getOwner();
      // Body type is copied with toString while the other enums use getValue; a vehicle with no
      // status mapping is reported as OFFLINE.
      return VehicleDto.builder().number(vehicleNumber).
          vehicleId(vehicle.getId()).vehicleType(vehicle.getVehicleType().getValue()).
          bodyType(vehicle.getBodyType().toString())
          .make(vehicle.getMake().getValue()).model(vehicle.getModel().getValue())
          .gvw(vehicle.getGvw()).ownerId(owner.getId()).
          ownerPhoneNumber(owner.getUser().getPhoneNumber()).ownerName(owner.getUser().getName())
          .ownerEmail(owner.getUser().getEmail()).
          pilotId(primaryPilot.getId()).pilotPhoneNumber(primaryPilot.getUser().getPhoneNumber())
          .pilotName(primaryPilot.getUser().getName())
          .pilotEmail(primaryPilot.getUser().getEmail())
          .vehicleStatus(
              vehicle.getVehicleStatusMapping() != null ?
                  vehicle.getVehicleStatusMapping().getVehicleStatus()
                  : VehicleStatus.OFFLINE).build();
    } catch (Exception ex) {
      log.error("Error while fetching vehicle-supplier details {}", ex);
      // The caller sees the underlying exception's message with the bad-request code, whatever the
      // original cause was.
      throw new RaasMetadataException(Integer.valueOf(ResponseStatus.BAD_REQUEST.getErrorCode()),
          ex.getMessage());
    }

  }

  /**
   * Resolves both node codes to ids, then reads distance and tat from the route details and relay
   * and route from the origin-destination mapping for that id pair.
   */
  @Override
  public ODInfoDto getOriginDestinationMappingInfo(String originCode, String destinationCode) {
    try {
      Node originNode = nodeRepository.findByCodeAndIsActiveTrue(originCode);
      Node destinationNode = nodeRepository.findByCodeAndIsActiveTrue(destinationCode);
      // Both lookups need both node ids, so the node lookups must come first; an unknown code
      // fails here and is wrapped below.
      RouteDetails routeDetails = routeDetailsRepository
          .findByOriginNodeIdAndDestinationNodeIdAndIsActiveTrue(originNode.getId(),
              destinationNode.getId());
      OriginDestinationMapping originDestinationMapping = originDestinationMappingRepository
          .findByOriginNodeIdAndDestinationNodeIdAndIsActiveTrue(originNode.getId(),
              destinationNode.getId());

      return ODInfoDto.builder().originNode(originNode.getId()).originNodeCode(originCode)
          .destinationNode(destinationNode.getId()).destinationNodeCode(destinationCode)
          .distance(routeDetails.getDistance()).tat(routeDetails.getTat())
          .relayPS(originDestinationMapping.getRelayPS())
          .route(originDestinationMapping.getRoute()).build();
    } catch (Exception ex) {
      log.error("Error while fetching route-details {}", ex);
      throw new RaasMetadataException(Integer.valueOf(ResponseStatus.BAD_REQUEST.getErrorCode()),
          ex.getMessage());
    }
  }

  /**
   * Builds each response with the generic converter, then overwrites its status from the status
   * mapping table, costing one extra query per vehicle.
   */
  private List<VehicleResponseDto> convertToVehicleResponseDto(List<Vehicle> vehicles) {

    List<VehicleResponseDto> vehicleResponseDtoList = new ArrayList<>();
    for (Vehicle vehicle : vehicles) {
      VehicleResponseDto vehicleResponseDto = VehicleGenericConverter
          .convertVehicleEntityToResponse(vehicle);
      // Only an active mapping whose status is ONLINE is asked for, so the status copied onto the
      // response is taken from that record.
      VehicleStatusMapping vehicleStatusMapping = vehicleStatusMappingRepository
          .findByVehicleNumberAndIsActiveTrueAndVehicleStatus(vehicle.getNumber(),
              VehicleStatus.ONLINE);
      vehicleResponseDto.setVehicleStatus(vehicleStatusMapping.getVehicleStatus());
      vehicleResponseDtoList.add(vehicleResponseDto);
    }
    return vehicleResponseDtoList;
  }

  /**
   * Changes the vehicle's one active status mapping in place rather than adding a new row.
   */
  @Override
  public VehicleStatusDto updateStatus(String vehicleNumber, VehicleStatus status) {
    try {
      VehicleStatusMapping vehicleStatusMapping = vehicleStatusMappingRepository
          .findByVehicleNumberAndIsActiveTrue(vehicleNumber);
      vehicleStatusMapping.setVehicleStatus(status);
      // The DTO is built from the object returned by save, so it shows what the repository stored.
      vehicleStatusMapping = vehicleStatusMappingRepository.save(vehicleStatusMapping);
      return VehicleStatusDto.builder().status(vehicleStatusMapping.getVehicleStatus())
          .vehicleNumber(vehicleStatusMapping.getVehicleNumber()).build();
    } catch (Exception ex) {
      log.error("Error while fetching vehicle status details {}", ex);
      throw new RaasMetadataException(Integer.valueOf(ResponseStatus.BAD_REQUEST.getErrorCode()),
          ex.getMessage());
    }
  }

  /**
   * Returns true and records a message when the row must not be saved; the pilot check runs first,
   * so a row failing both gets only the pilot message.
   */
  private boolean pilotOrVehicleExists(VehicleDto v, Map<Long, String> errorList,
      List<VehicleDto> vehicleDtoList) {
    // A pilot phone already held by an active user is allowed only when it equals the owner's
    // phone, since the owner then acts as pilot and their user is reused.
    if (userRepository.existsByPhoneNumberAndIsActiveTrue(v.getPilotPhoneNumber())
        && !v.getPilotPhoneNumber().equals(v.getOwnerPhoneNumber())) {
      errorList.put((long) vehicleDtoList.indexOf(v), String
          .format("Phone number corresponding to Primary Pilot: %s, already exists",
              v.getPilotName()));
      return true;
    } else if (vehicleRepository.existsByNumber(v.getNumber())) {
      errorList.put((long) vehicleDtoList.indexOf(v),
          String.format("Vehicle with number %s already exists", v.getNumber()));
      return true;
    }
    return false;
  }

  /**
   * Resolves phone to user, user to primary pilot, and primary pilot to active vehicle; the
   * owner's phone is read through the pilot's owner and that owner's user.
   */
  @Override
  public OwnerVehicleDto getVehicleAndOwnerForPP(String primaryPilotPhoneNumber) {
    try {
      User user = userRepository.findByPhoneNumberAndIsActiveTrue(primaryPilotPhoneNumber);
      PrimaryPilot primaryPilot = primaryPilotRepository.findByUserIdAndIsActiveTrue(user.getId());
      Vehicle vehicle = vehicleRepository.findByPrimaryPilotIdAndIsActiveIsTrue(primaryPilot.getId());

      return OwnerVehicleDto.builder().primaryPilotPhoneNumber(primaryPilotPhoneNumber)
          .vehicleNumber(vehicle.getNumber())
          .ownerPhoneNumber(primaryPilot.getOwner().getUser().getPhoneNumber()).build();
    } catch (Exception ex) {
      log.error("Error while fetching vehicle number and owner phone number: {}", ex);
      throw new RaasMetadataException(Integer.valueOf(ResponseStatus.BAD_REQUEST.getErrorCode()),
          ex.getMessage());
    }
  }

  /**
   * Checks run in a fixed order and stop at the first failure, so each rejected row gets exactly
   * one message; length, height, width and email are not checked.
   */
  private List<VehicleDto> validateVehicleDto(List<VehicleDto> vehicleDtoList,
      Map<Long, String> errorList) {
    List<VehicleDto> validVehicleDtoList = new ArrayList<>();
    vehicleDtoList.forEach(v -> {
      if (StringUtils.isEmpty(v.getPilotName())) {
        errorList.put((long) vehicleDtoList.indexOf(v), "Primary pilot does not have valid name");
      } else if (StringUtils.isEmpty(v.getPilotPhoneNumber())) {
        errorList.put((long) vehicleDtoList.indexOf(v), String
            .format("Primary Pilot : %s, does not have valid phone number", v.getPilotName()));
      } else if (StringUtils.isEmpty(v.getOwnerPhoneNumber())) {
        errorList.put((long) vehicleDtoList.indexOf(v), "Owner does not have valid phone number");
      } else if (!userRepository.existsByPhoneNumberAndIsActiveTrue(v.getOwnerPhoneNumber())) {
        errorList.put((long) vehicleDtoList.indexOf(v),
            String.format("Owner with phone Number : %s does not exist", v.getOwnerPhoneNumber()));
      } else if (StringUtils.isEmpty(v.getVehicleType())) {
        errorList.put((long) vehicleDtoList.indexOf(v), "Vehicle type not provided");
      } else if (StringUtils.isEmpty(v.getNumber())) {
        errorList.put((long) vehicleDtoList.indexOf(v), "Vehicle number not provided");
      } else if (StringUtils.isEmpty(v.getBodyType())) {
        errorList.put((long) vehicleDtoList.indexOf(v), "Vehicle body type not provided");
      } else if (!isValidBodyType(v.getBodyType())) {
        errorList.put((long) vehicleDtoList.indexOf(v),
            String.format("Vehicle body type %s is not valid", v.getBodyType()));
      } else if (StringUtils.isEmpty(v.getMake())) {
        errorList.put((long) vehicleDtoList.indexOf(v), "Vehicle make not provided");
      } else if (StringUtils.isEmpty(v.getModel())) {
        errorList.put((long) vehicleDtoList.indexOf(v), "Vehicle model not provided");
      } else if (Objects.isNull(v.getGvw())) {
        errorList.put((long) vehicleDtoList.indexOf(v), "Vehicle GVW not provided");
      } else if (Objects.isNull(v.getPayload())) {
        errorList.put((long) vehicleDtoList.indexOf(v), "Vehicle Payload not provided");
      } else {
        // Only rows that pass every check reach this list, and they keep their original order.
        validVehicleDtoList.add(v);
      }
    });
    return validVehicleDtoList;
  }

  /**
   * Compares the uppercased input with each BodyType constant name, so any mix of case that spells
   * a constant name exactly is accepted.
   */
  private boolean isValidBodyType(String bodyType) {
    for (BodyType type : BodyType.values()) {
      if (type.name().equals(bodyType.toUpperCase())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Saves in dependency order (user, primary pilot, role, vehicle, status mapping), because each
   * later record refers to one saved before it.
   */
  private void addVehicleAndPrimaryPilot(VehicleDto vehicleDto) {
    // When the pilot and owner share a phone, no new user is made and the owner's existing user
    // becomes the pilot.
    if (!vehicleDto.getPilotPhoneNumber().equals(vehicleDto.getOwnerPhoneNumber())) {
      User user = User.builder().name(vehicleDto.getPilotName()).email(vehicleDto.getPilotEmail())
          .phoneNumber(vehicleDto.getPilotPhoneNumber()).userSystem(UserSystem.SUPPLY).build();
      userRepository.save(user);
    }
    // Re-reads the pilot's user by phone, which gives either the user just saved or the owner's
    // own user.
    User user = userRepository.findByPhoneNumberAndIsActiveTrue(vehicleDto.getPilotPhoneNumber());
    // The owner record is found through the user that holds the owner phone, already checked to
    // exist during validation.
    Owner owner = ownerRepository.findByUserIdAndIsActiveTrue(
        userRepository.findByPhoneNumberAndIsActiveTrue(vehicleDto.getOwnerPhoneNumber()).getId());
    final PrimaryPilot primaryPilot = PrimaryPilot.builder().
        user(user).
        owner(owner).pilotstatus(OnboardingStatus.PENDING_APPROVAL).build();
    primaryPilotRepository.save(primaryPilot);

    // Gives the pilot user the primary-pilot role through its role code.
    UserRole userRole = UserRole.builder().user(user).userRoleId(UserRoleTypeEnum.PRIMARY_PILOT.getCode()).build();
    userRoleRepository.save(userRole);
    log.info("UserRole {} saved successfully", user.getName());
    // Model, vehicle type and make are looked up in the EnumMaps maps by the raw cell text, so
    // text with no matching key leaves that field null.
    Vehicle vehicle = Vehicle.builder()
        .bodyType(BodyType.valueOf(vehicleDto.getBodyType().toUpperCase()))
        .number(vehicleDto.getNumber())
        .model(EnumMaps.modelMap.get(vehicleDto.getModel()))
        .vehicleType(EnumMaps.vehicleTypeMap.get(vehicleDto.getVehicleType()))
        .make(EnumMaps.makeMap.get(vehicleDto.getMake())).length(vehicleDto.getLength())
        .height(vehicleDto.getHeight()).width(vehicleDto.getWidth())
        .gvw(vehicleDto.getGvw()).payload(vehicleDto.getPayload())
        .onboardingStatus(OnboardingStatus.PENDING_APPROVAL).primaryPilot(primaryPilot).build();
    vehicleRepository.save(vehicle);
    // Every new vehicle starts with an OFFLINE status mapping keyed by its number, which
    // updateStatus later changes.
    vehicleStatusMappingRepository.save(VehicleStatusMapping.builder().vehicleNumber(vehicle.getNumber())
        .vehicleStatus(VehicleStatus.OFFLINE).build());
  }

  /**
   * The names listed in ConstructorProperties match the parameter order, and Spring supplies every
   * dependency through this constructor.
   */
  @ConstructorProperties({"vehicleRepository", "primaryPilotRepository", "userRepository",
      "ownerRepository", "metadataUtilService", "userRoleRepository", "routeDetailsRepository",
      "originDestinationMappingRepository", "vehicleStatusMappingRepository", "nodeRepository"})
  @Autowired
  public VehicleServiceImpl(
      final VehicleRepository vehicleRepository,
      final PrimaryPilotRepository primaryPilotRepository,
      final UserRepository userRepository,
      final OwnerRepository ownerRepository,
      final MetadataUtilService metadataUtilService,
      final UserRoleRepository userRoleRepository,
      final RouteDetailsRepository routeDetailsRepository,
      final OriginDestinationMappingRepository originDestinationMappingRepository,
      final VehicleStatusMappingRepository vehicleStatusMappingRepository,
      final NodeRepository nodeRepository) {
    this.vehicleRepository = vehicleRepository;
    this.primaryPilotRepository = primaryPilotRepository;
    this.userRepository = userRepository;
    this.ownerRepository = ownerRepository;
    this.metadataUtilService = metadataUtilService;
    this.userRoleRepository = userRoleRepository;
    this.routeDetailsRepository = routeDetailsRepository;
    this.originDestinationMappingRepository = originDestinationMappingRepository;
    this.vehicleStatusMappingRepository = vehicleStatusMappingRepository;
    this.nodeRepository = nodeRepository;
  }
}
