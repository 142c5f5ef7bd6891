// Stand-in for the finance library's S3 upload service, over the AmazonS3 bean the app provides.
package com.dortavik.finance.service.s3.impl;

import com.amazonaws.SdkClientException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.dortavik.finance.service.s3.IS3Service;
import com.dortavik.finance.utils.EncryptionUtils;
import com.dortavik.finance.utils.StringUtils;

import java.io.InputStream;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class S3ServiceImpl implements IS3Service {

  private static final Logger log = LoggerFactory.getLogger(S3ServiceImpl.class);

  private final AmazonS3 amazonS3;

  public S3ServiceImpl(AmazonS3 amazonS3) {
    this.amazonS3 = amazonS3;
  }

  @Override
  public URL uploadFile(String bucketName, InputStream inputStream, String keyName) {
    if (StringUtils.isEmpty(bucketName) || inputStream == null || StringUtils.isEmpty(keyName)) {
      return null;
    }
    String key = EncryptionUtils.urlDecode(keyName);
    try {
      amazonS3.putObject(new PutObjectRequest(bucketName, key, inputStream, null));
      return amazonS3.getUrl(bucketName, key);
    } catch (SdkClientException e) {
      log.error("Could not upload {} to S3 bucket {}", key, bucketName, e);
      return null;
    }
  }
}
