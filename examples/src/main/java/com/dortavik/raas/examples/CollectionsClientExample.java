package com.dortavik.raas.examples;

import com.dortavik.collections.api.dto.raas.OrderDetailDTO;
import com.dortavik.collections.client.service.RaasOrderCollectionClient;
import com.dortavik.collections.client.service.impl.RaasOrderCollectionClientImpl;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.web.client.RestTemplate;

/**
 * 003's collections client against the collections service at collections.url (stubs/collections,
 * which keeps orders in memory): two orders of client CLIENT-1 are posted to it first, as the
 * collections service would hold them; then the client asks for CLIENT-1's exposure and for one
 * order's detail.
 */
public class CollectionsClientExample {

  public static void main(String[] args) {
    try (ConfigurableApplicationContext context = ClientContext.start(args)) {
      run(context);
    }
  }

  public static void run(ConfigurableApplicationContext context) {
    String url = context.getEnvironment().getRequiredProperty("collections.url");
    HttpHeaders headers = new HttpHeaders();
    headers.set("Service-key", ClientContext.serviceKey(context));
    new RestTemplate().postForObject(url + "/raas/order", new HttpEntity<>(List.of(
        Map.of("cnCode", "CN-1001", "clientCode", "CLIENT-1", "amount", new BigDecimal("12500.50")),
        Map.of("cnCode", "CN-1002", "clientCode", "CLIENT-1", "amount", new BigDecimal("7499.50"))),
        headers), String.class);

    RaasOrderCollectionClient client = context.getBean(RaasOrderCollectionClient.class);
    client.registerWebServiceUrl(url, ClientContext.serviceKey(context),
        RaasOrderCollectionClientImpl.INITIALS);
    System.out.println("getExposureAmount(CLIENT-1) -> " + client.getExposureAmount("CLIENT-1"));
    OrderDetailDTO detail = client.getOrderDetail("CN-1001");
    System.out.println("getOrderDetail(CN-1001) -> " + (detail == null ? "none" : "found"));
  }
}
