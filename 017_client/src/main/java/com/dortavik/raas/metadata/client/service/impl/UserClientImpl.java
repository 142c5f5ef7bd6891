/*
 * Calls the remote user endpoints to look users up by phone number, id or id list, to create a
 * user with no company, to update a user and to fetch a primary pilot. Call the public
 * registerWebServiceUrl first, because every method builds its URL from the stored webUrl and its
 * headers from the stored accessToken. Calls made on behalf of one user go through getUserHeaders,
 * which adds a userId header; the other calls use createHeaders, which holds only the
 * authentication headers. Lookups that carry a body are sent as JSON POSTs, while single-key reads
 * are GETs, and every call passes null where a query map would go.
 */
package com.dortavik.raas.metadata.client.service.impl;

import com.dortavik.raas.metadata.client.service.UserClient;
import com.dortavik.raas.metadata.dtos.UpdateUserRequestDto;
import com.dortavik.raas.metadata.dtos.WhatsappUserDto;
import com.dortavik.raas.metadata.dtos.user.BaseUserWithCompanyDetailDto;
import com.dortavik.raas.metadata.dtos.user.CompanyUserDto;
import com.dortavik.raas.metadata.dtos.user.PrimaryPilotLiteDTO;
import com.dortavik.raas.metadata.dtos.user.UserAuthDto;
import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.metadata.dtos.user.UserRequestDto;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class UserClientImpl implements UserClient {

  private final TransportService transportService;
  private final HeaderUtils headerUtils;

  private static final String CACHE_NAME = "api.raas.metadata";
  private static final Integer SUCCESS = 0;

  private String webUrl;
  private String accessToken;

  /**
   * Trims one trailing slash, so "base/" is stored as "base" and the paths appended below do not
   * get a double slash.
   */
  private void registerWebServiceUrl(String webUrl) {
    if (webUrl.endsWith("/")) {
      webUrl = webUrl.substring(0, webUrl.length() - 1);
    }
    this.webUrl = webUrl;
    this.transportService.registerService(this.webUrl, CACHE_NAME);
  }

  @Override
  public void registerWebServiceUrl(String webUrl, String accessToken) {
    this.registerWebServiceUrl(webUrl);
    // The token is set after registration and is read by both header helpers on every call.
    this.accessToken = accessToken;
  }

  @Override
  public GenericResponseDto<UserDetailDto> getUserDetailsByPhoneNumberAndSystem(
      UserRequestDto userRequestDto) throws TransportException {
    // Posts the request DTO to {webUrl}/user/info, so the lookup criteria travel in the body and
    // not in the URL.
    String url = new StringBuilder().append(webUrl).append("/").append("user")
        .append("/info").toString();
    return transportService
        .executePostGeneric(url, userRequestDto, null, this.createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<UserDetailDto>>() {
            }, Protocol.PROTOCOL_JSON, webUrl);
  }

  @Override
  public GenericResponseDto<CompanyUserDto> createUserWithoutCompany(CompanyUserDto createCompanyUserRequestDto)
      throws TransportException {
    // Gives {webUrl}/user/create_company, and the returned CompanyUserDto is the server's reply to
    // the posted one.
    String url = new StringBuilder().append(webUrl).append("/").append("user").append("/")
        .append("create_company").toString();
    return transportService
        .executePostGeneric(url, createCompanyUserRequestDto, null, this.createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<CompanyUserDto>>() {
            }, Protocol.PROTOCOL_JSON, webUrl);
  }

  @Override
  public GenericResponseDto<UserAuthDto> getUserDtoFromId(Integer userId) throws TransportException {
    String url = new StringBuilder().append(webUrl).append("/").append
        ("user").append("/").append("auth-details")
        .toString();
    // A GET with no query map, where the target user is named only by the userId header from
    // getUserHeaders.
    return transportService
        .executeGetGeneric(new ParameterizedTypeReference<GenericResponseDto<UserAuthDto>>() {
                           }, url, null, this.getUserHeaders(userId), webUrl
        );
  }

  @Override
  public GenericResponseDto<UserAuthDto> updateUserDetails(Integer userId, UpdateUserRequestDto updateUserRequestDto)
      throws TransportException {
    String url = new StringBuilder().append(webUrl).append("/").append
        ("user").toString();
    // Uses PUT on the bare {webUrl}/user path with a userId header, and unlike the POST calls here
    // it passes no Protocol argument.
    return transportService
        .executePutGeneric(url, updateUserRequestDto, null, this.getUserHeaders(userId),
            new ParameterizedTypeReference<GenericResponseDto<UserAuthDto>>() {
            }, webUrl);
  }

  @Override
  public GenericResponseDto<List<BaseUserWithCompanyDetailDto>> getUserDetailsFromUserIds(
      List<Integer> userIds) throws TransportException {
    String url = new StringBuilder().append(webUrl).append("/").append("user").append("/")
        .append("detail").toString();
    // The list of ids is serialised as the JSON body, and the reply is a list of user-with-company
    // DTOs.
    return transportService
        .executePostGeneric(url, userIds, null, this.createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<List<BaseUserWithCompanyDetailDto>>>() {
            }, Protocol.PROTOCOL_JSON, webUrl);
  }

  @Override
  public GenericResponseDto<List<UserDetailDto>> getUserDetailsByPhoneNumber(List<String> phoneNumberList)
      throws TransportException {
    String url = new StringBuilder().append(webUrl).append("/").append("user")
        .append("/infolist").toString();
    // Same pattern as the id lookup, but it posts phone numbers to {webUrl}/user/infolist and gets
    // back UserDetailDto entries.
    return transportService
        .executePostGeneric(url, phoneNumberList, null, this.createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<List<UserDetailDto>>>() {
            }, Protocol.PROTOCOL_JSON, webUrl);
  }

  @Override
  public GenericResponseDto<WhatsappUserDto> getWhatsappUserDetailsByPhoneNumberAndSystem(UserRequestDto userRequestDto)
      throws TransportException {
    // Plain concatenation that keeps a trailing slash: with webUrl "base" the URL is
    // "base/user/info/whatsapp/".
    String url = this.webUrl + "/user/info/whatsapp/";

    return transportService
        .executePostGeneric(url, userRequestDto, null, this.createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<WhatsappUserDto>>() {
            }, Protocol.PROTOCOL_JSON, webUrl);
  }

  @Override
  public GenericResponseDto<PrimaryPilotLiteDTO> getPrimaryPilot(String primaryPilotPhoneNumber)
      throws TransportException {
    // The phone number is appended as-is between slashes, so "9876543210" gives
    // {webUrl}/user/primary-pilot/9876543210/.
    String url = new StringBuilder().append(webUrl).append("/").append
        ("user").append("/primary-pilot/")
        .append(primaryPilotPhoneNumber).append("/").toString();
    return transportService
        .executeGetGeneric(
            new ParameterizedTypeReference<GenericResponseDto<PrimaryPilotLiteDTO>>() {
            }, url, null, this.createHeaders(),
            webUrl);
  }

  /**
   * Builds fresh authentication headers from the stored token and adds userId, and a null userId
   * throws a NullPointerException at toString.
   */
  private Map<String, String> getUserHeaders(Integer userId) {
    Map<String, String> headersMap = headerUtils.getAuthenticationHeaders(accessToken);
    headersMap.put("userId", userId.toString());
    return headersMap;
  }

  /**
   * Returns the authentication headers for the stored token with no user header added.
   */
  private Map<String, String> createHeaders() {
    return this.headerUtils.getAuthenticationHeaders(this.accessToken);
  }
}
