/*
 * Exposes ad-hoc HTTP endpoints under /test that exercise the document-type mapping repository and
 * the document, vehicle and company clients, mostly by calling one dependency and rewrapping its
 * result. Because of @Profile("local"), Spring registers this controller only when the local
 * profile is active, so none of these routes exist under other profiles. Each handler stands
 * alone: they share no state beyond the injected collaborators, and no call order is required.
 * Every handler except getHello catches its failures and turns them into an error response or a
 * null-data response, so none of them lets an exception reach Spring.
 */
package com.dortavik.raas.metadata.controller;

import com.dortavik.finance.enums.ResponseStatus;
import com.dortavik.finance.response.Response;
import com.dortavik.raas.metadata.client.service.CompanyClient;
import com.dortavik.raas.metadata.client.service.DocumentClient;
import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.ODInfoDto;
import com.dortavik.raas.metadata.dtos.PaymentDetailDTO;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.entity.mysql.EntityDocTypeMapping;
import com.dortavik.raas.metadata.enums.DocumentType;
import com.dortavik.raas.metadata.enums.EntityType;
import com.dortavik.raas.metadata.repository.EntityDocTypeMapRepository;
import com.dortavik.raas.metadata.service.EntityDocumentService;
import com.dortavik.raas.metadata.service.MetadataUtilService;
import com.dortavik.raas.metadata.service.company.CompanyService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/test")
@Profile("local")
@RequiredArgsConstructor(onConstructor = @__({@Autowired}))
public class TestController {

  private static final String AUTHORIZATION_KEY = "Authorization";
  private static final Logger log = LoggerFactory.getLogger(TestController.class);

  private final MetadataUtilService metadataUtilService;
  private final DocumentClient documentClient;
  private final EntityDocumentService entityDocumentService;
  private final EntityDocTypeMapRepository entityDocTypeMapRepository;
  private final CompanyClient companyClient;
  private final CompanyService companyService;
  private final VehicleClient vehicleClient;

  // Builds a mapping from the three required request parameters and persists it. Spring converts
  // the enum parameters before the method runs, so an unknown entity-type or document-type is
  // rejected during binding and never reaches the catch block below.
  @RequestMapping(value = "/saveDocEntity", method = RequestMethod.POST)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
  public Response<EntityDocTypeMapping> addInRepo(@RequestParam("entity-type") EntityType entityType,
                                                @RequestParam("document-type") DocumentType documentType,
                                                @RequestParam("is-mandatory") boolean isMandatory){
    try{
      EntityDocTypeMapping entityDocTypeMapping = EntityDocTypeMapping.builder()
              .entityType(entityType).documentType(documentType).isMandatory(isMandatory).build();
      // The value returned by save is not kept; the response carries the instance built above.
      entityDocTypeMapRepository.save(entityDocTypeMapping);
      return new Response<>(entityDocTypeMapping);
    }catch(Exception ex){
      log.error("Error experienced while uploading document", ex);
      // Any failure, including a repository error, becomes a response with null data, code 400 and
      // the exception message.
      return new Response<>(null, 400, ex.getMessage());
    }
  }

  // Echoes part of a deserialized PaymentDetailDTO: after logging the whole object it returns only
  // its bank name. The error branch takes its code from ResponseStatus.BAD_REQUEST rather than a
  // literal.
  @RequestMapping(value = "/postDto", method = RequestMethod.POST)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
  public Response<String> RequestBodyCheck(@RequestBody PaymentDetailDTO paymentDetailDTO){
    try{
      log.info("the requestbody Dto is {}", paymentDetailDTO);
      return new Response<>(paymentDetailDTO.getBankName());
    }catch(Exception ex){
      log.error("Error experienced while retrieving document", ex);
      return new Response<>(null, ResponseStatus.BAD_REQUEST.getErrorCode(), ex.getMessage());
    }
  }
  // Passes the document client's response through unchanged. If the call throws, the caller still
  // gets a normal response whose data is the string Error, so the payload type alone does not
  // separate failure from success.
  @RequestMapping(value = "/getClientCheck", method = RequestMethod.GET)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
  public GenericResponseDto<String> getDocumentsFromClient(){
    try{
      return documentClient.getHelloMessage();
    }catch(Exception ex){
      log.error("Error experienced while retrieving document", ex);
      return new GenericResponseDto<>("Error");
    }
  }

  @RequestMapping(value = "/getHelloDocumentController", method = RequestMethod.GET)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
  public GenericResponseDto<String> getHello(){
    // Constant reply with no dependencies, which confirms that this controller is reachable.
    return new GenericResponseDto<>("Hello");
  }

  // Unwraps the vehicle client's envelope with getData and rewraps the VehicleDto in a new
  // GenericResponseDto. Any exception, including one caused by a null envelope, is logged and
  // answered with null data.
  @RequestMapping(value = "/getClientSupplier/{vehicleNumber}", method = RequestMethod.GET)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
  public GenericResponseDto<VehicleDto> getSupplierFromClient(@PathVariable("vehicleNumber") String vehicleNumber){
    try{
      VehicleDto resultDto = vehicleClient.getVehicleAndSupplierInfoByVehicleNumber(vehicleNumber).getData();
      return new GenericResponseDto<>(resultDto);
    }catch(Exception ex){
      log.error("Error experienced while retrieving document", ex);
      return new GenericResponseDto<>(null);
    }
  }

  // Same unwrap-and-rewrap as above, for an origin and destination code pair. Both query
  // parameters are required by default, so a missing one fails in Spring's binding before this
  // method runs.
  @RequestMapping(value = "/getRouteDetails", method = RequestMethod.GET)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
  public GenericResponseDto<ODInfoDto> getRouteDetailsFromClient(@RequestParam("originCode") String originCode, @RequestParam("destinationCode") String destinationCode){
    try{
      ODInfoDto resultDto = vehicleClient.getRouteDetails(originCode, destinationCode).getData();
      return new GenericResponseDto<>(resultDto);
    }catch(Exception ex){
      log.error("Error experienced while retrieving document", ex);
      return new GenericResponseDto<>(null);
    }
  }

  // Takes a JSON array of integer ids in the body and returns the company client's map keyed by
  // id. On failure the map is null.
  @RequestMapping(value = "/addresses", method = RequestMethod.POST)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
  public GenericResponseDto<Map<Integer, AddressDto>> getConsignorAddressById(@RequestBody List<Integer> id){
    try{
      Map<Integer, AddressDto> resultDto = companyClient.getConsignorAddressById(id).getData();
      return new GenericResponseDto<>(resultDto);
    }catch(Exception ex){
      log.error("Error experienced while retrieving addresses", ex);
      return new GenericResponseDto<>(null);
    }
  }
}
