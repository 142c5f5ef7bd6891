package com.dortavik.finance.service.s3.impl;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import com.amazonaws.SdkClientException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

class S3ServiceImplTest {

  private final AmazonS3 amazonS3 = mock(AmazonS3.class);
  private final S3ServiceImpl s3Service = new S3ServiceImpl(amazonS3);
  private final InputStream content = new ByteArrayInputStream("pod".getBytes());

  @Test
  void storesTheStreamUnderTheDecodedKeyAndReturnsItsUrl() throws Exception {
    URL url = new URL("http://127.0.0.1:4568/raas/supply/a%20b.pdf");
    when(amazonS3.getUrl("raas/supply", "a b.pdf")).thenReturn(url);

    assertThat(s3Service.uploadFile("raas/supply", content, "a%20b.pdf")).isEqualTo(url);

    ArgumentCaptor<PutObjectRequest> put = ArgumentCaptor.forClass(PutObjectRequest.class);
    verify(amazonS3).putObject(put.capture());
    assertThat(put.getValue().getBucketName()).isEqualTo("raas/supply");
    assertThat(put.getValue().getKey()).isEqualTo("a b.pdf");
    assertThat(put.getValue().getInputStream()).isSameAs(content);
  }

  @Test
  void givesNullWithoutBucketKeyOrStream() {
    assertThat(s3Service.uploadFile("", content, "k")).isNull();
    assertThat(s3Service.uploadFile("b", null, "k")).isNull();
    assertThat(s3Service.uploadFile("b", content, null)).isNull();
    verifyNoInteractions(amazonS3);
  }

  @Test
  void givesNullWhenS3Fails() {
    when(amazonS3.putObject(any(PutObjectRequest.class))).thenThrow(new SdkClientException("down"));
    assertThat(s3Service.uploadFile("b", content, "k")).isNull();
  }
}
