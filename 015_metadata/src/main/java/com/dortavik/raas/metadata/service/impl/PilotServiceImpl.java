/*
 * Bulk-creates relay pilots from an uploaded Excel sheet. Each parsed row is checked for a name, a
 * phone number and that no active user already holds that phone. A passing row immediately saves
 * its SUPPLY user, its RELAY_PILOT role and a relay pilot pending approval. Failed rows are keyed
 * by their 0-based list position, and the success count is derived from the failures.
 */
package com.dortavik.raas.metadata.service.impl;

import com.dortavik.finance.utils.StringUtils;
import com.dortavik.raas.metadata.dtos.BulkUploadResponseDto;
import com.dortavik.raas.metadata.dtos.RelayPilotDto;
import com.dortavik.raas.metadata.entity.mysql.user.RelayPilot;
import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.entity.mysql.user.UserRole;
import com.dortavik.raas.metadata.enums.OnboardingStatus;
import com.dortavik.raas.metadata.enums.UserRoleTypeEnum;
import com.dortavik.raas.metadata.enums.UserSystem;
import com.dortavik.raas.metadata.repository.user.RelayPilotRepository;
import com.dortavik.raas.metadata.repository.user.UserRepository;
import com.dortavik.raas.metadata.repository.user.UserRoleRepository;
import com.dortavik.raas.metadata.service.MetadataUtilService;
import com.dortavik.raas.metadata.service.PilotService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Relay pilots from an Excel upload: one RelayPilotDto a row gives a new user with the RELAY_PILOT
 * role and a relay pilot pending approval.
 */
@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class PilotServiceImpl implements PilotService {

  private final MetadataUtilService metadataUtilService;
  private final UserRepository userRepository;
  private final UserRoleRepository userRoleRepository;
  private final RelayPilotRepository relayPilotRepository;

  @Override
  public BulkUploadResponseDto createRelayPilot(MultipartFile file) throws Exception {
    List<RelayPilotDto> pilots = metadataUtilService.uploadPilotDtoFromExcel(file);
    Map<Long, String> errorList = new HashMap<>();
    // Rows are handled in order and saved before the next row's checks. A later row repeating an
    // earlier row's phone is therefore rejected by existsByPhoneNumberAndIsActiveTrue.
    for (int i = 0; i < pilots.size(); i++) {
      RelayPilotDto dto = pilots.get(i);
      if (StringUtils.isEmpty(dto.getName())) {
        errorList.put((long) i, "Relay pilot does not have valid name");
      } else if (StringUtils.isEmpty(dto.getPhoneNumber())) {
        errorList.put((long) i, String.format("Relay Pilot : %s, does not have valid phone number", dto.getName()));
      } else if (userRepository.existsByPhoneNumberAndIsActiveTrue(dto.getPhoneNumber())) {
        errorList.put((long) i, String.format("Phone number corresponding to Relay Pilot: %s, already exists",
            dto.getName()));
      } else {
        // The user is saved first because the role and relay pilot rows reference it. An exception
        // from any save is not caught, so it ends the whole upload.
        User user = userRepository.save(User.builder().name(dto.getName()).email(dto.getEmail())
            .phoneNumber(dto.getPhoneNumber()).userSystem(UserSystem.SUPPLY).build());
        userRoleRepository.save(UserRole.builder().user(user).userRoleId(UserRoleTypeEnum.RELAY_PILOT.getCode())
            .build());
        relayPilotRepository.save(RelayPilot.builder().user(user).homeNode(dto.getHomeNode())
            .status(OnboardingStatus.PENDING_APPROVAL).build());
      }
    }
    // For example, 4 rows with errors at keys 0 and 3 report failed 2 and success 2.
    return BulkUploadResponseDto.builder().errorList(errorList).failed(errorList.size())
        .success(pilots.size() - errorList.size()).build();
  }
}
