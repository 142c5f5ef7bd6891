/*
 * Serves the company metadata REST API under /company: companies, their sites, consignors and
 * consignor addresses, document addressees, load-visibility users, exposure limits and finance
 * users. Each handler binds path variables, query parameters, headers and JSON bodies, passes them
 * to one of seven injected services and wraps the service result in a GenericResponseDto. The
 * create and update endpoints for companies, sites, consignors and consignor addresses take the
 * acting user from a required userId header and pass it first to the service. Only the two company
 * lookups translate exceptions; every other handler lets service exceptions propagate unchanged.
 */
package com.dortavik.raas.metadata.controller;

import com.dortavik.finance.enums.ResponseStatus;
import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.company.CompanyRequestDto;
import com.dortavik.raas.metadata.dtos.company.CompanySiteRequestDto;
import com.dortavik.raas.metadata.dtos.company.ConsignorAddressRequestDto;
import com.dortavik.raas.metadata.dtos.company.ConsignorRequestDto;
import com.dortavik.raas.metadata.dtos.company.DocumentAddressRequestDto;
import com.dortavik.raas.metadata.dtos.company.UpdateCompanySiteRequestDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyCreateOrUpdateResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyDocumentAddressResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyExposureResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanySiteDetailDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorAddressResponseDetailDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorDetailResponseDto;
import com.dortavik.raas.metadata.enums.company.CompanyDocumentType;
import com.dortavik.raas.metadata.enums.company.ShippingPointEnum;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.service.company.CompanyDocumentService;
import com.dortavik.raas.metadata.service.company.CompanyExposureService;
import com.dortavik.raas.metadata.service.company.CompanyService;
import com.dortavik.raas.metadata.service.company.CompanySiteService;
import com.dortavik.raas.metadata.service.company.ConsignorAddressService;
import com.dortavik.raas.metadata.service.company.ConsignorService;
import com.dortavik.raas.metadata.service.company.OrderVisibilityService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/company")
@Api(value = "Company")
public class CompanyController {

  /**
   * Services are field-injected by Spring; the controller holds no other state, so concurrent
   * requests share only these service references.
   */
  @Autowired
  private CompanyService companyService;

  @Autowired
  private CompanySiteService companySiteService;

  @Autowired
  private ConsignorService consignorService;

  @Autowired
  private ConsignorAddressService consignorAddressService;

  @Autowired
  private CompanyDocumentService companyDocumentService;

  @Autowired
  private OrderVisibilityService orderVisibilityService;

  @Autowired
  private CompanyExposureService companyExposureService;;

  @PostMapping("/create")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<CompanyCreateOrUpdateResponseDto> createOrUpdateCompany(
      @RequestBody CompanyRequestDto requestDto,
      @RequestHeader(value = "userId") Integer userId) {
    // requestDto is non-null here because @RequestBody is required by default, so Spring rejects a
    // request with no body before this log line runs.
    log.info("[{}] Create or update company with name {}", this.getClass().getSimpleName(),
        requestDto.getCompanyName());
    // The header userId and the whole request go to createCompany, and its result is returned
    // wrapped without change.
    return new GenericResponseDto<>(companyService.createCompany(userId, requestDto));
  }

  @GetMapping("/{company_id}")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<CompanyCreateOrUpdateResponseDto> getCompany(
      @PathVariable("company_id") Integer companyId) {
    // Any exception from the lookup, runtime ones included, is rethrown as RaasMetadataException
    // with the BAD_REQUEST error code and the original message, so callers see that code whatever
    // the underlying failure was.
    try {
      return new GenericResponseDto<>(companyService.getCompanyDetails(companyId));
    } catch (final Exception ex) {
      // Only the message is carried over; the original exception is not passed as a cause, so its
      // stack trace is not kept on the new exception.
      throw new RaasMetadataException(ResponseStatus.BAD_REQUEST.getErrorCode(), ex.getMessage());
    }
  }

  @PostMapping("/companies")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<List<CompanyCreateOrUpdateResponseDto>> getAllCompanies(
      @RequestBody List<Integer> companyIds) {
    // The ids arrive as a JSON array in the POST body, and any exception from the batch lookup
    // fails the whole request with the same BAD_REQUEST translation as getCompany.
    try {
      return new GenericResponseDto<>(companyService.getCompaniesDetail(companyIds));
    } catch (final Exception ex) {
      throw new RaasMetadataException(ResponseStatus.BAD_REQUEST.getErrorCode(), ex.getMessage());
    }
  }

  @PostMapping("/{company_id}/site")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<CompanySiteDetailDto> createCompanySite(
      @RequestHeader("userId") Integer userId,
      @PathVariable("company_id") Integer companyId,
      @Valid @RequestBody CompanySiteRequestDto requestDto) {
    // @Valid makes Spring run bean validation on the body before this method is entered; a failed
    // constraint raises MethodArgumentNotValidException and the service is never called.
    return new GenericResponseDto<>(
        companySiteService.createCompanySites(userId, companyId, requestDto));
  }

  @PutMapping("/{company_id}/site/{site_id}")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<CompanySiteDetailDto> updateCompanySite(
      @RequestHeader("userId") Integer userId,
      @PathVariable("company_id") Integer companyId,
      @PathVariable("site_id") Integer siteId,
      @Valid @RequestBody UpdateCompanySiteRequestDto updateCompanySiteRequestDto) {
    // The arguments go to the service in the order userId, companyId, siteId, then the validated
    // body.
    return new GenericResponseDto<>(companySiteService
        .updateCompanySite(userId, companyId, siteId, updateCompanySiteRequestDto));
  }

  @GetMapping("/{company_id}/site")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<List<CompanySiteDetailDto>> getCompanySites(
      @PathVariable("company_id") Integer companyId) {
    // Returns the site list from the service for the path company id, wrapped as is.
    return new GenericResponseDto<>(companySiteService.getCompanySites(companyId));
  }

  @GetMapping("/{company_id}/site/{site_id}")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<CompanySiteDetailDto> getCompanySite(
      @PathVariable("company_id") Integer companyId,
      @PathVariable("site_id") Integer siteId) {
    // Both the company id and the site id from the path are handed to the service for a single
    // site lookup.
    return new GenericResponseDto<>(companySiteService.getCompanySite(companyId, siteId));
  }

  @PostMapping("/{company_id}/consignor")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<ConsignorDetailResponseDto> createConsignor(
      @RequestHeader("userId") Integer userId,
      @PathVariable("company_id") Integer companyId,
      @Valid @RequestBody ConsignorRequestDto requestDto) {
    // The body has already passed bean validation through @Valid; the acting user and the path
    // company id are passed ahead of it.
    return new GenericResponseDto<>(
        consignorService.createConsignor(userId, companyId, requestDto));
  }

  @GetMapping("/{company_id}/consignor")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<List<ConsignorDetailResponseDto>> getCompanyConsignors(
      @PathVariable("company_id") Integer companyId) {
    // Lists the consignors the service returns for the path company id.
    return new GenericResponseDto<>(consignorService.getCompanyConsignors(companyId));
  }

  /**
   * The last path segment here is a consignor id, while the GET on the same path shape in
   * getConsignorAddress reads that segment as an address id.
   */
  @PostMapping("/{company_id}/consignor/address/{consignor_id}")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<ConsignorAddressResponseDetailDto> createConsignorAddress(
      @RequestHeader("userId") Integer userId,
      @PathVariable("company_id") Integer companyId,
      @PathVariable("consignor_id") Integer consignorId,
      @Valid @RequestBody ConsignorAddressRequestDto clientAddressDtos) {
    return new GenericResponseDto<>(consignorAddressService
        .createConsignorAddress(userId, companyId, consignorId, clientAddressDtos));
  }

  @GetMapping("/{company_id}/consignor/addresses/{consignor_id}")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<List<ConsignorAddressResponseDetailDto>> getConsignorAllAddresses(
      @PathVariable("company_id") Integer companyId,
      @PathVariable("consignor_id") Integer consignorId,
      @RequestParam(value = "shipping_point", required = false) ShippingPointEnum shippingPointEnum) {
    // shipping_point is optional, so null is passed when it is absent; a given value must equal a
    // ShippingPointEnum constant name, or Spring's enum conversion rejects the request before this
    // method runs.
    return new GenericResponseDto<>(consignorAddressService
        .getConsignorAllAddresses(consignorId, shippingPointEnum));
  }

  @PostMapping("/consignor/addresses")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<Map<Integer, AddressDto>> getConsignorAddressById(
      @RequestBody List<Integer> id) {
    log.info("----------------id--------------- {}",id);
    // The body is a JSON array of Integer ids, and the service answers with a map from Integer
    // keys to AddressDto values.
    return new GenericResponseDto<>(consignorAddressService.getAddressById(id));
  }

  @GetMapping("/{company_id}/consignor/address/{address_id}")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<ConsignorAddressResponseDetailDto> getConsignorAddress(
      @PathVariable("company_id") Integer companyId,
      @PathVariable("address_id") Integer consignorId) {
    // The address_id path segment is bound to the consignorId parameter and passed as is to
    // getConsignorAddress.
    return new GenericResponseDto<>(consignorAddressService
        .getConsignorAddress(consignorId));
  }

  @PostMapping("/{company_id}/document-addressee")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<CompanyDocumentAddressResponseDto> generateDocumentAddressee(
      @PathVariable("company_id") Integer companyId,
      @Valid @RequestBody DocumentAddressRequestDto requestDto) {
    // The validated request body and the path company id are passed to the service to build the
    // document addressee.
    return new GenericResponseDto<>(
        companyDocumentService.generateDocumentAddressee(companyId, requestDto));
  }

  @GetMapping("/{company_id}/document-addressee")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<CompanyDocumentAddressResponseDto> getDeliveryAddresses(
      @PathVariable("company_id") Integer companyId,
      @RequestParam("documentType") CompanyDocumentType companyDocumentType) {
    // documentType is a required query parameter converted by enum constant name; a missing or
    // unknown value is rejected by Spring before the service call.
    return new GenericResponseDto<>(companyDocumentService
        .getCompanyDocumentsAddressee(companyId, companyDocumentType));
  }

  @GetMapping("/load-visibility-user")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<List<Integer>> getUserIdsForLoadVisibility(@RequestHeader
  Integer userId) {
    // The header annotation gives no name, so Spring resolves the header from the parameter name
    // userId.
    return new GenericResponseDto<>(orderVisibilityService.getUserIdsForLoadVisibility(userId));
  }

  @GetMapping("/{company_id}/exposure")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<CompanyExposureResponseDto> getTotalExposureAmountLimit(
      @PathVariable("company_id") Integer companyId) {
    // Returns the exposure result the service computes for the path company id.
    return new GenericResponseDto<>(companyExposureService.getTotalExposureAmountLimit(companyId));
  }

  /**
   * RequestMapping with an explicit GET method maps the same way GetMapping does, giving GET
   * /company/finance/{company_id}.
   */
  @RequestMapping(value = "/finance/{company_id}", method = RequestMethod.GET)
  public @ResponseBody GenericResponseDto<Set<Integer>> getFinanceUsersForCompany(
      @PathVariable("company_id") Integer companyId){
    // The service returns a Set, so each finance user id appears at most once in the response.
    return new GenericResponseDto<>(companyService.getFinanceUsersForCompany(companyId));
  }

}
