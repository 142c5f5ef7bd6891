// Stand-in for the finance library's document-upload base class: reads stored documents from S3.
package com.dortavik.finance.service.abstracts;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.S3Object;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractDocumentsUpload {

  @Autowired
  private AmazonS3 amazonS3;

  protected S3Object getSupportingDocumentFromTempS3(String bucket, String key) {
    return amazonS3.getObject(bucket, key);
  }
}
