/*
 * Fetches a batch of values from AWS Systems Manager Parameter Store through an injected client
 * and returns them keyed by parameter name.
 */
package com.dortavik.raas.raas_aws;

import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagement;
import com.amazonaws.services.simplesystemsmanagement.model.GetParametersRequest;
import com.amazonaws.services.simplesystemsmanagement.model.GetParametersResult;
import com.amazonaws.services.simplesystemsmanagement.model.Parameter;

import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ParameterStoreService {

  @Autowired private AWSSimpleSystemsManagement client;

  public Map<String, String> getParametersByName(Collection<String> parameterNames) {
    GetParametersRequest request = new GetParametersRequest();
    // Decryption is requested so SecureString parameters come back as plain text rather than
    // ciphertext.
    request.withNames(parameterNames).setWithDecryption(true);
    GetParametersResult result = client.getParameters(request);
    // Only parameters the service found are mapped, so a name it reports as invalid is simply
    // absent from the returned map.
    return result
        .getParameters()
        .stream()
        .collect(Collectors.toMap(Parameter::getName, Parameter::getValue));
  }
}
