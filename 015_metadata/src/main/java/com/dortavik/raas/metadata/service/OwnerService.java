/*
 * Declares bulk owner creation from an uploaded file, which returns a BulkUploadResponseDto, and a
 * lookup of a ResponseDto by file URL.
 */
package com.dortavik.raas.metadata.service;

import com.dortavik.raas.metadata.dtos.BulkUploadResponseDto;
import com.dortavik.raas.metadata.dtos.ResponseDto;

import org.springframework.web.multipart.MultipartFile;

public interface OwnerService {
  BulkUploadResponseDto createOwner(MultipartFile file) throws Exception;
  ResponseDto getResponseDto(String fileUrl);
}
