/*
 * Declares document operations on entities. These cover reading and uploading files in named S3
 * buckets, creating or updating document records and payment documents, changing an entity's
 * onboarding status, listing an entity's documents and removing one.
 */
package com.dortavik.raas.metadata.service;

import com.dortavik.raas.metadata.dtos.DocumentDto;
import com.dortavik.raas.metadata.dtos.ImageDto;
import com.dortavik.raas.metadata.enums.EntityType;
import com.dortavik.raas.metadata.enums.OnboardingStatus;

import java.net.URL;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface EntityDocumentService {

    byte[] getDocument(String documentKey, String bucketName);

    URL uploadDocToGivenS3Bucket(MultipartFile doc, String bucketName, String key);

    ImageDto uploadDoc(MultipartFile doc);

    DocumentDto createUpdateDocForEntity(DocumentDto documentDto);

    DocumentDto createPaymentDoc(DocumentDto documentDto);

    OnboardingStatus updateStatus(Integer entityId, EntityType entityType,
        OnboardingStatus onboardingStatus);

    List<DocumentDto> getDocumentsByEntityIdAndEntityType(Integer entityId, EntityType entityType);

    /**
     * Removal takes both the document id and a key, and reports its outcome as a boolean.
     */
    boolean removeDocument(Integer documentId, String key);
}
