// Plain stand-in for the e-waybill client (org.eldanex): no outside e-way bill system is called.
package org.eldanex.client.service;

import com.telrenor.athena.base.dto.PlatformContext;
import com.telrenor.athena.base.enums.RequestSourceEnum;
import com.telrenor.athena.base.exception.TransportErrorCodes;
import com.telrenor.athena.base.exception.TransportException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eldanex.common.dto.response.EwaybillResponseWithPdfDto;
import org.eldanex.common.dto.v2.AdminAuthDto;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Keeps the URL registered for each request source. fetch answers for a source that was
 * registered, with a bill that holds only the number asked for (the e-way bill system, which
 * would know the rest, is not called); for any other source it throws.
 */
@Service
public class EwaybillClientService {

  private static final Logger log = LoggerFactory.getLogger(EwaybillClientService.class);

  private final Map<String, String> urlsBySource = new ConcurrentHashMap<>();

  public void registerWebServiceUrl(String url, RequestSourceEnum source, String username,
      String password) {
    urlsBySource.put(source.name(), url);
  }

  public EwaybillResponseWithPdfDto fetch(Long ewaybillNumber, AdminAuthDto adminAuthDto,
      PlatformContext platformContext) throws TransportException {
    if (adminAuthDto == null || !urlsBySource.containsKey(adminAuthDto.getSystem())) {
      throw new TransportException(new IllegalStateException("No e-way bill service registered for "
          + (adminAuthDto == null ? null : adminAuthDto.getSystem())),
          TransportErrorCodes.HTTP_CLIENT_ERROR_EXCEPTION);
    }
    log.info("E-way bill {} asked by {} (stand-in: {} is not called)", ewaybillNumber,
        adminAuthDto.getUid(), urlsBySource.get(adminAuthDto.getSystem()));
    EwaybillResponseWithPdfDto response = new EwaybillResponseWithPdfDto();
    response.setEwaybillNumber(ewaybillNumber);
    return response;
  }
}
