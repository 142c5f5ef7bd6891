// Stand-in for the finance library's S3 upload service.
package com.dortavik.finance.service.s3;

import java.io.InputStream;
import java.net.URL;

public interface IS3Service {

  /** Stores the stream under the key and returns the object's URL, or null when it could not. */
  URL uploadFile(String bucketName, InputStream inputStream, String keyName);
}
