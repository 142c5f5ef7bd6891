package com.dortavik.raas.raas_aws;

import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.TransferManagerBuilder;
import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagement;
import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagementClientBuilder;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Both clients use the SDK's default credential chain.
 */
@Configuration
public class RaasAWSConfig {

    @Bean
    public AWSSimpleSystemsManagement awsSimpleSystemsManagement(){
        return AWSSimpleSystemsManagementClientBuilder.standard()
                .withRegion(Regions.AP_SOUTHEAST_1)
                .build();
    }

    @Bean
    public AmazonS3 s3client() {
        // Region is fixed in code; buckets in other regions need a different client.
        return AmazonS3ClientBuilder.standard()
                .withRegion(Regions.AP_SOUTHEAST_1)
                .build();
    }

    @Bean
    public TransferManager transferManager(){
        // Under @Configuration, calling s3client() here returns the container's singleton AmazonS3
        // rather than building a second client, so transfers share its region and credentials.
        return TransferManagerBuilder.standard().withS3Client(s3client()).build();
    }
}
