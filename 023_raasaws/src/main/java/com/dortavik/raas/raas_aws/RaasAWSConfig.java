/*
 * Builds the Spring beans for an SSM client, an S3 client and an S3 transfer manager. Whether the
 * `aws.endpoint` property is set decides, for each client, between the AP_SOUTHEAST_1 region and
 * local endpoints on that host. The transfer manager wraps the same S3 client bean, so it follows
 * the same choice.
 */
package com.dortavik.raas.raas_aws;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.TransferManagerBuilder;
import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagement;
import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagementClientBuilder;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Both clients use the SDK's default credential chain. When {@code aws.endpoint} is set (a scheme and
 * host, e.g. {@code http://127.0.0.1}), they go instead to the local stand-ins on that host: S3 on port
 * 4568 (path-style access, no aws-chunked uploads, which s3rver stores undecoded) and SSM on port
 * 4583, signing with the stand-ins' key.
 */
@Configuration
public class RaasAWSConfig {

    private static final int LOCAL_S3_PORT = 4568;
    private static final int LOCAL_SSM_PORT = 4583;
    private static final String LOCAL_KEY = "S3RVER";

    /**
     * The empty default after the colon keeps this non-null when the property is absent. Any
     * non-empty value, even spaces, selects the local endpoints.
     */
    @Value("${aws.endpoint:}")
    private String endpoint;

    @Bean
    public AWSSimpleSystemsManagement awsSimpleSystemsManagement(){
        if (!endpoint.isEmpty()) {
            return AWSSimpleSystemsManagementClientBuilder.standard()
                    .withEndpointConfiguration(local(LOCAL_SSM_PORT))
                    .withCredentials(localCredentials())
                    .build();
        }
        return AWSSimpleSystemsManagementClientBuilder.standard()
                .withRegion(Regions.AP_SOUTHEAST_1)
                .build();
    }

    @Bean
    public AmazonS3 s3client() {
        if (!endpoint.isEmpty()) {
            // Path-style access puts the bucket in the URL path rather than in the host name,
            // which a bare host-and-port endpoint needs.
            return AmazonS3ClientBuilder.standard()
                    .withEndpointConfiguration(local(LOCAL_S3_PORT))
                    .withPathStyleAccessEnabled(true)
                    .withChunkedEncodingDisabled(true)
                    .withCredentials(localCredentials())
                    .build();
        }
        return AmazonS3ClientBuilder.standard()
                .withRegion(Regions.AP_SOUTHEAST_1)
                .build();
    }

    private EndpointConfiguration local(int port) {
        return new EndpointConfiguration(endpoint.replaceAll("/+$", "") + ":" + port,
                Regions.AP_SOUTHEAST_1.getName());
    }

    /**
     * The same value serves as both access key and secret key.
     */
    private static AWSStaticCredentialsProvider localCredentials() {
        return new AWSStaticCredentialsProvider(new BasicAWSCredentials(LOCAL_KEY, LOCAL_KEY));
    }

    @Bean
    public TransferManager transferManager(){
        // Inside a @Configuration class, Spring intercepts this call and returns the container's
        // single S3 client bean rather than building a second client.
        return TransferManagerBuilder.standard().withS3Client(s3client()).build();
    }
}
