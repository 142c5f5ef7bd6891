/*
 * Holds the e-waybill service URL, username and password read from properties, and each falls back
 * to the default after the colon when unset; Lombok generates the accessors, both constructors and
 * toString.
 */
package com.dortavik.raas.order.metadata.config;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
@AllArgsConstructor
@NoArgsConstructor
@ToString
@Getter
@Setter
public class EwaybillServiceConfig {
  @Value("${ewaybill.service.url:http://api.example}")
  public String url;

  @Value("${ewaybill.service.password:PASSWORD_PLACEHOLDER}")
  public String password;

  @Value("${ewaybill.service.username:example_user}")
  private String username;
}
