/*
 * Handles document upload and lookup under /documents through a single EntityDocumentService
 * received by constructor injection. A raw file is uploaded as multipart, entity documents and
 * payment documents are posted as DocumentDto JSON, and the documents of an entity are listed by
 * entity type and id. Each handler wraps the service result in a GenericResponseDto and adds no
 * logic of its own.
 */
package com.dortavik.raas.metadata.controller;

import com.dortavik.raas.metadata.dtos.DocumentDto;
import com.dortavik.raas.metadata.dtos.ImageDto;
import com.dortavik.raas.metadata.enums.EntityType;
import com.dortavik.raas.metadata.service.EntityDocumentService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import io.swagger.annotations.ApiImplicitParam;

import java.beans.ConstructorProperties;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "/documents")
public class DocumentController {

  private static final Logger log = LoggerFactory.getLogger(DocumentController.class);

  private static final String AUTHORIZATION_KEY = "Authorization";

  /**
   * final and assigned only in the constructor, so the service reference cannot change after
   * Spring builds the controller.
   */
  private final EntityDocumentService entityDocumentService;

  @RequestMapping(value = "/", method = RequestMethod.POST)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public GenericResponseDto<ImageDto> uploadFile(
      @RequestParam("inputFile") MultipartFile inputFile) {
    // The multipart part must be named inputFile; @RequestParam is required by default, so a
    // request without that part fails before the service is called.
    return new GenericResponseDto<>(entityDocumentService.uploadDoc(inputFile));
  }

  @RequestMapping(value = "/entity", method = RequestMethod.POST)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public GenericResponseDto uploadDoc(
      @RequestBody DocumentDto documentDto) {
    // The response is a raw GenericResponseDto, so the signature does not declare the type of what
    // createUpdateDocForEntity returns.
    return new GenericResponseDto<>(entityDocumentService.createUpdateDocForEntity(documentDto));
  }


  @RequestMapping(value = "/entity/payments", method = RequestMethod.POST)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public GenericResponseDto<DocumentDto> uploadPaymentDoc(
      @RequestBody DocumentDto documentDto) {
    // Payment documents use their own path and service method, and the result is typed as a
    // DocumentDto.
    return new GenericResponseDto<>(entityDocumentService.createPaymentDoc(documentDto));
  }

  @RequestMapping(value = "/{entityType}/{entityId}", method = RequestMethod.GET)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public GenericResponseDto<List<DocumentDto>> getDocuments(
      @PathVariable("entityId") Integer entityId, @PathVariable("entityType") EntityType
      entityType) {
    // entityType must equal an EntityType constant name for Spring to convert it; the service
    // takes entityId first, then entityType.
    return new GenericResponseDto<>(entityDocumentService
        .getDocumentsByEntityIdAndEntityType(entityId, entityType));
  }

  @Autowired
  @ConstructorProperties("entityDocumentService")
  public DocumentController(final EntityDocumentService entityDocumentService) {
    this.entityDocumentService = entityDocumentService;
  }
}
