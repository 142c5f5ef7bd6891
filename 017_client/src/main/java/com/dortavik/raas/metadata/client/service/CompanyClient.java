/*
 * Declares the remote operations on a company's record and TAN, its sites, consignors and
 * consignor addresses, document addressees, team members, exposure limit, finance users and
 * profile details. Every call returns its payload wrapped in a GenericResponseDto and may throw
 * the checked TransportException, so callers must handle both a failed call and the body of the
 * wrapper. The base URL and token are supplied through registerWebServiceUrl, in that argument
 * order.
 */
package com.dortavik.raas.metadata.client.service;

import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.company.CompanyRequestDto;
import com.dortavik.raas.metadata.dtos.company.CompanySiteRequestDto;
import com.dortavik.raas.metadata.dtos.company.CompanyTanUpdateDto;
import com.dortavik.raas.metadata.dtos.company.ConsignorAddressRequestDto;
import com.dortavik.raas.metadata.dtos.company.ConsignorRequestDto;
import com.dortavik.raas.metadata.dtos.company.DocumentAddressRequestDto;
import com.dortavik.raas.metadata.dtos.company.UpdateCompanySiteRequestDto;
import com.dortavik.raas.metadata.dtos.company.UsersWithSiteDetailListResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyCreateOrUpdateResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyDocumentAddressResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyExposureResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanySiteDetailDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorAddressResponseDetailDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorDetailResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.ProfileDetailResponseDto;
import com.dortavik.raas.metadata.dtos.user.AddUserAdminDto;
import com.dortavik.raas.metadata.dtos.user.BasicUserDetailsListDto;
import com.dortavik.raas.metadata.enums.company.CompanyDocumentType;
import com.dortavik.raas.metadata.enums.company.ShippingPointEnum;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CompanyClient {

  void registerWebServiceUrl(String baseUrl, String token);

  /**
   * A single call serves both creation and update and returns the same response type either way;
   * the acting userId is passed apart from the request body.
   */
  GenericResponseDto<CompanyCreateOrUpdateResponseDto> createOrUpdateCompany(CompanyRequestDto companyRequestDto,
    Integer userId) throws TransportException;


  /**
   * A TAN-only change still returns the full company response type, not just the new TAN.
   */
  GenericResponseDto<CompanyCreateOrUpdateResponseDto> updateCompanyTan(Integer companyId,
    CompanyTanUpdateDto tanUpdateDto) throws TransportException;

  /**
   * This method gives details of companies based on ids like name, category etc.
   *
   * @param companyIds List of companyIds
   * @return List of companyDetails
   */
  GenericResponseDto<List<CompanyCreateOrUpdateResponseDto>> getAllCompanies(List<Integer> companyIds)
    throws TransportException;

  /**
   * This method gives company details for a companyId.
   */
  GenericResponseDto<CompanyCreateOrUpdateResponseDto> getCompany(Integer companyId) throws TransportException;

  /**
   * The site is scoped by companyId, and the acting userId travels beside the request DTO, not
   * inside it.
   */
  GenericResponseDto<CompanySiteDetailDto> createCompanySite(Integer companyId, Integer userId,
    CompanySiteRequestDto companySiteRequestDto) throws TransportException;

  /**
   * Needs both companyId and siteId, so a site is addressed only within its company; it takes a
   * different request type from createCompanySite.
   */
  GenericResponseDto<CompanySiteDetailDto> updateCompanySite(Integer companyId, Integer siteId, Integer userId,
    UpdateCompanySiteRequestDto updateCompanySiteRequestDto) throws TransportException;

  /**
   * Returns every site of the company as a list; getCompanySite below fetches one by its siteId.
   */
  GenericResponseDto<List<CompanySiteDetailDto>> getCompanySites(Integer companyId) throws TransportException;

  GenericResponseDto<CompanySiteDetailDto> getCompanySite(Integer companyId, Integer siteId)
    throws TransportException;

  GenericResponseDto<ConsignorDetailResponseDto> createConsignor(Integer companyId, Integer userId,
    ConsignorRequestDto consignorRequestDto) throws TransportException;

  GenericResponseDto<List<ConsignorDetailResponseDto>> getCompanyConsignors(Integer companyId)
    throws TransportException;

  /**
   * All three ids are needed, going from company to consignor to one address.
   */
  GenericResponseDto<ConsignorAddressResponseDetailDto> getConsignorAddressByConsignorAddressId(Integer companyId,
    Integer consignorId, Integer consignorAddressId) throws TransportException;

  /**
   * Takes the response DTO type as its input and no consignorId, so the address is found from
   * companyId and consignorAddressId alone.
   */
  GenericResponseDto<ConsignorAddressResponseDetailDto> updateConsignorSpocs(Integer companyId,
    Integer consignorAddressId, ConsignorAddressResponseDetailDto consignorAddressResponseDetailDto)
    throws TransportException;

  GenericResponseDto<ConsignorAddressResponseDetailDto> createConsignorAddress(Integer companyId,
    Integer consignorId,
    Integer userId, ConsignorAddressRequestDto consignorAddressRequestDto)
    throws TransportException;

  /**
   * Besides the company and consignor ids it takes a ShippingPointEnum, and the result is a list
   * of addresses.
   */
  GenericResponseDto<List<ConsignorAddressResponseDetailDto>> getConsignorAllAddresses(Integer companyId,
    Integer consignorId, ShippingPointEnum shippingPoint) throws TransportException;

  /**
   * Unlike the list call above, this returns a single address and takes no address id or shipping
   * point.
   */
  GenericResponseDto<ConsignorAddressResponseDetailDto> getConsignorAddress(Integer companyId, Integer consignorId)
    throws TransportException;

  /**
   * This method and the next share argument and result types, so a call to the wrong one still
   * compiles; both return a map with Integer keys.
   */
  GenericResponseDto<Map<Integer, AddressDto>> getConsignorAddressById(List<Integer> addressIds)
    throws TransportException;

  GenericResponseDto<Map<Integer, AddressDto>> getConsignorAddressByAddressId(List<Integer> addressIds)
    throws TransportException;

  /**
   * Shares its response type with getDeliveryAddresses, which selects by a CompanyDocumentType
   * instead of taking a request body.
   */
  GenericResponseDto<CompanyDocumentAddressResponseDto> generateDocumentAddressee(Integer companyId,
    DocumentAddressRequestDto documentAddressRequestDto) throws TransportException;

  GenericResponseDto<CompanyDocumentAddressResponseDto> getDeliveryAddresses(Integer companyId,
      CompanyDocumentType companyDocumentType) throws TransportException;

  /**
   * One user is added per call, yet the result is a list-type DTO.
   */
  GenericResponseDto<BasicUserDetailsListDto> addTeamMember(Integer companyId, Integer userId,
      AddUserAdminDto userDetails) throws TransportException;

  /**
   * Members are fetched for one company and one site together.
   */
  GenericResponseDto<UsersWithSiteDetailListResponseDto> getTeamMember(Integer companyId,
      Integer siteId) throws TransportException;

  /**
   * Returns bare user ids, not user details.
   */
  GenericResponseDto<List<Integer>> getUserIdsForLoadVisibility(Integer companyId)
      throws TransportException;

  GenericResponseDto<CompanyExposureResponseDto> getTotalExposureAmountLimit(Integer companyId) throws TransportException;

  /**
   * The result is a Set, so a user id appears at most once.
   */
  GenericResponseDto<Set<Integer>> getFinanceUsersForCompany(Integer companyId) throws TransportException;

  /**
   * The only lookup here keyed by a userId rather than a companyId.
   */
  GenericResponseDto<ProfileDetailResponseDto>  getProfileDetails(Integer userId) throws TransportException;

  /**
   * Addresses are chosen by String codes, not integer ids, with the code list coming before
   * companyId.
   */
  GenericResponseDto<List<ConsignorAddressResponseDetailDto>>  getConsignorAddressList(
      List<String> consignorAddressCodes, Integer companyId) throws TransportException;

}
