/*
 * Stores order documents in S3 and registers their URLs with a remote document service, then reads
 * them back as Base64 text. An upload writes the front file and, if given, the back file under a
 * time-based UUID key, and builds one DocumentDetailsDto per side. It then sends these through
 * documentUploadServiceClient. The S3 writes come before that call, so a failed registration
 * leaves the uploaded objects in place. A fetch asks the same client for an order's documents,
 * copies each record into a SupplyDocumentDTO and downloads every non-blank front or back URL from
 * S3. Failures at either step surface as RaasSupplyException.
 */
package com.dortavik.raas.supply.service.impl;

import com.amazonaws.SdkClientException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3URI;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.dortavik.finance.enums.ResponseStatus;
import com.dortavik.finance.utils.EncryptionUtils;
import com.dortavik.finance.utils.StringUtils;
import com.dortavik.finance.utils.TimeUUID;
import com.dortavik.raas.order.metadata.DocumentUploadServiceClient;
import com.dortavik.raas.order.metadata.dto.DocumentDetailsDto;
import com.dortavik.raas.order.metadata.dto.DocumentUploadRequestDto;
import com.dortavik.raas.order.metadata.dto.response.DocumentUploadResponseDto;
import com.dortavik.raas.order.metadata.dto.response.OrderDocumentResponseDto;
import com.dortavik.raas.order.metadata.enums.OrderDocumentSide;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;
import com.dortavik.raas.order.metadata.enums.ResponseEnum;
import com.dortavik.raas.supply.dtos.SupplyDocumentDTO;
import com.dortavik.raas.supply.dtos.SupplyDocumentResponseDTO;
import com.dortavik.raas.supply.exception.RaasSupplyException;
import com.dortavik.raas.supply.external.service.utils.CommonUtils;
import com.dortavik.raas.supply.service.OrderService;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class OrderServiceImpl implements OrderService {

  private final AmazonS3 s3client;
  private final DocumentUploadServiceClient documentUploadServiceClient;

  /**
   * uploadFile passes this value with "/supply" appended as the bucket name for every write.
   */
  @Value("${s3.bucket}")
  private String ORDER_BUCKET;

  @Override
  public List<DocumentDetailsDto> uploadDocument(String orderId, OrderDocumentType documentType,
      String documentNumber, MultipartFile front, MultipartFile back) {
    // Front is required. If its upload fails, uploadDocToGivenS3Bucket throws, so neither the back
    // file nor the remote call is attempted.
    URL frontURL = uploadFile(front);
    List<DocumentDetailsDto> documentDetailsDtoList = new ArrayList<>(0);
    DocumentDetailsDto frontDoc = DocumentDetailsDto.builder().documentUrl(frontURL.toString())
        .orderDocumentSubType(OrderDocumentSide.FRONT).build();
    documentDetailsDtoList.add(frontDoc);
    // Back is optional, so the list sent holds one or two entries with the front first.
    if (back !=null) {
      URL backURL = uploadFile(back);
      DocumentDetailsDto backDoc = DocumentDetailsDto.builder().documentUrl(backURL.toString())
          .orderDocumentSubType(OrderDocumentSide.BACK).build();
      documentDetailsDtoList.add(backDoc);
    }
    try {
      GenericResponseDto<DocumentUploadResponseDto> responseDto =
          documentUploadServiceClient.uploadOrderDocument(DocumentUploadRequestDto.builder()
              .documentNumber(documentNumber)
              .orderDocumentType(documentType)
              .orderBookingId(orderId)
              .documentDetailsDtos(documentDetailsDtoList)
              .build()
          );
      // Both checks must pass: the envelope code must equal CommonUtils.SUCCESS_CODE and the
      // payload's ResponseEnum must be SUCCESS. Otherwise the remote message goes into the
      // exception.
      if (CommonUtils.SUCCESS_CODE.equals(responseDto.getCode()) &&
          ResponseEnum.SUCCESS.equals(responseDto.getData().getResponseEnum())) {
        return documentDetailsDtoList;
      } else {
        throw new RaasSupplyException(
            "Could not upload document to demand: Error " + responseDto.getMessage());
      }

    } catch (TransportException e) {
      log.error("Exception occurred while sending details to demand ", e);
      // The TransportException is logged with its stack trace here, because the exception thrown
      // does not carry it as a cause.
      throw new RaasSupplyException("Could not upload document to demand");
    }
  }


  @Override
  public SupplyDocumentResponseDTO getDocument(String orderId, OrderDocumentType documentType) {
    try {
      SupplyDocumentResponseDTO responseDTO = new SupplyDocumentResponseDTO();
      responseDTO.setOrderId(orderId);
      responseDTO.setOrderDocumentType(documentType);
      List<OrderDocumentResponseDto> orderDocumentResponseDtos = CommonUtils
          .handleResponse(
              documentUploadServiceClient.getDocumentByOrderBookingId(orderId, documentType));
      List<SupplyDocumentDTO> supplyDocumentDTOList = new ArrayList<>();
      orderDocumentResponseDtos.forEach(orderDocumentResponseDto -> {
        SupplyDocumentDTO supplyDocumentDTO = new SupplyDocumentDTO();
        // Copies the properties that match by name and type. The front and back images are then
        // filled in separately from the nested detail URLs.
        BeanUtils.copyProperties(orderDocumentResponseDto, supplyDocumentDTO);
        // A blank or null URL leaves that side unset. Each non-blank URL costs one S3 read, which
        // getS3Object turns into Base64 or "" on an I/O error.
        if (StringUtils
            .isNotBlank(orderDocumentResponseDto.getOrderDocumentDetailDtos().getDocumentFrontUrl())
        ) {
          supplyDocumentDTO.setFront(getS3Object(
              orderDocumentResponseDto.getOrderDocumentDetailDtos().getDocumentFrontUrl()));
        }
        if (StringUtils
            .isNotBlank(orderDocumentResponseDto.getOrderDocumentDetailDtos().getDocumentBackUrl())) {
          supplyDocumentDTO.setBack(getS3Object(
              orderDocumentResponseDto.getOrderDocumentDetailDtos().getDocumentBackUrl()));
        }
        supplyDocumentDTOList.add(supplyDocumentDTO);
      });
      responseDTO.setSupplyDocumentDTOList(supplyDocumentDTOList);
      return responseDTO;
    } catch (TransportException e) {
      log.error("Exception occurred while fetching details from demand ", e);
      throw new RaasSupplyException("Could not get document from demand");
    }
  }

  private URL uploadFile(MultipartFile multipartFile) {
    // Original name "scan.jpg" gives the key "<uuid>.jpg". Only the extension of the client's file
    // name is kept, so different uploads with the same name don't collide.
    String fileHash = TimeUUID.createUUID() + "." +
        FilenameUtils.getExtension(multipartFile.getOriginalFilename());
    return uploadDocToGivenS3Bucket(multipartFile,
        this.ORDER_BUCKET + "/supply", fileHash);
  }

  /**
   * A null URL from the inner uploadFile is turned into FileNotFoundException. The single catch
   * then maps that, an IOException from getInputStream, and any other failure to one
   * RaasSupplyException with the BAD_REQUEST error code.
   */
  URL uploadDocToGivenS3Bucket(MultipartFile multipartFile, String draftBucket, String fileName) {
    try {
      URL s3Url = uploadFile(draftBucket, multipartFile.getInputStream(), fileName);
      if (s3Url == null) {
        throw new FileNotFoundException();
      }
      return s3Url;
    } catch (Exception e) {
      log.error("error while uploading document with file name: {}",
          multipartFile.getOriginalFilename());
      throw new RaasSupplyException(ResponseStatus.BAD_REQUEST.getErrorCode(),
          "couldn't upload document");
    }
  }

  private URL uploadFile(String bucketName, InputStream inputStream, String keyName) {
    // Returns null instead of throwing. The caller treats null as failure.
    if (StringUtils.isEmpty(bucketName) || inputStream == null || StringUtils.isEmpty(keyName)) {
      return null;
    }
    // The key passes through EncryptionUtils.urlDecode before both putObject and getUrl, so the
    // stored object and the returned URL use the same key.
    keyName = EncryptionUtils.urlDecode(keyName);
    try {
      this.s3client.putObject(new PutObjectRequest(bucketName, keyName, inputStream,
          null));
      return this.s3client.getUrl(bucketName, keyName);
    } catch (SdkClientException sdkce) {
      log.error("Something went wrong in uploading file to S3 - ", sdkce);
      return null;
    }
  }

  private String getS3Object(String url) {
    // The false argument tells AmazonS3URI not to URL-encode the string again before it extracts
    // the bucket and key.
    AmazonS3URI amazonS3URI = new AmazonS3URI(url, false);
    byte[] docBytes = null;
    // Try-with-resources closes the S3Object and its content stream. An IOException from reading
    // or closing is logged, and the method returns "".
    try (S3Object s3Object = s3client.getObject(amazonS3URI.getBucket(), amazonS3URI.getKey())) {
      docBytes = IOUtils.toByteArray(s3Object.getObjectContent());
      return Base64.getEncoder().encodeToString(docBytes);

    } catch (IOException e) {
      log.error("Did not find image ", e);
    }
    return "";
  }
}
