/*
 * Exposes test endpoints, active only under the local profile, that call the company, user and
 * vehicle clients directly so their calls can be exercised by hand. Each handler binds path
 * variables, headers, query parameters and the JSON body, forwards them unchanged in one client
 * call, and wraps only the data of the client's response in a new GenericResponseDto. The handlers
 * keep no state beyond the three injected clients, so they can be called in any order, and any
 * TransportException from a client propagates out unhandled.
 */
package com.dortavik.raas.metadata.controller;

import com.dortavik.raas.metadata.client.service.CompanyClient;
import com.dortavik.raas.metadata.client.service.UserClient;
import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.metadata.dtos.company.CompanyRequestDto;
import com.dortavik.raas.metadata.dtos.company.CompanySiteRequestDto;
import com.dortavik.raas.metadata.dtos.company.ConsignorAddressRequestDto;
import com.dortavik.raas.metadata.dtos.company.ConsignorRequestDto;
import com.dortavik.raas.metadata.dtos.company.DocumentAddressRequestDto;
import com.dortavik.raas.metadata.dtos.company.UpdateCompanySiteRequestDto;
import com.dortavik.raas.metadata.dtos.company.UsersWithSiteDetailListResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyCreateOrUpdateResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyDocumentAddressResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanySiteDetailDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorAddressResponseDetailDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorDetailResponseDto;
import com.dortavik.raas.metadata.dtos.user.AddUserAdminDto;
import com.dortavik.raas.metadata.dtos.user.BasicUserDetailsListDto;
import com.dortavik.raas.metadata.dtos.user.OwnerVehicleDto;
import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.metadata.dtos.user.UserRequestDto;
import com.dortavik.raas.metadata.enums.company.CompanyDocumentType;
import com.dortavik.raas.metadata.enums.company.ShippingPointEnum;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.exception.TransportException;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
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

@RestController
@Slf4j
@RequestMapping(value = "/test/companyclient")
@AllArgsConstructor(onConstructor = @__(@Autowired))
@Profile("local")
public class ClientTestController {

    private final CompanyClient companyClient;
    private final UserClient userClient;
    private final VehicleClient vehicleClient;

    /**
     * Only the company id from the path is passed on; the declared Service-key header is Swagger
     * documentation and is not read by this method.
     */
    @RequestMapping(value = "/getcompany/{company_id}",method = RequestMethod.GET)
    @ApiImplicitParam(name = "Service-key",value = "Authorization Key",required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<CompanyCreateOrUpdateResponseDto> getCompany(@PathVariable("company_id") Integer companyId)
            throws RaasMetadataException, TransportException {
        return new GenericResponseDto<>(this.companyClient.getCompany(companyId).getData());
    }

    @PostMapping("/create")
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key",
            required = true, dataType = "string", paramType = "header")
    @ResponseBody
    public GenericResponseDto<CompanyCreateOrUpdateResponseDto> createOrUpdateCompany(
            @RequestBody CompanyRequestDto requestDto,
            @RequestHeader("userId") Integer userId) throws TransportException {
        return new GenericResponseDto<>(this.companyClient.createOrUpdateCompany(requestDto,userId).getData());
    }

    /**
     * The client receives userId first, then the company id from the path, then the body; a body
     * failing its constraints is rejected with a 400 before the client is called.
     */
    @PostMapping("/{company_id}/site")
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key",
            required = true, dataType = "string", paramType = "header")
    @ResponseBody
    public GenericResponseDto<CompanySiteDetailDto> createCompanySite(@RequestHeader("userId") Integer userId,
                                                                         @PathVariable("company_id") Integer companyId,
                                                                         @Valid @RequestBody CompanySiteRequestDto requestDto) throws TransportException{
        return new GenericResponseDto<>(this.companyClient.createCompanySite(userId,companyId,requestDto).getData());
    }

    /**
     * Both the company and the site are identified from the path, and the body uses the update
     * type rather than the one used for creation.
     */
    @PutMapping("/{company_id}/site/{site_id}")
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType =
            "header")
    @ResponseBody
    public GenericResponseDto<CompanySiteDetailDto> updateCompanySite(
            @RequestHeader("userId") Integer userId,
            @PathVariable("company_id") Integer companyId,
            @PathVariable("site_id") Integer siteId,
            @Valid @RequestBody UpdateCompanySiteRequestDto updateCompanySiteRequestDto)
            throws TransportException {
        return new GenericResponseDto<>(companyClient.updateCompanySite(userId, companyId, siteId, updateCompanySiteRequestDto).getData());
    }

    /**
     * Returns the list the client gives for the company as it stands; nothing is filtered, sorted
     * or checked for emptiness here.
     */
    @GetMapping("/{company_id}/site")
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key",
                        required = true, dataType = "string", paramType = "header")
    @ResponseBody
    public GenericResponseDto<List<CompanySiteDetailDto>> getCompanySites(
            @PathVariable("company_id") Integer companyId) throws TransportException{
        return new GenericResponseDto<>(this.companyClient.getCompanySites(companyId).getData());
    }

    /**
     * Path order is company then site, and the client takes them in the same order.
     */
    @GetMapping("/{company_id}/site/{site_id}")
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType =
            "header")
    @ResponseBody
    public GenericResponseDto<CompanySiteDetailDto> getCompanySite(
            @PathVariable("company_id") Integer companyId,
            @PathVariable("site_id") Integer siteId)
            throws TransportException {
        return new GenericResponseDto<>(this.companyClient.getCompanySite(companyId,siteId).getData());
    }

/************************************************* Client Info ********************************************************/

    @PostMapping("/{company_id}/consignor")
    @ApiImplicitParam(name = "Service-key",value = "Authorization Key", required = true, dataType = "string",
            paramType = "header")
    @ResponseBody
    public GenericResponseDto<ConsignorDetailResponseDto> createConsignor(@RequestHeader("userId") Integer userId,
                                                                   @PathVariable("company_id") Integer companyId,
                                                                   @Valid @RequestBody
                                                                       ConsignorRequestDto requestDto)
            throws TransportException {
        // Mapped as POST on /{company_id}/consignor; the argument order userId, companyId, body
        // matches createCompanySite.
        return new GenericResponseDto<>(this.companyClient.createConsignor(userId, companyId, requestDto).getData());
    }

    @GetMapping("/{company_id}/consignor")
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string",
            paramType = "header")
    @ResponseBody
    public GenericResponseDto<List<ConsignorDetailResponseDto>> getCompanyConsignors(
            @PathVariable("company_id") Integer companyId)
            throws TransportException {
        return new GenericResponseDto<>(this.companyClient.getCompanyConsignors(companyId).getData());
    }

    /**
     * Although the path contains address, its last segment is a consignor id, and the client
     * receives userId, companyId, consignorId and the body in that order.
     */
    @PostMapping("/{company_id}/consignor/address/{consignor_id}")
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    @ResponseBody
    public GenericResponseDto<ConsignorAddressResponseDetailDto> createConsignorAddress(
            @RequestHeader("userId") Integer userId,
            @PathVariable("company_id") Integer companyId,
            @PathVariable("consignor_id") Integer consignorId,
            @Valid @RequestBody ConsignorAddressRequestDto clientAddressDtos) throws TransportException {
        return new GenericResponseDto<>(this.companyClient.createConsignorAddress(userId, companyId, consignorId,
                clientAddressDtos).getData());
    }

    /**
     * shipping_point is optional; when absent the client gets null, and a value that names no
     * ShippingPointEnum constant fails conversion with a 400. The client takes consignorId before
     * companyId, the reverse of their path order.
     */
    @GetMapping("/{company_id}/consignor/addresses/{consignor_id}")
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string",
            paramType = "header")
    @ResponseBody
    public GenericResponseDto<List<ConsignorAddressResponseDetailDto>> getConsignorAllAddresses(
            @PathVariable("company_id") Integer companyId,
            @PathVariable("consignor_id") Integer consignorId,
            @RequestParam(value = "shipping_point",required = false) ShippingPointEnum shippingPointEnum)  throws TransportException {
        return new GenericResponseDto<>(this.companyClient.getConsignorAllAddresses(consignorId, companyId, shippingPointEnum).getData());
    }

    /**
     * The address_id segment is bound to the parameter named consignorId and passed as the
     * client's first argument, with companyId second; this singular address path and the plural
     * addresses path above are separate mappings.
     */
    @GetMapping("/{company_id}/consignor/address/{address_id}")
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string",
            paramType = "header")
    @ResponseBody
    public GenericResponseDto<ConsignorAddressResponseDetailDto> getConsignorAddress(
            @PathVariable("company_id") Integer companyId,
            @PathVariable("address_id") Integer consignorId) throws TransportException {
        return new GenericResponseDto<>(this.companyClient.getConsignorAddress(consignorId, companyId).getData());
    }


    /**
     * With no leading slash Spring still joins this to the class prefix, giving
     * /test/companyclient/document-addressee/{company_id}; the GET below shares that path and is
     * told apart only by HTTP method.
     */
    @PostMapping("document-addressee/{company_id}")
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string",
            paramType = "header")
    @ResponseBody
    public GenericResponseDto<CompanyDocumentAddressResponseDto> generateDocumentAddressee(
            @PathVariable("company_id") Integer companyId,
            @Valid @RequestBody DocumentAddressRequestDto requestDto) throws TransportException {
        return new GenericResponseDto<>(this.companyClient.generateDocumentAddressee(companyId,
                requestDto).getData());
    }


    /**
     * documentType is optional and passed as null when absent; the query string is converted by
     * CompanyDocumentType constant name, and an unknown name gives a 400.
     */
    @GetMapping("document-addressee/{company_id}")
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string",
            paramType = "header")
    @ResponseBody
    public GenericResponseDto<CompanyDocumentAddressResponseDto> getDeliveryAddresses(
            @PathVariable("company_id") Integer companyId,
            @RequestParam(value = "documentType", required = false) CompanyDocumentType companyDocumentType)
            throws TransportException {
        return new GenericResponseDto<>(this.companyClient.getDeliveryAddresses(companyId, companyDocumentType).getData());
    }


    @RequestMapping(value = "/getInfo", method = RequestMethod.POST)
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<UserDetailDto> getUserDto(@RequestBody UserRequestDto userRequestDto) throws TransportException {
        return new GenericResponseDto<>(this.userClient.getUserDetailsByPhoneNumberAndSystem(userRequestDto).getData());
    }

    /**
     * Without a leading slash this maps to /test/companyclient/{company_id}/user; the company id,
     * the userId header and the validated body are passed in that order.
     */
    @RequestMapping(value = "{company_id}/user", method = RequestMethod.POST)
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<BasicUserDetailsListDto> addTeamMember(@PathVariable("company_id") Integer companyId,
                                                                     @RequestHeader("userId") Integer userId,
                                                                     @RequestBody @Valid AddUserAdminDto addUserAdminDto) throws TransportException {
        return new GenericResponseDto<>(this.companyClient.addTeamMember(companyId, userId, addUserAdminDto).getData());
    }

    /**
     * No company appears in the path; the client is given only the userId header and the optional
     * site_id, which is null when omitted.
     */
    @GetMapping("/members")
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string",
            paramType = "header")
    public GenericResponseDto<UsersWithSiteDetailListResponseDto> getTeamMembers(
            @RequestHeader("userId") Integer userId,
            @RequestParam(value = "site_id", required = false) Integer siteId) throws TransportException {
        return new GenericResponseDto<>(this.companyClient.getTeamMember(userId, siteId).getData());
    }

    /**
     * primaryPilotPhoneNumber is a required query parameter, so a request without it gets a 400
     * before the vehicle client is called; the mapping path is matched exactly as spelled.
     */
    @RequestMapping(value = "/getClientOnwerAndVehicleNumber", method = RequestMethod.GET)
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<OwnerVehicleDto> getOnwerAndVehicleNumber(@RequestParam("primaryPilotPhoneNumber") String
                                                                         primaryPilotPhoneNumber) throws
                                                                           TransportException {
        return new GenericResponseDto<>(this.vehicleClient
                                                         .getOwnerAndVehicleNumber(primaryPilotPhoneNumber).getData());
    }

}
