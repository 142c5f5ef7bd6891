/*
 * Looks up a vehicle's current coordinates by calling the configured remote sensor-data endpoint
 * over HTTP and copying latitude and longitude from the first record returned. getLatLong builds
 * the request URL and delegates the call to getLocationDetails, which turns a null or empty
 * response into a zero-length array. An empty response therefore yields a LocationDto with no
 * coordinates set, rather than null.
 */
package com.dortavik.raas.trip_management.service.impl;

import com.dortavik.raas.trip_management.dto.LocationDto;
import com.dortavik.raas.trip_management.dto.ProcessedSensorDataDto;
import com.dortavik.raas.trip_management.service.ChronosService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Component
@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
@Slf4j
public class ChronosServiceImpl implements ChronosService {

  private final RestTemplate restTemplate;

  /**
   * The parameter is appended with '&', so it is added to whatever query string this configured
   * base URL already carries.
   */
  @Value("${chronos.service.url}")
  private String chronosBaseUrl;

  @Override
  public LocationDto getLatLong(String vehicleNumber) {
    // Trimming drops stray whitespace before the id goes into the URL; a null vehicleNumber throws
    // NullPointerException here.
    vehicleNumber = vehicleNumber.trim();
    // String.join with a single element returns that element unchanged, so the URL gets exactly
    // one sourceIdList parameter, e.g. base + "&sourceIdList=AB12".
    ProcessedSensorDataDto[] processedSensorDataDTOs =
        getLocationDetails(chronosBaseUrl + "&sourceIdList=" + String.join("&sourceIdList=", vehicleNumber));
    if (processedSensorDataDTOs.length < 1) {
      return new LocationDto();
    }
    LocationDto locationDto = new LocationDto();
    // Only index 0 is read; any further records in the response are ignored.
    locationDto.setLongitude(Arrays.stream(processedSensorDataDTOs).collect(Collectors.toList()).get(0).getLongitude());
    locationDto.setLatitude(Arrays.stream(processedSensorDataDTOs).collect(Collectors.toList()).get(0).getLatitude());
    return locationDto;
  }

  private ProcessedSensorDataDto[] getLocationDetails(String url) {
    ProcessedSensorDataDto[] body =
        restTemplate.getForObject(url, ProcessedSensorDataDto[].class, new HashMap<>());
    if (null != body && body.length > 0) {
      return body;
    }
    return new ProcessedSensorDataDto[0];
  }

}
