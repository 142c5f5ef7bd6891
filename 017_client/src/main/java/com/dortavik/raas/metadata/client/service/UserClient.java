/*
 * Declares user lookups and updates: create a user without a company, find users by phone number,
 * system, id or id list, update details, read WhatsApp details and fetch a vehicle's primary
 * pilot.
 */
package com.dortavik.raas.metadata.client.service;

import com.dortavik.raas.metadata.dtos.UpdateUserRequestDto;
import com.dortavik.raas.metadata.dtos.WhatsappUserDto;
import com.dortavik.raas.metadata.dtos.user.BaseUserWithCompanyDetailDto;
import com.dortavik.raas.metadata.dtos.user.CompanyUserDto;
import com.dortavik.raas.metadata.dtos.user.PrimaryPilotLiteDTO;
import com.dortavik.raas.metadata.dtos.user.UserAuthDto;
import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.metadata.dtos.user.UserRequestDto;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import java.util.List;

public interface UserClient {

  void registerWebServiceUrl(String baseUrl, String token);

  /**
   * This method creates a user along with User type but without any company association if the
   * user is not part of the system;
   */
  GenericResponseDto<CompanyUserDto> createUserWithoutCompany(CompanyUserDto companyUserDto)
      throws TransportException;

  /**
   * The phone number and system both travel inside UserRequestDto;
   * getWhatsappUserDetailsByPhoneNumberAndSystem takes the same request type but returns a
   * different result.
   */
  GenericResponseDto<UserDetailDto> getUserDetailsByPhoneNumberAndSystem(
      UserRequestDto userRequestDto) throws TransportException;

  /**
   * Despite the name, this returns a UserAuthDto, not a separate user DTO.
   */
  GenericResponseDto<UserAuthDto> getUserDtoFromId(Integer userId) throws TransportException;

  GenericResponseDto<UserAuthDto> updateUserDetails(Integer userId,
      UpdateUserRequestDto updateUserRequestDto) throws TransportException;

  /**
   * Details come back with company information attached, one list for the whole id list.
   */
  GenericResponseDto<List<BaseUserWithCompanyDetailDto>>
  getUserDetailsFromUserIds(
      List<Integer> userIds) throws TransportException;

  /**
   * A batch form taking plain phone numbers with no system value.
   */
  GenericResponseDto<List<UserDetailDto>> getUserDetailsByPhoneNumber(List<String> phoneNumbers)
      throws TransportException;

  GenericResponseDto<WhatsappUserDto> getWhatsappUserDetailsByPhoneNumberAndSystem(
      UserRequestDto userRequestDto) throws TransportException;

  /**
   * Takes one vehicle number; VehicleClient.getPrimaryPilotByVehicle is the list form and returns
   * a different type.
   */
  GenericResponseDto<PrimaryPilotLiteDTO>  getPrimaryPilot(String vehicleNumber) throws TransportException;

}
