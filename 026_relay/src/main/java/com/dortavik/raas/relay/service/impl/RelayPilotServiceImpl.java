/*
 * Keeps relay pilot records and turns them into DTOs for callers. Single-pilot upserts run under a
 * lock keyed on the pilot id. Bulk upserts load every pilot named in the batch with one query,
 * then merge each DTO into the existing record or into a fresh one. Partial updates go through
 * updatePilotMetadata, which changes only the arguments that are not null. Converting to the full
 * DTO reads the pilot's image from S3 and base64-encodes it, falling back to a placeholder link
 * when that fails.
 */
package com.dortavik.raas.relay.service.impl;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3URI;
import com.amazonaws.services.s3.model.S3Object;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.raas.raas_auth.context.RaasUserContext;
import com.dortavik.raas.relay.dto.RelayPilotDTO;
import com.dortavik.raas.relay.dto.RelayPilotLiteDTO;
import com.dortavik.raas.relay.dto.RelayPilotNodeDTO;
import com.dortavik.raas.relay.dto.RelayPilotUpsertDTO;
import com.dortavik.raas.relay.dto.RestrictedRelayPilotUpsertDTO;
import com.dortavik.raas.relay.entity.mysql.RelayPilot;
import com.dortavik.raas.relay.exception.RaasRelayException;
import com.dortavik.raas.relay.repository.mysql.RelayPilotRepository;
import com.dortavik.raas.relay.service.RelayPilotService;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.io.IOUtils;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class RelayPilotServiceImpl implements RelayPilotService {

  private final RelayPilotRepository relayPilotRepository;
  private final AmazonS3 s3client;
  /**
   * The image field of a converted DTO holds either base64 image bytes or this link, so readers of
   * that field must handle both forms.
   */
  public static final String BLANK_PERSON_IMG =
      "https://images.example/person.png";
  /**
   * Used only to map each RelayPilotUpsertDTO into the restricted upsert type, so both bulk entry
   * points share one helper.
   */
  private final ObjectMapper objectMapper;

  @Override
  public List<RelayPilot> getPilotsByCurrentNodeAndAvailableBefore(String homeNode, Long timestamp) {
    // The comparison is strict: a pilot whose next available time equals the timestamp is not
    // returned.
    return relayPilotRepository.findByCurrentNodeAndNextAvailableTimestampLessThan(homeNode,
        timestamp);
  }

  @Override
  public RelayPilotDTO getRelayPilot() {
    // The phone number comes from the current user's context, so this only makes sense inside a
    // request that has one.
    return getRelayPilot(RaasUserContext.current().getContactNumber());
  }

  @Override
  public RelayPilotDTO getRelayPilotByPilotId(String pilotId) {
    return convert(relayPilotRepository
        .findByPilotId(pilotId)
        .orElseThrow(() -> new RaasRelayException("Please enter valid pilot id")));
  }

  @Override
  public List<RelayPilot> saveAll(List<RelayPilot> relayPilots) {
    return relayPilotRepository.saveAll(relayPilots);
  }

  @Override
  public RelayPilotDTO getRelayPilot(String phoneNumber) {
    // Only active pilots match. If the repository returns null, convert passes that null straight
    // back.
    return convert(relayPilotRepository.findByPhoneAndIsActiveIsTrue(phoneNumber));
  }

  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].pilotId}"))
  public RelayPilot upsertPilot(RelayPilotDTO relayPilotDTO) {
    // A pilot not yet stored starts at its home node, not in transit, with next available time 0.
    // Existing pilots keep their current node, transit flag and availability.
    RelayPilot relayPilot = relayPilotRepository.findByPilotId(relayPilotDTO.getPilotId())
        .orElseGet(() -> newPilot(relayPilotDTO));
    relayPilot.setHomeNode(relayPilotDTO.getHomeNode());
    relayPilot.setPilotId(relayPilotDTO.getPilotId());
    relayPilot.setName(relayPilotDTO.getName());
    relayPilot.setEmail(relayPilotDTO.getEmail());
    relayPilot.setPhone(relayPilotDTO.getPhone());
    relayPilot.setLicenseNumber(relayPilotDTO.getLicenseNumber());
    // Rating, language and image are not touched here; only the six fields set above change.
    return relayPilotRepository.save(relayPilot);
  }

  @Override
  public RelayPilot updateNextAccessibleTime(String pilotId, long timestamp) {
    // The null arguments leave the current node and transit flag as they are.
    return updatePilotMetadata(
        pilotId,
        null,
        null,
        timestamp);
  }

  @Override
  public RelayPilot updateCurrentNodeAndTransit(
      String pilotId, String currentNode, Boolean transit) {
    return updatePilotMetadata(pilotId, currentNode, transit, null);
  }

  @Override
  public RelayPilot updateCurrentNodeAndTransit(
      String pilotId, String currentNode, Boolean transit, Long nextAvailableTimestamp) {
    return updatePilotMetadata(pilotId, currentNode, transit, nextAvailableTimestamp);
  }

  /**
   * Every call with a non-null pilot makes one S3 read, so converting many pilots makes one read
   * per pilot.
   */
  @Override
  public RelayPilotDTO convert(RelayPilot relayPilot) {
    if (relayPilot == null) {
      return null;
    }
    RelayPilotDTO relayPilotDTO = new RelayPilotDTO();
    relayPilotDTO.setPilotId(relayPilot.getPilotId());
    relayPilotDTO.setEmail(relayPilot.getEmail());
    relayPilotDTO.setName(relayPilot.getName());
    relayPilotDTO.setPhone(relayPilot.getPhone());
    relayPilotDTO.setHomeNode(relayPilot.getHomeNode());
    relayPilotDTO.setRating(relayPilot.getRating());
    relayPilotDTO.setLicenseNumber(relayPilot.getLicenseNumber());
    relayPilotDTO.setLanguage(relayPilot.getLanguage());
    try {
      // Any failure, such as a missing or malformed image location, a missing object or a read
      // error, is caught below and replaced by the placeholder.
      AmazonS3URI amazonS3URI = new AmazonS3URI(relayPilot.getS3Image());
      // try-with-resources closes the S3 object and its content stream once the bytes are read.
      try (S3Object s3Object = s3client.getObject(amazonS3URI.getBucket(), amazonS3URI.getKey())) {
        byte[] imageBytes = IOUtils.toByteArray(s3Object.getObjectContent());
        relayPilotDTO.setImage(Base64.getEncoder().encodeToString(imageBytes));
      }
    } catch (Exception e) {
      log.warn("Did not find image for user: {}", relayPilot.getPhone());
      relayPilotDTO.setImage(BLANK_PERSON_IMG);
    }

    return relayPilotDTO;
  }

  @Override
  public void upsertPilot(List<RelayPilotUpsertDTO> pilotUpsertDTOS) {
    restrictedUpsertPilotHelper(pilotUpsertDTOS.stream()
        .map(dto -> objectMapper.convertValue(dto, RestrictedRelayPilotUpsertDTO.class))
        .collect(Collectors.toList())
    );
  }

  @Override
  public void restrictedUpsertPilot(List<RestrictedRelayPilotUpsertDTO> pilotUpsertDTOS) {
    restrictedUpsertPilotHelper(pilotUpsertDTOS);
  }

  private void restrictedUpsertPilotHelper(List<RestrictedRelayPilotUpsertDTO> pilotUpsertDTOS) {
    // One lookup covers every pilot id in the batch. Collectors.toMap throws if the repository
    // returns two pilots with the same id.
    Map<String, RelayPilot> pilotMap = relayPilotRepository
        .findByPilotIdIn(pilotUpsertDTOS.stream()
            .map(RelayPilotUpsertDTO::getPilotId).collect(Collectors.toSet()))
        .stream()
        .collect(Collectors.toMap(RelayPilot::getPilotId, Function.identity()));
    relayPilotRepository.saveAll(pilotUpsertDTOS.stream().map(upsertDTO -> {
      // A fresh pilot is built for every DTO but used only when its id was not found. If two DTOs
      // name the same stored pilot, both change one entity, so the later DTO's values win.
      RelayPilot relayPilot = pilotMap.getOrDefault(upsertDTO.getPilotId(),
          newRelayPilot(upsertDTO.getPilotId(), upsertDTO.getHomeNode()));

      relayPilot.setName(upsertDTO.getName());
      relayPilot.setEmail(upsertDTO.getEmail());
      // A stored phone number is never overwritten; the DTO's phone is used only when the pilot
      // has none.
      if (relayPilot.getPhone() == null) {
        relayPilot.setPhone(upsertDTO.getPhone());
      }
      // A null current node, transit flag or next available time keeps the stored value. The
      // fields set after these overwrite the stored value even when the DTO holds null.
      if ((upsertDTO.getCurrentNode() != null)) {
        relayPilot.setCurrentNode(upsertDTO.getCurrentNode());
      }
      if (upsertDTO.getInTransit() != null) {
        relayPilot.setInTransit(upsertDTO.getInTransit());
      }
      if (upsertDTO.getNextAvailableTimestamp() != null) {
        relayPilot.setNextAvailableTimestamp(upsertDTO.getNextAvailableTimestamp());
      }
      relayPilot.setHomeNode(upsertDTO.getHomeNode());
      relayPilot.setS3Image(upsertDTO.getS3Image());
      relayPilot.setRating(upsertDTO.getRating());
      relayPilot.setLicenseNumber(upsertDTO.getLicenseNumber());
      relayPilot.setLanguage(upsertDTO.getLanguage());
      return relayPilot;
    }).collect(Collectors.toSet()));

  }

  private RelayPilot newRelayPilot(String pilotId, String homeNode) {
    RelayPilot relayPilot = new RelayPilot();
    relayPilot.setPilotId(pilotId);
    relayPilot.setCurrentNode(homeNode);
    relayPilot.setInTransit(false);
    // A pilot created by bulk upsert is available from its creation time, while newPilot uses 0.
    relayPilot.setNextAvailableTimestamp(DateTime.now().getMillis());
    return relayPilot;
  }

  @Override
  public RelayPilotLiteDTO convertToLite(RelayPilot relayPilot) {
    // Unlike convert, this makes no S3 call and copies only four fields.
    if (relayPilot == null) {
      return null;
    }
    RelayPilotLiteDTO relayPilotDTO = new RelayPilotLiteDTO();
    relayPilotDTO.setPilotId(relayPilot.getPilotId());
    relayPilotDTO.setEmail(relayPilot.getEmail());
    relayPilotDTO.setName(relayPilot.getName());
    relayPilotDTO.setPhone(relayPilot.getPhone());
    return relayPilotDTO;
  }

  @Override
  public List<RelayPilotNodeDTO> getAllAwayPilots() {
    return relayPilotRepository.findAllStuckAwayRelayPilots();
  }

  private RelayPilot newPilot(RelayPilotDTO relayPilotDTO) {
    RelayPilot relayPilot = new RelayPilot();
    // With 0, the pilot counts as available before any positive timestamp in
    // getPilotsByCurrentNodeAndAvailableBefore.
    relayPilot.setNextAvailableTimestamp(0L);
    relayPilot.setCurrentNode(relayPilotDTO.getHomeNode());
    relayPilot.setInTransit(false);
    return relayPilot;
  }

  /**
   * This shared path fails with "Invalid pilot id" for an unknown pilot. It is also callable
   * outside the interface because it is public.
   */
  public RelayPilot updatePilotMetadata(
      String pilotId, String currentNode, Boolean transit, Long nextAvailableTimestamp) {
    RelayPilot relayPilot = relayPilotRepository.findByPilotId(pilotId)
        .orElseThrow(() -> new RaasRelayException("Invalid pilot id " + pilotId));
    if (currentNode != null) {
      relayPilot.setCurrentNode(currentNode);
    }
    if (transit != null) {
      relayPilot.setInTransit(transit);
    }
    if (nextAvailableTimestamp != null) {
      relayPilot.setNextAvailableTimestamp(nextAvailableTimestamp);
    }
    return relayPilotRepository.save(relayPilot);
  }
}
