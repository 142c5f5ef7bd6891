/*
 * Bulk-creates supply owners from an uploaded Excel sheet and builds onboarding detail lists for
 * owners, vehicles or pilots. createOwner reads rows through MetadataUtilService and calls
 * EnumMaps.setMaps. For each row it then runs validateOwner and calls addOwner only when no
 * message comes back, so one row's saves are visible to the next row's checks. getResponseDto
 * picks repositories by entity type, keeps active rows through active() and maps each one with
 * ownerDetails, vehicleDetails or pilotDetails.
 */
package com.dortavik.raas.metadata.service.impl;

import com.dortavik.finance.utils.StringUtils;
import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.BulkUploadResponseDto;
import com.dortavik.raas.metadata.dtos.DetailsDto;
import com.dortavik.raas.metadata.dtos.ResponseDto;
import com.dortavik.raas.metadata.dtos.UserDto;
import com.dortavik.raas.metadata.entity.mysql.user.Address;
import com.dortavik.raas.metadata.entity.mysql.user.Owner;
import com.dortavik.raas.metadata.entity.mysql.user.PrimaryPilot;
import com.dortavik.raas.metadata.entity.mysql.user.RelayPilot;
import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.entity.mysql.user.UserRole;
import com.dortavik.raas.metadata.entity.mysql.vehicle.Vehicle;
import com.dortavik.raas.metadata.enums.AddressType;
import com.dortavik.raas.metadata.enums.EntityType;
import com.dortavik.raas.metadata.enums.OnboardingStatus;
import com.dortavik.raas.metadata.enums.OwnerType;
import com.dortavik.raas.metadata.enums.UserRoleTypeEnum;
import com.dortavik.raas.metadata.enums.UserSystem;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.repository.user.OwnerAddressRepository;
import com.dortavik.raas.metadata.repository.user.OwnerRepository;
import com.dortavik.raas.metadata.repository.user.PrimaryPilotRepository;
import com.dortavik.raas.metadata.repository.user.RelayPilotRepository;
import com.dortavik.raas.metadata.repository.user.UserRepository;
import com.dortavik.raas.metadata.repository.user.UserRoleRepository;
import com.dortavik.raas.metadata.repository.vehicle.VehicleRepository;
import com.dortavik.raas.metadata.service.MetadataUtilService;
import com.dortavik.raas.metadata.service.OwnerService;
import com.dortavik.raas.metadata.utils.EnumMaps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Supply owners from an Excel upload (one UserDto a row: the owner's user, owner row, OWNER role
 * and billing address), and the onboarding lists of owners, vehicles and pilots.
 */
@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class OwnerServiceImpl implements OwnerService {

  private final MetadataUtilService metadataUtilService;
  private final UserRepository userRepository;
  private final UserRoleRepository userRoleRepository;
  private final OwnerRepository ownerRepository;
  private final OwnerAddressRepository ownerAddressRepository;
  private final VehicleRepository vehicleRepository;
  private final PrimaryPilotRepository primaryPilotRepository;
  private final RelayPilotRepository relayPilotRepository;

  @Override
  public BulkUploadResponseDto createOwner(MultipartFile file) throws Exception {
    // The returned list must not be null because its size is read. An empty list yields zero
    // failed and zero succeeded.
    List<UserDto> userDtoList = metadataUtilService.uploadUserDtoFromExcel(file);
    // Called before the loop because validateOwner and addOwner both read EnumMaps.ownerTypeMap
    // and EnumMaps.tdsMap.
    EnumMaps.setMaps();
    Map<Long, String> errorList = new HashMap<>();
    // Rows are validated and saved one at a time. A later row with the same phone number as an
    // earlier saved row therefore finds that owner and is rejected as already existing.
    for (int i = 0; i < userDtoList.size(); i++) {
      UserDto userDto = userDtoList.get(i);
      String error = validateOwner(userDto);
      if (error != null) {
        // Error keys are 0-based positions in the parsed list, so the third parsed row fails under
        // key 2. A failed row is skipped and the loop goes on.
        errorList.put((long) i, error);
      } else {
        // Exceptions from the saves are not caught here, so one stops the loop and leaves
        // createOwner without returning a summary.
        addOwner(userDto);
      }
    }
    // success is derived, not counted: with 5 parsed rows and 2 entries in errorList the response
    // reports failed 2 and success 3.
    return BulkUploadResponseDto.builder().errorList(errorList).failed(errorList.size())
        .success(userDtoList.size() - errorList.size()).build();
  }

  /**
   * Returns the message of the first failing check, or null when the row may be added. Checks run
   * in this order: name, phone, owner type, TDS scheme, address type, then an existing active
   * owner.
   */
  private String validateOwner(UserDto userDto) {
    if (StringUtils.isEmpty(userDto.getName())) {
      return "Owner does not have valid name";
    } else if (StringUtils.isEmpty(userDto.getPhoneNumber())) {
      return String.format("Owner : %s, does not have valid phone number", userDto.getName());
    } else if (userDto.getOwnerType() != null && !EnumMaps.ownerTypeMap.containsKey(userDto.getOwnerType())) {
      return String.format("Owner type %s does not exist", userDto.getOwnerType());
    } else if (userDto.getTdsScheme() != null && !EnumMaps.tdsMap.containsKey(userDto.getTdsScheme())) {
      return String.format("TDS scheme %s does not exist", userDto.getTdsScheme());
    } else if (userDto.getAddressType() != null
        && (!StringUtils.isEmpty(userDto.getLine1()) || !StringUtils.isEmpty(userDto.getCity()))
        && Arrays.stream(AddressType.values()).noneMatch(t -> t.name().equals(userDto.getAddressType()))) {
      return String.format("Address type %s does not exist", userDto.getAddressType());
    }
    // A phone number held by an active user passes unless that user already has an active owner.
    // In that case addOwner reuses the user instead of creating one.
    User user = userRepository.findByPhoneNumberAndIsActiveTrue(userDto.getPhoneNumber());
    if (user != null && ownerRepository.findByUserIdAndIsActiveTrue(user.getId()) != null) {
      return String.format("Owner with phone number %s already exists", userDto.getPhoneNumber());
    }
    return null;
  }

  private void addOwner(UserDto userDto) {
    // Looks up the active user by phone again and saves a new SUPPLY user only when none exists.
    User user = Optional.ofNullable(userRepository.findByPhoneNumberAndIsActiveTrue(userDto.getPhoneNumber()))
        .orElseGet(() -> userRepository.save(User.builder().name(userDto.getName()).email(userDto.getEmail())
            .phoneNumber(userDto.getPhoneNumber()).userSystem(UserSystem.SUPPLY).build()));
    // The OWNER role row is saved whether the user was found or newly created.
    userRoleRepository.save(UserRole.builder().user(user).userRoleId(UserRoleTypeEnum.OWNER.getCode()).build());
    // ownerType stores the string form of the OwnerType mapped from the row, or null when
    // ownerTypeMap has no entry for it. Every new owner starts in PENDING_APPROVAL.
    Owner owner = ownerRepository.save(Owner.builder().user(user).companyName(userDto.getCompanyName())
        .ownerType(Optional.ofNullable(EnumMaps.ownerTypeMap.get(userDto.getOwnerType()))
            .map(OwnerType::toString).orElse(null))
        .gstRegistered(userDto.isGstRegistered()).status(OnboardingStatus.PENDING_APPROVAL).build());
    // The address is linked through entityType OWNER and the saved owner's id, which is why the
    // owner is saved first.
    if (!StringUtils.isEmpty(userDto.getLine1()) || !StringUtils.isEmpty(userDto.getCity())) {
      ownerAddressRepository.save(Address.builder().entityType(EntityType.OWNER).entityId(owner.getId())
          .addressLine1(userDto.getLine1()).addressLine2(userDto.getLine2()).landmark(userDto.getLandmark())
          .city(userDto.getCity()).pincode(userDto.getPincode()).gstin(userDto.getGstin())
          .addressType(userDto.getAddressType() == null ? null : AddressType.valueOf(userDto.getAddressType()))
          .tdsScheme(EnumMaps.tdsMap.get(userDto.getTdsScheme())).build());
    }
  }

  @Override
  public ResponseDto getResponseDto(String entityType) {
    List<DetailsDto> details;
    // entityType must exactly equal the toString of OWNER, VEHICLE or PILOT. Any other value, null
    // included, reaches the RaasMetadataException below.
    if (EntityType.OWNER.toString().equals(entityType)) {
      // Each repository is read in full with findAll and filtered in memory. ownerDetails also
      // runs one address query per active owner.
      details = active(ownerRepository.findAll()).stream().map(this::ownerDetails).collect(Collectors.toList());
    } else if (EntityType.VEHICLE.toString().equals(entityType)) {
      details = active(vehicleRepository.findAll()).stream().map(this::vehicleDetails)
          .collect(Collectors.toList());
    } else if (EntityType.PILOT.toString().equals(entityType)) {
      // All active primary pilots come first, then active relay pilots. Relay entries never carry
      // owner fields because null is passed as their owner.
      details = new ArrayList<>();
      active(primaryPilotRepository.findAll()).forEach(p -> details.add(pilotDetails(p.getId(), p.getUser(),
          EntityType.PRIMARY_PILOT, p.getPilotstatus(), p.getUpdatedTimestamp(), p.getOwner())));
      active(relayPilotRepository.findAll()).forEach(p -> details.add(pilotDetails(p.getId(), p.getUser(),
          EntityType.RELAY_PILOT, p.getStatus(), p.getUpdatedTimestamp(), null)));
    } else {
      throw new RaasMetadataException("Entity Type does not match existent entities");
    }
    return new ResponseDto(details);
  }

  /**
   * Keeps entities whose getActive() is Boolean.TRUE, so both false and null drop the entity.
   */
  private static <T extends com.dortavik.raas.metadata.entity.mysql.base.BaseEntity> List<T> active(
      Iterable<T> all) {
    return StreamSupport.stream(all.spliterator(), false).filter(e -> Boolean.TRUE.equals(e.getActive()))
        .collect(Collectors.toList());
  }

  /**
   * tdsScheme is the first non-null scheme among the owner's active addresses, in repository
   * order. kycStatus is the owner's onboarding status name, or null. owner.getUser() is
   * dereferenced, so each active owner needs a user.
   */
  private DetailsDto ownerDetails(Owner owner) {
    List<Address> addresses = ownerAddressRepository.findByEntityTypeAndEntityIdAndIsActiveTrue(EntityType.OWNER,
        owner.getId());
    List<AddressDto> addressDtos = addresses.stream().map(Address::toAddressDto).collect(Collectors.toList());
    return DetailsDto.builder().id(owner.getId()).ownerName(owner.getUser().getName())
        .ownerEmail(owner.getUser().getEmail()).ownerPhoneNumber(owner.getUser().getPhoneNumber())
        .companyName(owner.getCompanyName()).addressDtoList(addressDtos)
        .tdsScheme(addresses.stream().map(Address::getTdsScheme).filter(t -> t != null).map(Enum::toString)
            .findFirst().orElse(null))
        .kycStatus(Optional.ofNullable(owner.getStatus()).map(Enum::toString).orElse(null))
        .agentName(owner.getCreatedBy()).lastUpdatedTime(owner.getUpdatedTimestamp())
        .isActive(owner.getActive()).build();
  }

  /**
   * Each optional vehicle attribute maps to its value or enum name when present and to null
   * otherwise, so a partly filled vehicle still maps.
   */
  private DetailsDto vehicleDetails(Vehicle vehicle) {
    DetailsDto.DetailsDtoBuilder builder = DetailsDto.builder().id(vehicle.getId())
        .vehicleNumber(vehicle.getNumber())
        .vehicleType(Optional.ofNullable(vehicle.getVehicleType()).map(t -> t.getValue()).orElse(null))
        .vehicleBody(Optional.ofNullable(vehicle.getBodyType()).map(Enum::toString).orElse(null))
        .make(Optional.ofNullable(vehicle.getMake()).map(m -> m.getValue()).orElse(null))
        .model(Optional.ofNullable(vehicle.getModel()).map(m -> m.getValue()).orElse(null))
        .length(vehicle.getLength()).height(vehicle.getHeight()).width(vehicle.getWidth())
        .payload(vehicle.getPayload()).gvw(vehicle.getGvw())
        .kycStatus(Optional.ofNullable(vehicle.getOnboardingStatus()).map(Enum::toString).orElse(null))
        .agentName(vehicle.getCreatedBy()).lastUpdatedTime(vehicle.getUpdatedTimestamp())
        .isActive(vehicle.getActive());
    // Pilot columns come from the vehicle's primary pilot. The owner shown is that pilot's owner,
    // and all of these columns stay unset when there is no primary pilot.
    PrimaryPilot pilot = vehicle.getPrimaryPilot();
    if (pilot != null) {
      builder.pilotName(pilot.getUser().getName()).pilotPhoneNumber(pilot.getUser().getPhoneNumber())
          .pilotType(EntityType.PRIMARY_PILOT.getLabel());
      if (pilot.getOwner() != null) {
        builder.ownerName(pilot.getOwner().getUser().getName())
            .ownerPhoneNumber(pilot.getOwner().getUser().getPhoneNumber());
      }
    }
    return builder.build();
  }

  /**
   * Shared by primary and relay pilots, and user must not be null. isActive reports the user's
   * flag, not the pilot row's, which active() already required to be true.
   */
  private static DetailsDto pilotDetails(Integer id, User user, EntityType pilotType, OnboardingStatus status,
      Long updated, Owner owner) {
    return DetailsDto.builder().id(id).pilotName(user.getName()).pilotPhoneNumber(user.getPhoneNumber())
        .pilotType(pilotType.getLabel()).kycStatus(Optional.ofNullable(status).map(Enum::toString).orElse(null))
        .ownerName(owner == null ? null : owner.getUser().getName())
        .ownerPhoneNumber(owner == null ? null : owner.getUser().getPhoneNumber())
        .lastUpdatedTime(updated).isActive(user.getActive()).build();
  }
}
