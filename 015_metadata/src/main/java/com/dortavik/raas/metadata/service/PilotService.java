/*
 * Declares bulk creation of relay pilots from an uploaded file, reporting the results as a
 * BulkUploadResponseDto and able to throw any checked Exception.
 */
package com.dortavik.raas.metadata.service;

import com.dortavik.raas.metadata.dtos.BulkUploadResponseDto;

import org.springframework.web.multipart.MultipartFile;

public interface PilotService {
  BulkUploadResponseDto createRelayPilot(MultipartFile file) throws Exception;
}
