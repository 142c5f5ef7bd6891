/*
 * Serves the /user routes: bulk creation of owners, vehicles or pilots from an uploaded Excel
 * file, onboarding status updates, and user lookup, creation and update. Entity routes go to
 * OwnerService, VehicleService, PilotService or EntityDocumentService, and each one catches every
 * exception into a Response with code 400 and the message. User routes go to UserService and
 * return GenericResponseDto without catching, so their exceptions reach Spring's own error
 * handling. The controller keeps no state of its own between calls.
 */
package com.dortavik.raas.metadata.controller;

import com.dortavik.finance.response.Response;
import com.dortavik.raas.metadata.dtos.BulkUploadResponseDto;
import com.dortavik.raas.metadata.dtos.ResponseDto;
import com.dortavik.raas.metadata.dtos.UpdateUserRequestDto;
import com.dortavik.raas.metadata.dtos.user.BaseUserWithCompanyDetailDto;
import com.dortavik.raas.metadata.dtos.user.CompanyUserDto;
import com.dortavik.raas.metadata.dtos.user.UserAuthDto;
import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.metadata.dtos.user.UserRequestDto;
import com.dortavik.raas.metadata.enums.EntityType;
import com.dortavik.raas.metadata.enums.OnboardingStatus;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.service.EntityDocumentService;
import com.dortavik.raas.metadata.service.OwnerService;
import com.dortavik.raas.metadata.service.PilotService;
import com.dortavik.raas.metadata.service.VehicleService;
import com.dortavik.raas.metadata.service.user.UserService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/user")
@RequiredArgsConstructor(onConstructor = @__({@Autowired}))
public class UserRelatedController {

  private static final Logger log = LoggerFactory.getLogger(UserRelatedController.class);

  private final OwnerService ownerService;
  private final EntityDocumentService entityDocumentService;
  private final VehicleService vehicleService;
  private final PilotService pilotService;
  // Only final fields take part in the Lombok constructor. This field is not final, so Spring
  // fills it by field injection after construction.
  @Autowired
  private UserService userService;

  // Chooses the service by an exact, case-sensitive comparison of the path segment with the
  // toString of EntityType.OWNER, VEHICLE and PILOT, and passes the uploaded file on unchanged.
  // For example, /user/entity/VEHICLE reaches createVehicle only if EntityType.VEHICLE.toString()
  // returns VEHICLE; a lower-case vehicle falls through to the exception.
  @RequestMapping(value = "/entity/{entityType}", method = RequestMethod.POST)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
  public Response<BulkUploadResponseDto> addUserDto(@RequestParam("excelInputFile") MultipartFile excelInputFile,
                                                    @PathVariable("entityType") String entityType){
    try{
      if(entityType.equals(EntityType.OWNER.toString())){
        return new Response<>(ownerService.createOwner(excelInputFile));
      }
      else if(entityType.equals(EntityType.VEHICLE.toString())){
        return new Response<>(vehicleService.createVehicle(excelInputFile));
      }else if(entityType.equals(EntityType.PILOT.toString())){
        return new Response<>(pilotService.createRelayPilot(excelInputFile));
      }else{
        // The exception is thrown inside the try, so the catch below turns it into a 400 response
        // with this message instead of letting it propagate.
        throw new RaasMetadataException("Entity Type does not match existent entities");
      }
    }catch(Exception ex){
      log.error("Error while persisting details", ex);
      return new Response<>(null, 400, ex.getMessage());
    }
  }

  // The path segment is passed on as a raw string and, unlike in the POST route, is not compared
  // with EntityType here.
  @RequestMapping(value = "/entity/{entityType}", method = RequestMethod.GET)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
  public Response<ResponseDto> getRelatedDto(@PathVariable("entityType") String entityType){
    try{
      return new Response<>(ownerService.getResponseDto(entityType));
    }catch(Exception ex){
      log.error("Error retriving user details", ex);
      return new Response<>(null, 400, ex.getMessage());
    }
  }

// Overloads addUserDto by parameter list; Spring routes this method by its PUT mapping, not by the
// Java name. entityType and onboardingStatus are bound to enums before the call, so an unknown
// value fails during binding, while any error from updateStatus becomes a 400 response.
@RequestMapping(value = "/{entityId}", method = RequestMethod.PUT)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
  public Response<OnboardingStatus> addUserDto(@RequestParam("entityType") EntityType entityType,
                                                   @RequestParam("onboardingStatus") OnboardingStatus onboardingStatus,
                                                   @PathVariable("entityId") Integer entityId){
    try{
      return new Response<>(entityDocumentService.updateStatus(entityId, entityType, onboardingStatus));
    }catch(Exception ex){
      log.error("Error while updating onboarding status", ex);
      return new Response<>(null, 400, ex.getMessage());
    }
  }

  // Looks up a user from the request body. The /info route below calls the same service method
  // with the same body type, so both routes return the same result for the same input.
  @RequestMapping(value = "/get", method = RequestMethod.POST)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
  public GenericResponseDto<UserDetailDto> getUserDtoDetailDto(@RequestBody UserRequestDto userRequestDto){
      return new GenericResponseDto<>(userService.getUserDetailsByPhoneNumberAndSystem(userRequestDto));
  }

    // The body and the result share the CompanyUserDto type, and the service's return value is
    // wrapped as is.
    @RequestMapping(value = "/create_company", method = RequestMethod.POST)
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<CompanyUserDto> createUserWithoutCompany(@RequestBody CompanyUserDto userDto){
        return new GenericResponseDto<>(userService.createUserWithoutCompany(userDto));
    }

    // The user id comes from the required userId request header, not from the path or body; a
    // missing header fails before the method runs.
    @RequestMapping(value = "/auth-details", method = RequestMethod.GET)
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<UserAuthDto> getUserDtoFromId(@RequestHeader("userId") Integer userId){
        return new GenericResponseDto<>(userService.getUserDtoFromId(userId));
    }

    // Maps PUT on /user itself. Exceptions from either service call propagate to Spring.
    @PutMapping("")
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    @ResponseBody
    public GenericResponseDto<UserAuthDto> updateUserDetails(
            @RequestHeader("userId") Integer userId, @RequestBody UpdateUserRequestDto updateUserRequestDto) {
        // The update must run before the read below so that the returned UserAuthDto reflects the
        // stored change. Both calls use the same header id.
        userService.updateUser(userId, updateUserRequestDto);
        return new GenericResponseDto<>(userService.getUserDtoFromId(userId));
    }


    @RequestMapping(value = "/info", method = RequestMethod.POST)
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<UserDetailDto> getUserDto(@RequestBody UserRequestDto userRequestDto){
        return new GenericResponseDto<>(userService.getUserDetailsByPhoneNumberAndSystem(userRequestDto));
    }

    // Accepts a JSON array of user ids and returns the service's list.
    @RequestMapping(value = "/detail", method = RequestMethod.POST)
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<List<BaseUserWithCompanyDetailDto>> getUserDetailsFromUserIds(@RequestBody List<Integer> userIds){
        return new GenericResponseDto<>(userService.getUserDetailsFromUserIds(userIds));
    }

}
