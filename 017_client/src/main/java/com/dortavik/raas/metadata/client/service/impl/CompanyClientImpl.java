/*
 * Turns company, site, consignor, address, team and exposure requests into HTTP calls to a remote
 * metadata service through the shared TransportService. registerWebServiceUrl(webUrl, accessToken)
 * must be called first, because it stores the base URL and token in instance fields that every
 * request method reads. Each method builds its path by joining segments onto webUrl and picks GET,
 * POST or PUT. It then hands the body or query map, the headers and a ParameterizedTypeReference
 * to the transport and returns the GenericResponseDto it gets back. Headers come from
 * createHeaders, which carries only the token, or from getCompanyHeaders, which adds a userId
 * header. Small parameter builders turn optional filters into query maps or null.
 */
package com.dortavik.raas.metadata.client.service.impl;

import com.dortavik.raas.metadata.client.service.CompanyClient;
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
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
@Slf4j
public class CompanyClientImpl implements CompanyClient {

  /**
   * Carries out every request, and receives the base URL registration before any request is sent.
   */
  private final TransportService transportService;

  private final HeaderUtils headerUtils;

  private static final String CACHE_NAME = "api.raas.metadata";

  /**
   * Base URL with no trailing slash. It is null until registerWebServiceUrl runs, and string
   * concatenation would then make every built path begin with the text null. It is shared by all
   * calls on this instance, so a later registration changes the target of every later request.
   */
  private String webUrl;

  /**
   * Token passed to headerUtils on every request. Each call to the public registerWebServiceUrl
   * replaces it.
   */
  private String accessToken;

  /**
   * Trims the base URL so that paths can be joined with a single "/". For example, a base of
   * x/meta/ becomes x/meta, and companyId 7 then gives x/meta/company/7/site without a double
   * slash. Only one trailing slash is removed, and a null webUrl throws NullPointerException at
   * endsWith.
   */
  private void registerWebServiceUrl(String webUrl) {
    if (webUrl.endsWith("/")) {
      webUrl = webUrl.substring(0, webUrl.length() - 1);
    }
    this.webUrl = webUrl;
    // The stored, trimmed URL is the one registered here, and the same value is passed as the last
    // argument of every transport call below.
    transportService.registerService(this.webUrl, "api.raas.metadata");
  }

  /**
   * Callers must use this entry point before any request. The URL is set before the token, and
   * both overwrite any earlier values.
   */
  @Override
  public void registerWebServiceUrl(String webUrl, String accessToken) {
    registerWebServiceUrl(webUrl);
    this.accessToken = accessToken;
  }

  @Override
  public GenericResponseDto<CompanyCreateOrUpdateResponseDto> createOrUpdateCompany(CompanyRequestDto companyRequestDto, Integer userId) throws TransportException {
    // POST to base/company/create. userId travels as a header built by getCompanyHeaders, not in
    // the body.
    String url = this.webUrl + "/" + "company" + "/" + "create";
     return transportService.executePostGeneric(
          url,
          companyRequestDto,
          null,
          getCompanyHeaders(userId),
          new ParameterizedTypeReference<GenericResponseDto<CompanyCreateOrUpdateResponseDto>>() {
          },
          Protocol.PROTOCOL_JSON,
          this.webUrl);
  }

  @Override
  public GenericResponseDto<CompanyCreateOrUpdateResponseDto> updateCompanyTan(Integer id,CompanyTanUpdateDto companyTanUpdateDto) throws TransportException {
    // The id argument is not part of the path; it is sent only as the userId header. A null id
    // therefore fails in getCompanyHeaders before any request is made.
    String url = this.webUrl + "/" + "company" + "/" + "update/tan";
    return transportService.executePostGeneric(
        url,
        companyTanUpdateDto,
        null,
        getCompanyHeaders(id),
        new ParameterizedTypeReference<GenericResponseDto<CompanyCreateOrUpdateResponseDto>>() {
        },
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<List<CompanyCreateOrUpdateResponseDto>> getAllCompanies(
      List<Integer> companyIds) throws TransportException {
    // The company id list goes in the JSON POST body rather than in query parameters, and only the
    // token header is attached.
    String url = this.webUrl + "/" + "company" + "/" + "companies";
    return transportService.executePostGeneric(
            url,
            companyIds,
            null,
            createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<List<CompanyCreateOrUpdateResponseDto>>>() {
            },
            Protocol.PROTOCOL_JSON,
            this.webUrl);
  }

  @Override
  public GenericResponseDto<CompanyCreateOrUpdateResponseDto> getCompany(Integer companyId) throws TransportException {
    // companyId is joined by plain concatenation, so a null id becomes the path segment null
    // instead of throwing. The site and consignor methods call toString() on it and throw instead.
    String url = this.webUrl + "/" + "company" + "/" + companyId;
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<CompanyCreateOrUpdateResponseDto>>() {
        },
        url,
        null,
        createHeaders(),
        this.webUrl);
  }

  @Override
  public GenericResponseDto<CompanySiteDetailDto> createCompanySite(Integer userId, Integer companyId,
      CompanySiteRequestDto companySiteRequestDto) throws TransportException {
    // For example, companyId 7 gives base/company/7/site. getCompanySites uses the same path with
    // GET, so only the HTTP method separates creating a site from listing sites.
    String url = this.webUrl + "/" + "company" + "/" + companyId.toString() + "/" + "site";
    return transportService.executePostGeneric(
        url,
        companySiteRequestDto,
        null,
        getCompanyHeaders(userId),
        new ParameterizedTypeReference<GenericResponseDto<CompanySiteDetailDto>>() {
        },
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<CompanySiteDetailDto> updateCompanySite(Integer userId, Integer companyId, Integer siteId,
                                                                    UpdateCompanySiteRequestDto updateCompanySiteRequestDto) throws TransportException {
    String url = this.webUrl + "/" + "company" + "/" + companyId.toString() + "/" + "site" + "/" + siteId.toString();
    // This is a PUT to base/company/{companyId}/site/{siteId}. This transport call takes no
    // Protocol argument, unlike the POST calls.
    return transportService.executePutGeneric(
        url,
        updateCompanySiteRequestDto,
        null,
        getCompanyHeaders(userId),
        new ParameterizedTypeReference<GenericResponseDto<CompanySiteDetailDto>>() {
        },
        this.webUrl);
  }

  @Override
  public GenericResponseDto<List<CompanySiteDetailDto>> getCompanySites(Integer companyId) throws TransportException {
    // This is the same path createCompanySite posts to, read here with GET and only the token
    // header.
    String url = this.webUrl + "/" + "company" + "/" + companyId.toString() + "/" + "site";
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<List<CompanySiteDetailDto>>>() {
        },
        url,
        null,
        createHeaders(),
        this.webUrl);
  }

  @Override
  public GenericResponseDto<CompanySiteDetailDto> getCompanySite(Integer companyId, Integer siteId) throws TransportException {
    String url = this.webUrl + "/" + "company" + "/" + companyId.toString() + "/" + "site" + "/" + siteId.toString();
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<CompanySiteDetailDto>>() {
        },
        url,
        null,
        createHeaders(),
        this.webUrl);
  }

  @Override
  public GenericResponseDto<ConsignorDetailResponseDto> createConsignor(Integer userId, Integer companyId,
      ConsignorRequestDto consignorRequestDto) throws TransportException {
    // createConsignor shares this path with getCompanyConsignors: POST creates a consignor and GET
    // lists them.
    String url = this.webUrl + "/" + "company" + "/" + companyId.toString() + "/" + "consignor";
    return transportService.executePostGeneric(
        url,
        consignorRequestDto,
        null,
        getCompanyHeaders(userId),
        new ParameterizedTypeReference<GenericResponseDto<ConsignorDetailResponseDto>>() {
        },
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<List<ConsignorDetailResponseDto>> getCompanyConsignors(Integer companyId) throws TransportException {
    String url = this.webUrl + "/" + "company" + "/" + companyId.toString() + "/" + "consignor";
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<List<ConsignorDetailResponseDto>>>() {
        },
        url,
        null,
        createHeaders(),
        this.webUrl);
  }

  @Override
  public GenericResponseDto<ConsignorAddressResponseDetailDto> getConsignorAddressByConsignorAddressId(Integer id ,Integer consignorId,
                                                                                                       Integer consignorAddressId) throws TransportException {
    // consignorId and consignorAddressId are both path segments, while id is sent only as the
    // userId header. For example, consignor 3 and address 9 give
    // base/company/consignor/address/3/9.
    String url = webUrl + "/company/consignor/address/" + consignorId + "/" + consignorAddressId;
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<ConsignorAddressResponseDetailDto>>() {
        },
        url,
        null,
        getCompanyHeaders(id),
        this.webUrl);
  }

  @Override
  public GenericResponseDto<ConsignorAddressResponseDetailDto> updateConsignorSpocs(Integer userId, Integer companyId,
      ConsignorAddressResponseDetailDto consignorAddressResponseDetailDto) throws TransportException {
    // This is a PUT of the full address detail DTO to base/company/{companyId}/consignor/address.
    // getConsignorAddressList POSTs a list of address ids to the same path.
    String url = this.webUrl + "/" + "company" + "/" + companyId.toString() + "/" + "consignor/address";
    return transportService.executePutGeneric(
        url,
        consignorAddressResponseDetailDto,
        null,
        getCompanyHeaders(userId),
        new ParameterizedTypeReference<GenericResponseDto<ConsignorAddressResponseDetailDto>>() {
        },
        this.webUrl);
  }


  @Override
  public GenericResponseDto<ConsignorAddressResponseDetailDto> createConsignorAddress(Integer userId, Integer companyId, Integer consignorId,
                                                                                   ConsignorAddressRequestDto clientAddressDtos) throws TransportException {
    // companyId comes before consignorId in the path. For example, company 7 and consignor 3 give
    // base/company/7/consignor/address/3.
    String url = this.webUrl + "/" + "company" + "/" + companyId.toString() + "/" + "consignor/address" + "/" + consignorId.toString();
    return transportService.executePostGeneric(
        url,
        clientAddressDtos,
        null,
        getCompanyHeaders(userId),
        new ParameterizedTypeReference<GenericResponseDto<ConsignorAddressResponseDetailDto>>() {
        },
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<List<ConsignorAddressResponseDetailDto>> getConsignorAllAddresses(Integer consignorId, Integer companyId,
      ShippingPointEnum shippingPointEnum) throws TransportException {
    String url = this.webUrl + "/" + "company" + "/" + companyId.toString() + "/" + "consignor/addresses" + "/" + consignorId.toString();
    // consignorId comes first in the signature but last in the path. A null shipping point makes
    // getConsignorAddressParams return null, the same value the unfiltered calls pass.
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<List<ConsignorAddressResponseDetailDto>>>() {
        },
        url,
        getConsignorAddressParams(shippingPointEnum),
        createHeaders(),
        this.webUrl);
  }

  @Override
  public GenericResponseDto<ConsignorAddressResponseDetailDto> getConsignorAddress(Integer consignorId, Integer companyId) throws TransportException {
    // This path uses the singular address/ segment, while getConsignorAllAddresses uses the plural
    // addresses/ with the same two ids.
    String url = this.webUrl + "/" + "company" + "/" + companyId.toString() + "/" + "consignor/address" + "/" + consignorId.toString();
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<ConsignorAddressResponseDetailDto>>() {
        },
        url,
        null,
        createHeaders(),
        this.webUrl);
  }

  @Override
  public GenericResponseDto<List<ConsignorAddressResponseDetailDto>> getConsignorAddressList(List<String> addressIdList,
                                                                                             Integer companyId) throws TransportException {
    String url = webUrl + "/" + "company" + "/" + companyId.toString() + "/" + "consignor/address";
    // This lookup is done as a POST so that the id strings travel in the body. The URL is the same
    // one updateConsignorSpocs uses with PUT.
    return transportService.executePostGeneric(
        url,
        addressIdList,
        null,
        createHeaders(),
        new ParameterizedTypeReference<GenericResponseDto<List<ConsignorAddressResponseDetailDto>>>() {
        },
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<Map<Integer,AddressDto>> getConsignorAddressById(List<Integer> id) throws TransportException {
    // The ids go in the body, and the result is a map keyed by integer id. The path has no company
    // segment.
    String url = webUrl + "/" + "company" + "/consignor/addresses";
    return transportService.executePostGeneric(
        url,
        id,
        null,
        createHeaders(),
        new ParameterizedTypeReference<GenericResponseDto<Map<Integer,AddressDto>>>() {
        },
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<Map<Integer,AddressDto>> getConsignorAddressByAddressId(List<Integer> addressId) throws TransportException {
    // The body and response shapes match getConsignorAddressById; only the extra addressId path
    // segment differs.
    String url = webUrl + "/" + "company" + "/consignor/addresses/addressId";
    return transportService.executePostGeneric(
        url,
        addressId,
        null,
        createHeaders(),
        new ParameterizedTypeReference<GenericResponseDto<Map<Integer,AddressDto>>>() {
        },
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<CompanyDocumentAddressResponseDto> generateDocumentAddressee(
          Integer companyId, DocumentAddressRequestDto documentAddressRequestDto) throws TransportException {
    String url = this.webUrl + "/" + "company" + "/" + companyId.toString() + "/" + "document-addressee";
    // POST and GET share the document-addressee path. This POST sends only the token header, with
    // no userId.
    return transportService.executePostGeneric(
            url,
            documentAddressRequestDto,
            null,
            createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<CompanyDocumentAddressResponseDto>>() {
            },
            Protocol.PROTOCOL_JSON,
            webUrl);
  }

  @Override
  public GenericResponseDto<CompanyDocumentAddressResponseDto> getDeliveryAddresses(
          Integer companyId, CompanyDocumentType companyDocumentType) throws TransportException {
    String url = this.webUrl + "/" + "company" + "/" + companyId.toString() + "/" + "document-addressee";
    // A null document type makes getDeliveryAddressParams return null, so no documentType entry is
    // built.
    return transportService.executeGetGeneric(
            new ParameterizedTypeReference<GenericResponseDto<CompanyDocumentAddressResponseDto>>() {
            },url,
            getDeliveryAddressParams(companyDocumentType),
            createHeaders(),
            webUrl);
  }

  @Override
  public GenericResponseDto<BasicUserDetailsListDto> addTeamMember(Integer companyId, Integer userId,
      AddUserAdminDto addUserAdminDto) throws TransportException {
    // The argument order here is companyId then userId, the reverse of createCompanySite. The path
    // is base/company/{companyId}/user.
    String url = this.webUrl + "/" + "company" + "/" + companyId.toString() + "/" + "user";
    return transportService.executePostGeneric(
        url,
        addUserAdminDto,
        null,
        getCompanyHeaders(userId),
        new ParameterizedTypeReference<GenericResponseDto<BasicUserDetailsListDto>>() {
        },
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<UsersWithSiteDetailListResponseDto> getTeamMember(Integer userId, Integer siteId) throws TransportException {
    String url = this.webUrl + "/" + "company" + "/" + "members";
    // The company is not in the path; the request depends on the userId header. When siteId is
    // present it becomes the site_id query parameter.
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<UsersWithSiteDetailListResponseDto>>() {
        },
        url,
        getTeamMemberParams(siteId),
        getCompanyHeaders(userId),
        this.webUrl);
  }

  @Override
  public GenericResponseDto<List<Integer>> getUserIdsForLoadVisibility(Integer userId) throws TransportException {
    // Only the userId header says whose list is asked for, and the reply is a plain list of
    // integer ids.
    String url = this.webUrl + "/" + "company" + "/" + "load-visibility-user";
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<List<Integer>>>() {
        },
        url,
        null,
        getCompanyHeaders(userId),
        this.webUrl);
  }

  @Override
  public GenericResponseDto<CompanyExposureResponseDto> getTotalExposureAmountLimit(Integer companyId) throws TransportException {
    // companyId is concatenated here too, so a null becomes the text null in the path.
    String url = webUrl + "/company/" + companyId + "/exposure";
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<CompanyExposureResponseDto>>() {
        },
        url,
        null,
        createHeaders(),
        this.webUrl);
  }
  @Override
  public GenericResponseDto<Set<Integer>> getFinanceUsersForCompany(Integer companyId) throws TransportException {
    // The id is the last segment, after finance/. For example, company 7 gives
    // base/company/finance/7. The reply is a Set, so it holds no duplicate ids.
    String url = webUrl + "/company/" + "finance/" + companyId;
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<Set<Integer>>>() {
        },
        url,
        null,
        createHeaders(),
        this.webUrl);
  }

  @Override
  public GenericResponseDto<ProfileDetailResponseDto> getProfileDetails(Integer userId) throws TransportException {
    String url = webUrl + "/company" + "/profile";
    // An empty map is passed for the query parameters instead of the null most other GET calls
    // use.
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<ProfileDetailResponseDto>> () {
        },
        url,
        Collections.emptyMap(),
        getCompanyHeaders(userId),
        this.webUrl
    );
  }

  /**
   * Token-only headers, used by calls that send no userId.
   */
  private Map<String, String> createHeaders() {
    return headerUtils.getAuthenticationHeaders(accessToken);
  }

  /**
   * Returns null rather than an empty map when no type is given. Otherwise the map holds one
   * documentType entry set to the enum's toString() value.
   */
  private Map<String, String> getDeliveryAddressParams(CompanyDocumentType companyDocumentType) {
    if (companyDocumentType == null) {
      return null;
    }
    Map<String, String> paramMap = new HashMap<>();
    paramMap.put("documentType", companyDocumentType.toString());
    return paramMap;
  }

  /**
   * For example, siteId 12 gives {site_id=12}, and a null siteId gives null.
   */
  private Map<String, String> getTeamMemberParams(Integer siteId) {
    if (siteId == null) {
      return null;
    }
    Map<String, String> paramMap = new HashMap<>();
    paramMap.put("site_id", siteId.toString());
    return paramMap;
  }

  /**
   * Puts userId into the map returned by headerUtils, so that map must accept put. A null userId
   * throws NullPointerException at toString() before any request is made.
   */
  private Map<String, String> getCompanyHeaders(Integer userId) {
    Map<String, String> headersMap = headerUtils.getAuthenticationHeaders(accessToken);
    headersMap.put("userId", userId.toString());
    return headersMap;
  }

  /**
   * Built the same way as getDeliveryAddressParams, with the key shipping_point.
   */
  private Map<String, String> getConsignorAddressParams(ShippingPointEnum shippingPointEnum) {
    if (shippingPointEnum == null)
    {
      return null;
    }
    Map<String, String> paramMap = new HashMap<>();
    paramMap.put("shipping_point", shippingPointEnum.toString());
    return paramMap;
  }
}
