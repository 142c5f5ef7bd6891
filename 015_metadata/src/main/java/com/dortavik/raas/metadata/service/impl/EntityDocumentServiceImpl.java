/*
 * Stores, fetches and archives onboarding documents for owners, vehicles and pilots, with file
 * bytes kept in S3 and document rows kept in repositories. An upload puts a multipart file into
 * the configured bucket under a time-based UUID key. The returned file hash is later written onto
 * a Document row by createUpdateDocForEntity or createPaymentDoc, and getDocument reads the bytes
 * back by that hash. Document rows are not deleted: removeDocument clears their active flag, and
 * the lookups here use the active-only repository queries. Onboarding status changes go through
 * setKycStatusForEntityType, which picks the repository by entity type, and most failures are
 * logged and rethrown as RaasMetadataException with a BAD_REQUEST code.
 */
package com.dortavik.raas.metadata.service.impl;

import com.amazonaws.services.s3.model.S3Object;
import com.dortavik.finance.enums.ResponseStatus;
import com.dortavik.finance.service.abstracts.AbstractDocumentsUpload;
import com.dortavik.finance.service.s3.IS3Service;
import com.dortavik.finance.utils.StringUtils;
import com.dortavik.finance.utils.TimeUUID;
import com.dortavik.raas.metadata.converter.impl.DocumentDtoConverter;
import com.dortavik.raas.metadata.converter.impl.PaymentDetailsDtoConverter;
import com.dortavik.raas.metadata.dtos.DocumentDto;
import com.dortavik.raas.metadata.dtos.ImageDto;
import com.dortavik.raas.metadata.entity.mysql.Document;
import com.dortavik.raas.metadata.entity.mysql.EntityDocTypeMapping;
import com.dortavik.raas.metadata.entity.mysql.user.Address;
import com.dortavik.raas.metadata.entity.mysql.user.Owner;
import com.dortavik.raas.metadata.entity.mysql.user.PaymentDetails;
import com.dortavik.raas.metadata.entity.mysql.user.PrimaryPilot;
import com.dortavik.raas.metadata.entity.mysql.user.RelayPilot;
import com.dortavik.raas.metadata.entity.mysql.vehicle.Vehicle;
import com.dortavik.raas.metadata.enums.DocumentCategory;
import com.dortavik.raas.metadata.enums.DocumentStatus;
import com.dortavik.raas.metadata.enums.DocumentType;
import com.dortavik.raas.metadata.enums.EntityType;
import com.dortavik.raas.metadata.enums.OnboardingStatus;
import com.dortavik.raas.metadata.enums.PaymentStatus;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.repository.DocumentRepository;
import com.dortavik.raas.metadata.repository.EntityDocTypeMapRepository;
import com.dortavik.raas.metadata.repository.user.OwnerAddressRepository;
import com.dortavik.raas.metadata.repository.user.OwnerRepository;
import com.dortavik.raas.metadata.repository.user.PaymentDetailsRepository;
import com.dortavik.raas.metadata.repository.user.PrimaryPilotRepository;
import com.dortavik.raas.metadata.repository.user.RelayPilotRepository;
import com.dortavik.raas.metadata.repository.vehicle.VehicleRepository;
import com.dortavik.raas.metadata.service.EntityDocumentService;

import java.beans.ConstructorProperties;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * This service layer class focus to onboard documents based on their entity in RaaS-Metadata.
 */

@Service
public class EntityDocumentServiceImpl extends AbstractDocumentsUpload implements EntityDocumentService {

  private static final Logger log = LoggerFactory.getLogger(EntityDocumentServiceImpl.class);

  /**
   * Format string whose placeholder getDocument fills with the requested file hash when a read
   * fails.
   */
  public static final String FILE_NOT_FOUND = "File not found in specified path: %s";

  /**
   * Separator placed between the bucket name and a folder by getDraftBucketByEntity.
   */
  public static final String FORWARD_SLASH = "/";

  /**
   * Bucket name from the raas.aws.bucket property; uploadDoc writes here and
   * getDraftBucketByEntity uses it as the prefix.
   */
  @Value("${raas.aws.bucket}")
  private String RAAS_BUCKET;

  @Value("${aws.s3.raas.base.url}")
  private String RAAS_BASE_URL;

  /**
   * S3 client used for uploads; reads go through getSupportingDocumentFromTempS3, inherited from
   * AbstractDocumentsUpload.
   */
  private final IS3Service s3Service;

  private final DocumentRepository documentRepository;

  private final EntityDocTypeMapRepository entityDocTypeMapRepository;

  private final DocumentDtoConverter documentDtoConverter;

  private final PaymentDetailsDtoConverter paymentDetailsDtoConverter;

  private final OwnerRepository ownerRepository;

  private final VehicleRepository vehicleRepository;

  private final PrimaryPilotRepository primaryPilotRepository;

  private final RelayPilotRepository relayPilotRepository;

  private final OwnerAddressRepository ownerAddressRepository;

  private final PaymentDetailsRepository paymentDetailsRepository;

  /**
   * Reads the whole S3 object for a file hash into memory. The S3Object is opened in
   * try-with-resources, so it is closed on every path. Any failure inside the outer try is caught
   * by the blocks below and replaced, including the two RaasMetadataExceptions thrown here.
   * Callers therefore always see BAD_REQUEST with FILE_NOT_FOUND filled in with the hash.
   */
  @Override
  public byte[] getDocument(String bucket, String fileHash) {
    try {
      // The value from StringUtils.trimString replaces the argument, so both the lookup and the
      // error messages below use it.
      fileHash = StringUtils.trimString(fileHash);
      try (S3Object s3Object = getSupportingDocumentFromTempS3(bucket, fileHash)) {
        if (s3Object.getObjectContent() == null) {
          throw new RaasMetadataException("S3 content is not present. File might be unreadable or corrupted");
        }
        byte[] byteArray = IOUtils.toByteArray(s3Object.getObjectContent());
        if (byteArray == null || byteArray.length <= 0) {
          throw new RaasMetadataException(ResponseStatus.BAD_REQUEST.getErrorCode(), FILE_NOT_FOUND);
        }
        return byteArray;
      }
    } catch (java.io.FileNotFoundException fnfe) {
      log.error("file not found for  fileHash: {} error: {}", fileHash, ExceptionUtils.getFullStackTrace(fnfe));
      throw new RaasMetadataException(ResponseStatus.BAD_REQUEST.getErrorCode(),
          String.format(FILE_NOT_FOUND, fileHash));
    } catch (Exception e) {
      log.error("file not found for  fileHash: {} error: {}", fileHash, ExceptionUtils.getFullStackTrace(e));
      throw new RaasMetadataException(ResponseStatus.BAD_REQUEST.getErrorCode(),
          String.format(FILE_NOT_FOUND, fileHash));
    }
  }

  /**
   * Streams the multipart file into the given bucket under fileName and returns the URL from
   * IS3Service. A null URL counts as a failure: the FileNotFoundException thrown for it is caught
   * below along with any other error. All of these become BAD_REQUEST "couldn't upload document",
   * and only the original filename is logged.
   */
  @Override
  public URL uploadDocToGivenS3Bucket(MultipartFile multipartFile, String draftBucket, String fileName) {

    try {
      URL s3Url = s3Service
          .uploadFile(draftBucket, multipartFile.getInputStream(), fileName);
      if (s3Url == null) {
        throw new FileNotFoundException();
      }
      return s3Url;

    } catch (Exception e) {
      log.error("error while uploading document with file name: {}", multipartFile.getOriginalFilename());
      throw new RaasMetadataException(ResponseStatus.BAD_REQUEST.getErrorCode(), "couldn't upload document");
    }
  }

  /**
   * Stores an upload in RAAS_BUCKET under a fresh key and returns its hash, original name and URL.
   * The key is a time-based UUID plus the original extension, so "scan.PDF" gives "<uuid>.PDF".
   * FilenameUtils.getExtension returns an empty string when there is no extension, so the key then
   * ends in a bare dot. The URL returned by the upload is discarded, and the image URL comes from
   * documentDtoConverter instead.
   */
  @Override
  public ImageDto uploadDoc(MultipartFile multipartFile) {
    String filehash = TimeUUID.createUUID().toString() + "." + FilenameUtils.getExtension(multipartFile.getOriginalFilename());
    uploadDocToGivenS3Bucket(multipartFile, RAAS_BUCKET, filehash);
    return ImageDto.builder().fileHash(filehash).originalImageName(multipartFile.getOriginalFilename())
        .imageUrl(documentDtoConverter.getUrlfromFileHash(filehash)).build();
  }

  /**
   * Updates an existing document when documentId is set and creates one otherwise. Updates are
   * partial: each of the six fields keeps its stored value when the DTO value is null, so no field
   * can be cleared this way. Creation links an owner address for ADDRESS documents and defaults
   * the status to APPROVED. Every exception inside is caught at the end and rethrown as the
   * generic "Error while saving document", including "Update not eligible" and "address not
   * found".
   */
  @Override
  public DocumentDto createUpdateDocForEntity(final DocumentDto documentDto) {
    try {
      if (documentDto.getDocumentId() != null) {
        Document document = documentRepository
            .findByIdAndIsActiveTrue(documentDto.getDocumentId());
        // The lookup only targets active rows, so null covers both an unknown id and a document
        // archived by removeDocument.
        if (document != null) {
          document.setFrontFileHash(
              documentDto.getFrontFileHash() != null ? documentDto.getFrontFileHash()
                  : document.getFrontFileHash());
          document.setBackFileHash(
              documentDto.getBackFileHash() != null ? documentDto.getBackFileHash()
                  : document.getBackFileHash());
          document.setFrontFileName(
              documentDto.getFrontFileName() != null ? documentDto.getFrontFileName()
                  : document.getFrontFileName());
          document.setBackFileName(
              documentDto.getBackFileName() != null ? documentDto.getBackFileName()
                  : document.getBackFileName());
          document.setDocumentNumber(
              documentDto.getDocumentNumber() != null ? documentDto.getDocumentNumber()
                  : document.getDocumentNumber());
          document.setDocumentStatus(
              documentDto.getDocumentStatus() != null ? documentDto.getDocumentStatus()
                                                      : document.getDocumentStatus());
          documentRepository.save(document);
          log.info(String.format("Updated the details for document: %s", documentDto.getDocumentNumber()));
          return documentDtoConverter.convertFrom(document);
        }
        throw new RaasMetadataException(ResponseStatus.BAD_REQUEST.getErrorCode(),
            String.format("Update not eligible on document with id %s", documentDto.getDocumentId()));
      }
      // Stays null for every category except ADDRESS, so those documents are saved with no address
      // link.
      Address address = null;
      // documentCategory is read as a field. A null category, or a null addressDto for ADDRESS,
      // throws NullPointerException, which the catch below reports as the generic save error.
      if (documentDto.documentCategory.equals(DocumentCategory.ADDRESS)) {
        log.info("address fetching {}", documentDto.getAddressDto().getCity());
        // Id, entity type OWNER and the DTO's entityId must all match one active address row, so
        // an address belonging to another owner is rejected.
        address = ownerAddressRepository
            .findByIdAndEntityTypeAndEntityIdAndIsActiveTrue(documentDto.getAddressDto().getId(), EntityType.OWNER, documentDto.getEntityId());
        if (address == null) {
          throw new RaasMetadataException(ResponseStatus.BAD_REQUEST.getErrorCode(), "address not found");
        }
      }
      Document document = documentDtoConverter.convertTo(documentDto);
      document.setAddress(address);
      // New documents default to APPROVED when no status is given; checkforKYC counts only
      // APPROVED documents.
      document.setDocumentStatus(
          documentDto.getDocumentStatus() != null ? documentDto.getDocumentStatus()
              : DocumentStatus.APPROVED);
      Document documentResult = documentRepository.save(document);
      return documentDtoConverter.convertFrom(documentResult);
    }catch (Exception ex){
      log.error("Error while saving document : {}", ex);
      throw new RaasMetadataException(ResponseStatus.BAD_REQUEST.getErrorCode(),"Error while saving document");
    }
  }

  /**
   * Uses the same update-or-create split as createUpdateDocForEntity, but only for an active owner
   * whose id is the DTO's entityId. The owner lookup runs before the try, so its failures
   * propagate unwrapped. Creation first saves PaymentDetails with the owner attached and a status
   * defaulting to COMPLETED, then saves a Document pointing at that saved payment row. A missing
   * owner, or a payment DTO that converts to null, falls through to the final "not eligible"
   * exception.
   */
  @Override
  public DocumentDto createPaymentDoc(DocumentDto documentDto) {
    Owner owner = ownerRepository.findByIdAndIsActiveTrue(documentDto.getEntityId());
    try {
      if (owner != null) {
        if (documentDto.getDocumentId() != null) {
          Document document = documentRepository
              .findByIdAndIsActiveTrue(documentDto.getDocumentId());
          if (document != null) {
            document.setFrontFileHash(
                documentDto.getFrontFileHash() != null ? documentDto.getFrontFileHash()
                    : document.getFrontFileHash());
            document.setBackFileHash(
                documentDto.getBackFileHash() != null ? documentDto.getBackFileHash()
                    : document.getBackFileHash());
            document.setFrontFileName(
                documentDto.getFrontFileName() != null ? documentDto.getFrontFileName()
                    : document.getFrontFileName());
            document.setBackFileName(
                documentDto.getBackFileName() != null ? documentDto.getBackFileName()
                    : document.getBackFileName());
            document.setDocumentNumber(
                documentDto.getDocumentNumber() != null ? documentDto.getDocumentNumber()
                    : document.getDocumentNumber());
            document.setDocumentStatus(
                documentDto.getDocumentStatus() != null ? documentDto.getDocumentStatus()
                    : document.getDocumentStatus());
            documentRepository.save(document);
            log.info(String.format("Updated the details for document: %s", documentDto.getDocumentNumber()));
            return documentDtoConverter.convertFrom(document);
          }
          throw new RaasMetadataException(ResponseStatus.BAD_REQUEST.getErrorCode(),
              String.format("Update not eligible on document with id %s", documentDto.getDocumentId()));
        } else {
          PaymentDetails paymentDetails = paymentDetailsDtoConverter
              .convertTo(documentDto.getPaymentDetailDTO());
          if (paymentDetails != null) {
            // The payment row is tied to the owner resolved above, not to any owner reference in
            // the payment DTO.
            paymentDetails.setOwner(owner);
            paymentDetails.setPaymentStatus(documentDto.getPaymentDetailDTO().getPaymentStatus() != null
                                                ? documentDto.getPaymentDetailDTO().getPaymentStatus()
                                                : PaymentStatus.COMPLETED);
            // Saved before the document so the document references the persisted row returned by
            // save.
            PaymentDetails paymentDetailsResult = paymentDetailsRepository.save(paymentDetails);
            log.info("Payment Details for owner: {} saved successfully", owner.getId());
            Document document = documentDtoConverter.convertTo(documentDto);
            document.setPaymentDetails(paymentDetailsResult);
            // Defaults to APPROVED, as in createUpdateDocForEntity.
            document.setDocumentStatus(
                documentDto.getDocumentStatus() != null ? documentDto.getDocumentStatus()
                    : DocumentStatus.APPROVED);
            Document documentResult = documentRepository.save(document);
            log.info("Document for owner: {} uploaded successfully", owner.getId());
            return documentDtoConverter.convertFrom(documentResult);
          }
        }
      }
    } catch (Exception ex) {
      log.error("Error while saving document for paymentDetails: {}", ex);
      throw new RaasMetadataException(ResponseStatus.BAD_REQUEST.getErrorCode(),
          "Error while saving document for paymentDetails");
    }
    // Reached when the owner is not found or the payment DTO converts to null. This throw sits
    // outside the try, so its message is not replaced.
    throw new RaasMetadataException(ResponseStatus.BAD_REQUEST.getErrorCode(),
        String.format("document not eligible for upload for entityId %s:", documentDto.getEntityId()));
  }

  /**
   * Decides whether the entity has an approved, active document of every mandatory type in each
   * verification category for its entity type. Categories are checked in list order, and the loop
   * stops at the first one with a missing type. For example, if the first category requires types
   * A and B and only A is approved, containsAll fails and the result is false. A category with no
   * mandatory mapping passes because containsAll of an empty list is true.
   */
  private Boolean checkforKYC(EntityType entityType, Integer entityId) {
    List<EntityDocTypeMapping> entityDocTypeMappingList = entityDocTypeMapRepository
        .findByEntityTypeAndIsMandatoryTrueAndIsActiveTrue(entityType);

    List<DocumentCategory> documentCategoryList = DocumentCategory
        .getVerificationDocumentCategoryListBasedOnEntityType(entityType);
    List<Document> documentsSubmittedList = documentRepository
        .findByEntityIdAndAndEntityTypeAndDocumentStatusAndIsActiveTrue(entityId, entityType,
            DocumentStatus.APPROVED);
    // Starts false, so an empty category list yields false. Each passing category sets it true,
    // and a failing one resets it before the break.
    boolean isKycDone = false;
    for (int i = 0; i < documentCategoryList.size(); i++) {
      DocumentCategory documentCategory = documentCategoryList.get(i);
      // Required types for this category only, filtered from the mandatory mappings loaded once
      // above.
      List<DocumentType> requiredDocumentTypeList = entityDocTypeMappingList.stream()
          .filter(x -> x.getDocumentCategory().equals(documentCategory))
          .map(EntityDocTypeMapping::getDocumentType).collect(Collectors.toList());

      // The submitted types are rebuilt into a list on each pass. Duplicates do no harm because
      // only membership is tested.
      if (!documentsSubmittedList.stream()
          .map(Document::getDocumentType)
          .collect(Collectors.toList())
          .containsAll(requiredDocumentTypeList)) {
        isKycDone = false;
        break;
      }
      isKycDone = true;
    }
    return isKycDone;
  }

  /**
   * Writes the onboarding status onto the active owner, vehicle, primary pilot or relay pilot with
   * this id, each through its own repository and setter. At most one branch runs, because each
   * returns after saving. Any other entity type, or no active row for the id, ends in
   * RaasMetadataException without an error code.
   */
  private void setKycStatusForEntityType(Integer entityId, EntityType entityType, OnboardingStatus onboardingStatus) {
    if (EntityType.OWNER.equals(entityType)) {
      Owner owner = ownerRepository.findByIdAndIsActiveTrue(entityId);
      if (owner == null) {
        throw new RaasMetadataException(String.format("Could not update kyc Status for %s: %s", entityType, entityId));
      }
      owner.setStatus(onboardingStatus);
      ownerRepository.save(owner);
      log.info(String.format("KYC status for OWNER %s is updated to %s", entityId, owner.getStatus()));
      return;
    }
    if (EntityType.VEHICLE.equals(entityType)) {
      Vehicle vehicle = vehicleRepository.findByIdAndIsActiveTrue(entityId);
      if (vehicle == null) {
        throw new RaasMetadataException(String.format("Could not update kyc Status for %s: %s", entityType, entityId));
      }
      vehicle.setOnboardingStatus(onboardingStatus);
      vehicleRepository.save(vehicle);
      log.info(String.format("KYC status for VEHICLE %s is updated to %s", entityId, vehicle.getOnboardingStatus()));
      return;
    }
    if (EntityType.PRIMARY_PILOT.equals(entityType)) {
      PrimaryPilot primaryPilot = primaryPilotRepository.findByIdAndIsActiveTrue(entityId);
      if (primaryPilot == null) {
        throw new RaasMetadataException(String.format("Could not update kyc Status for %s: %s", entityType, entityId));
      }
      primaryPilot.setPilotstatus(onboardingStatus);
      primaryPilotRepository.save(primaryPilot);
      log.info(String.format("KYC status for PRIMARY_PILOT %s is updated to %s", entityId, primaryPilot.getPilotstatus()));
      return;
    }
    if (EntityType.RELAY_PILOT.equals(entityType)) {
      RelayPilot relayPilot = relayPilotRepository.findByIdAndIsActiveTrue(entityId);
      if (relayPilot == null) {
        throw new RaasMetadataException(String.format("Could not update kyc Status for %s: %s", entityType, entityId));
      }
      relayPilot.setStatus(onboardingStatus);
      relayPilotRepository.save(relayPilot);
      log.info(String.format("KYC status for RELAY_PILOT %s is updated to %s", entityId, relayPilot.getStatus()));
      return;
    }
    throw new RaasMetadataException(String.format("Could not update kyc Status for %s: %s", entityType, entityId));
  }

  /**
   * Returns the requested status as given rather than re-reading the entity; it is only returned
   * if setKycStatusForEntityType did not throw.
   */
  @Override
  public OnboardingStatus updateStatus(Integer entityId, EntityType entityType, OnboardingStatus onboardingStatus){
    setKycStatusForEntityType(entityId, entityType, onboardingStatus);
    return onboardingStatus;
  }

  /**
   * The cast is unchecked and relies on convertListFrom returning DocumentDto elements for these
   * Document rows.
   */
  @Override
  public List<DocumentDto> getDocumentsByEntityIdAndEntityType(Integer entityId,
      EntityType entityType) {
    List<Document> documentsList = documentRepository
        .findByEntityIdAndAndEntityTypeAndIsActiveTrue(entityId, entityType);
    return (List<DocumentDto>) documentDtoConverter.convertListFrom(documentsList);
  }

  /**
   * Soft-deletes every active document of the entity with this number by clearing its active flag
   * and saving each one. Returns true even when nothing matched, since an empty list just skips
   * the loop. Any failure becomes "cannot delete document", and rows already saved before that
   * failure are not reset here.
   */
  @Override
  public boolean removeDocument(Integer entityId, String documentNumber) {
    try {
      List<Document> documentList = documentRepository
          .findByEntityIdAndDocumentNumberAndIsActiveTrue(entityId, documentNumber);
      documentList.forEach(document -> {
        document.setActive(Boolean.FALSE);
        documentRepository.save(document);
      });
      log.info(String.format("Archived the document with documentNumber %s", documentNumber));
      return true;
    } catch (Exception e) {
      log.error("exception while deleting document documentNumber: {} error: {}", documentNumber,
          ExceptionUtils.getFullStackTrace(e));
      throw new RaasMetadataException("cannot delete document");
    }
  }

  /**
   * Builds "<RAAS_BUCKET>/<folder>"; a bucket "raas" with folder "owner" gives "raas/owner".
   */
  private String getDraftBucketByEntity(String folder) {
    StringBuilder bucket = new StringBuilder(RAAS_BUCKET);
    bucket.append(FORWARD_SLASH).append(folder);
    return bucket.toString();
  }

  @ConstructorProperties({"s3Service", "documentRepository", "entityDocTypeMapRepository", "documentDtoConverter",
      "paymentDetailsDtoConverter", "ownerRepository", "vehicleRepository", "primaryPilotRepository",
      "relayPilotRepository", "ownerAddressRepository", "paymentDetailsRepository"})
  @Autowired
  public EntityDocumentServiceImpl(
      final IS3Service s3Service,
      final DocumentRepository documentRepository,
      final EntityDocTypeMapRepository entityDocTypeMapRepository,
      final DocumentDtoConverter documentDtoConverter,
      final PaymentDetailsDtoConverter paymentDetailsDtoConverter,
      final OwnerRepository ownerRepository, final VehicleRepository vehicleRepository,
      final PrimaryPilotRepository primaryPilotRepository,
      final RelayPilotRepository relayPilotRepository,
      final OwnerAddressRepository ownerAddressRepository,
      final PaymentDetailsRepository paymentDetailsRepository) {
    this.s3Service = s3Service;
    this.documentRepository = documentRepository;
    this.entityDocTypeMapRepository = entityDocTypeMapRepository;
    this.documentDtoConverter = documentDtoConverter;
    this.paymentDetailsDtoConverter = paymentDetailsDtoConverter;
    this.ownerRepository = ownerRepository;
    this.vehicleRepository = vehicleRepository;
    this.primaryPilotRepository = primaryPilotRepository;
    this.relayPilotRepository = relayPilotRepository;
    this.ownerAddressRepository = ownerAddressRepository;
    this.paymentDetailsRepository = paymentDetailsRepository;
  }
}
